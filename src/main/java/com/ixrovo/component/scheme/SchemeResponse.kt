package com.ixrovo.component.scheme

/**
 * Result of a scheme request: a code (0 for success) and optional data text.
 */
class SchemeResponse(val code: Int, val data: String?)
