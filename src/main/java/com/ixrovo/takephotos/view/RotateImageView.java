package com.ixrovo.takephotos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Camera button whose icon turns to stay upright while the screen is locked in one orientation.
 */
public class RotateImageView extends AppCompatImageView {

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param degrees clockwise angle of the icon
     * @param animation turn smoothly (the short way round) instead of jumping
     */
    public void setOrientation(int degrees, boolean animation) {
        float target = ((degrees % 360) + 360) % 360;
        if (!animation) {
            setRotation(target);
            return;
        }
        float current = ((getRotation() % 360) + 360) % 360;
        float delta = target - current;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        animate().rotationBy(delta).setDuration(200).start();
    }
}
