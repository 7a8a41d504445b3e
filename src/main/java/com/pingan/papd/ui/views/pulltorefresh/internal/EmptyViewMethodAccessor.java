/*
 * Lets pull-to-refresh internals attach an empty view through one method.
 */
package com.pingan.papd.ui.views.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);
}
