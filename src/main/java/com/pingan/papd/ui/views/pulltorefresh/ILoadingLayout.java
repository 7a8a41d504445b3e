/*
 * Defines what a pull-to-refresh loading indicator lets callers change: its pull, refreshing,
 * release and last-updated texts and its drawable.
 */
package com.pingan.papd.ui.views.pulltorefresh;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable drawable);
}
