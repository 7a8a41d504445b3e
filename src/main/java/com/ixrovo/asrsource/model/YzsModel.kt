/*
 * Immutable wrapper holding a list of UnisoundSpeech Net_asr entries.
 */
package com.ixrovo.asrsource.model

import com.ixrovo.speech.UnisoundSpeech.Net_asr

data class YzsModel(val net_asr: List<Net_asr>)
