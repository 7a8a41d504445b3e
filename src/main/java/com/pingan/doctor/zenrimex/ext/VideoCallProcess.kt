/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.pingan.doctor.zenrimex.ext

object VideoCallProcess
