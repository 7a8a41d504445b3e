package com.ixrovo.speech.UnisoundSpeech;

/**
 * Result of the noise check of the surroundings.
 */
public interface INoiseCheckLisener {
    void OnNoiseCheckResult(boolean isNoisily);
}
