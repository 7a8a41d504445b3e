package com.ixrovo.asrsource.model

/**
 * Equality compares the net_asr lists element by element.
 */
data class YzsModel(val net_asr: List<NetAsr>)
