package com.ixrovo.cameraphontopop;

/**
 * Crop settings applied after a picture is taken or picked: aspect ratio and output size.
 */
public class CropBuilder {
    int aspectX = 1;
    int aspectY = 1;
    int outputX = 600;
    int outputY = 600;

    public CropBuilder aspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public CropBuilder output(int x, int y) {
        outputX = x;
        outputY = y;
        return this;
    }
}
