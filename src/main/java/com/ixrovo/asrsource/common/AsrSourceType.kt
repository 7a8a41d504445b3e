/*
 * Another marker annotation with no members, kept at runtime for reflective lookup.
 */
package com.ixrovo.asrsource.common

@Retention(AnnotationRetention.RUNTIME)
internal annotation class AsrSourceType
