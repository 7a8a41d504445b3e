/*
 * Singleton network facade that forwards every INET call to the file-level _api.
 */
package com.ixrovo.zenrimex.core

object ZenrimexNet : INET by _api
