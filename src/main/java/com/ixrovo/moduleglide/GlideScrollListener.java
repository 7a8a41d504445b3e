/*
 * Ties a Glide RequestManager to the scroll state of a list. onScrollStateChanged pauses or
 * resumes requests for touch scrolling and flinging by the two flags, and resumes them once the
 * list is idle. onScroll does nothing.
 */
package com.ixrovo.moduleglide;

import android.widget.AbsListView;

import com.bumptech.glide.RequestManager;

/**
 * Pauses image loading while a list scrolls or flings (as chosen) and resumes it when it stops.
 */
public class GlideScrollListener implements AbsListView.OnScrollListener {
    private final RequestManager requestManager;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public GlideScrollListener(RequestManager requestManager, boolean pauseOnScroll, boolean pauseOnFling) {
        this.requestManager = requestManager;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and any other state fall to default and resume. With pauseOnScroll false and
        // pauseOnFling true, dragging keeps loading, and a fling pauses loading until the list is
        // idle.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                pause(pauseOnScroll);
                break;
            case SCROLL_STATE_FLING:
                pause(pauseOnFling);
                break;
            default:
                requestManager.resumeRequests();
                break;
        }
    }

    /**
     * A false flag resumes instead of doing nothing, so loading is not left paused by the state
     * before.
     */
    private void pause(boolean pause) {
        if (pause) {
            requestManager.pauseRequests();
        } else {
            requestManager.resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
