/*
 * Extends ListView with a footer progress row and a load-more trigger driven by scroll events.
 * setOnScrollListener wraps any outside listener so that the list's own onScroll and
 * onScrollStateChanged run after it, and the constructor installs this wrapper with no outside
 * listener. onScroll records the end of the visible range and the item count, which
 * onScrollStateChanged compares to decide whether to call loadMore. loadMore shows the footer and
 * sets a flag that blocks repeat requests until finishLoading clears it.
 */
package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.pingan.doctor.R;


/*
支持滚动到底部的加载进度条的列表
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private View footerView;
    private ProgressBar footerProgressBar;
    LoadMoreListener loadMoreListener;
    /**
     * True from loadMore until finishLoading; while it is set, loadMore does nothing.
     */
    boolean loading;
    int lastVisibleItem;
    int totalItemCount;
    int preloadCount;

    public LoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.ls_scroll_load_list_view_footermore, null);
        footerView.findViewById(R.id.footer_layout).setVisibility(GONE);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
        addFooterView(footerView);
        // Passing null still installs the wrapper, so the list's own scroll handling runs even
        // when no one else sets a listener.
        setOnScrollListener(null);
    }

    private void loadMore() {
        if (!loading) {
            loading = true;
            footerView.findViewById(R.id.footer_layout).setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public void finishLoading() {
        loading = false;
        footerView.findViewById(R.id.footer_layout).setVisibility(GONE);
    }

    public void setLoadMoreListener(LoadMoreListener listener, int preloadCount) {
        this.loadMoreListener = listener;
        this.preloadCount = preloadCount;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position: first 10 with 5 visible gives 15. totalItemCount
        // includes the footer row, so the two match once the footer is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At the very end, loading waits until scrolling stops and then onScrollIdle fires, even
        // if a load is already running. Before the end, any state change within preloadCount rows
        // loads early: with preloadCount 3, total 20 and lastVisibleItem 17, 17 + 3 >= 20 triggers
        // it.
        if (lastVisibleItem == totalItemCount) {//滚到底部才触发事件
            if (scrollState == SCROLL_STATE_IDLE) {
                loadMore();
                loadMoreListener.onScrollIdle();
            }
        } else if (lastVisibleItem + preloadCount >= totalItemCount) {
            loadMore();
        }
    }

    @Override
    public void setOnScrollListener(final OnScrollListener scrollListener) {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null)
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                LoadListView.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null)
                    scrollListener.onScrollStateChanged(view, scrollState);
                LoadListView.this.onScrollStateChanged(view, scrollState);
            }
        });
    }

    public interface LoadMoreListener {
        void onLoadMore();

        void onScrollIdle();
    }

}
