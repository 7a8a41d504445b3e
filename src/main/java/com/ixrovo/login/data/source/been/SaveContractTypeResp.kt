/*
 * Wraps the BaseResult returned after saving the contract type.
 */
package com.ixrovo.login.data.source.been

data class SaveContractTypeResp(
    val baseResult: BaseResult
)
