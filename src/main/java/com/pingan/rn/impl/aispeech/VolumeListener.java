/*
 * Receives engine volume levels for the recognition control id set beforehand.
 */
package com.pingan.rn.impl.aispeech;

public interface VolumeListener {
    void volumeChange(int volume);

    void setAsrId(String asrControlId);
}
