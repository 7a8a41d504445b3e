package com.ixrovo.videosdk.liveshow.ui;

/**
 * One tag drawn by TagTextViewV2: its text and style, and an optional rounded background (a solid
 * colour, or a gradient when bgColor is 0). textWidth is the measured text width.
 */
public class TagData {
    public String text;
    public int textColor;
    public float textSize;
    public boolean bold;
    public int bgColor;
    public int[] gradientColors;
    public float radius;
    public float bgPadding;
    public float textWidth;

    public boolean hasBackground() {
        return bgColor != 0 || (gradientColors != null && gradientColors.length > 1);
    }
}
