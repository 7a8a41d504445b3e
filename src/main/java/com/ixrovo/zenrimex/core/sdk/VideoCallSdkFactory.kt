package com.ixrovo.zenrimex.core.sdk

/**
 * Declares a singleton with no members.
 */
object VideoCallSdkFactory {

}
