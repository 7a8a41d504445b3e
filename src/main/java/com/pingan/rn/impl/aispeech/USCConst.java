/*
 * Event names and type codes set on text-to-speech events sent to JavaScript.
 */
package com.pingan.rn.impl.aispeech;

/**
 * UNISOUND speech常量定义<br/>
 *
 */
public interface USCConst {
    String SYNTHE_SIZE_EVENT = "onSynthesizeEvent";
    int USC_TTS_EVENT_PLAYING_START = 2106;
    int USC_TTS_EVENT_PLAYING_END = 2107;
    int USC_TTS_EVENT_PAUSE = 2108;
    String SYNTHESIZE_ERROR = "onSynthesizeError";
}
