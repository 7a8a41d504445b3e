/*
 * Contract for turning a media key into an image, video or voice URL.
 */
package com.pingan.rn.tfs.delegate;

public interface IImageGetDelegate {
    String getImagePath(String imagePath);

    String getVideoPath(String voicePath);

    String getVoicePath(String voicePath);
}
