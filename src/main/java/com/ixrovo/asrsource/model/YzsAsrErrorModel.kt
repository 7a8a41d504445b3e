/*
 * Immutable pair of an integer error code and its message text.
 */
package com.ixrovo.asrsource.model

data class YzsAsrErrorModel(val errorCode: Int, val errorMsg: String)
