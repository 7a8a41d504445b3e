/*
 * Pairs a BaseResult with contract details that stay null unless passed in.
 */
package com.ixrovo.login.data.source.been

data class DocInfoAbstract(
    val baseResult: BaseResult,
    val contractInfo: DoctorContractInfo? = null
)
