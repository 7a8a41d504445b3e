/*
 * Declares an empty singleton object with no members.
 */
package com.pingan.rn.constants

object RnConsts
