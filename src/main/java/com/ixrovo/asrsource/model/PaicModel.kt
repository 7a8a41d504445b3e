/*
 * Immutable record pairing a text with three floats: pgs and VAD start/end times.
 */
package com.ixrovo.asrsource.model

data class PaicModel(
    val pgs: Float,
    val text: String,
    val vadEndTime: Float,
    val vadStartTime: Float
)
