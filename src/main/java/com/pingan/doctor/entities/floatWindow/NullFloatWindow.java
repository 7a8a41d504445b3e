/*
 * Float window that never appears: its content view is null, it always claims to be current, and
 * it uses the default priority with position 0.
 */
package com.pingan.doctor.entities.floatWindow;

import android.view.View;

public class NullFloatWindow extends AbstractFloatWindow {

    @Override
    public View getContentViewInner() {
        return null;
    }

    @Override
    public boolean isCurrentWindow() {
        return true;
    }

    @Override
    public int getPriority() {
        return PRIORITY_DEFAULT;
    }

    @Override
    public int getLeft() {
        return 0;
    }
}
