/*
 * Immutable outcome record with a success flag, an error code, an optional message and a required
 * descriptive message.
 */
package com.ixrovo.login.data.source.been

data class BaseResult(
    val isSuccess: Boolean,
    val errorCode: Long,
    val errorMessage: String? = null,
    val descErrorMessage :String
)
