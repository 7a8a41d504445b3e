/*
 * Wraps a caller's adapter so the list shows one fixed header row, then the caller's rows, then
 * one fixed footer row, and adds pull-to-refresh and load-more. innerObserver forwards the inner
 * adapter's changes, shifted by one for the header row. onTouchEvent resizes the zero-height
 * refresh container inside the header while the list is at its top, and reports each pull state to
 * the RefreshHeaderCreator. onScrolled calls checkLoadMore, which starts a load once the footer
 * row is in view. Both paths share refreshing, loading and noMore: a refresh clears noMore and the
 * page count, and no load starts while refreshing.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToLoad.OnLoadListener;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.OnRefreshListener;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.RefreshHeaderCreator;

/**
 * RecyclerView with pull-down refresh and automatic load-more. The given adapter is wrapped: a
 * header row (the refresh view, then the added header views) comes first and a footer row
 * ("loading" / "no more") last. Pulling down at the top grows the refresh row; released past
 * its threshold it starts refreshing until completeRefresh. Reaching the last row starts a load
 * until completeLoad; setNoMore stops further loads.
 */
public class AutoLoadRecyclerView extends RecyclerView {
    /**
     * The two fixed rows use view types from the very bottom of the int range, so they are
     * unlikely to equal a type the inner adapter returns.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * A single view sits in row 0: the refresh container first, then every view passed to
     * addHeaderView, stacked vertically.
     */
    private final LinearLayout headerLayout;
    private final FrameLayout refreshContainer;
    private final TextView footerView;
    private RefreshHeaderCreator refreshHeaderCreator;
    private View refreshView;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private Adapter innerAdapter;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    /**
     * Set once the pull passes refreshThreshold, so onStartPull gets state 2 if the pull falls
     * back below it; cleared whenever the header closes.
     */
    private boolean releaseReady;
    /**
     * Counts load-more calls since the last refresh, so the first load after a refresh passes 1.
     */
    private int loadPage;
    /**
     * Raw Y where the pull is measured from; -1 means no pull is being measured.
     */
    private float downY = -1;
    private final int refreshThreshold;

    private final AdapterDataObserver innerObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner position p is wrapper position p + 1 because row 0 is the header; e.g. an
            // insert at inner 0 is reported at wrapper 1.
            wrapper.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapper.notifyDataSetChanged();
        }
    };

    private final WrapAdapter wrapper = new WrapAdapter();

    public AutoLoadRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // The halved pull distance needed to refresh is 60dp, e.g. 180px at density 3.
        refreshThreshold = (int) (60 * density);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshContainer = new FrameLayout(context);
        // The container starts at height 0, so until a pull the header row shows only the added
        // header views.
        headerLayout.addView(refreshContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(0xFF999999);
        footerView.setTextSize(13);
        int padding = (int) (12 * density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll, so a load starts as soon as the footer row comes into
                // view.
                checkLoadMore();
            }
        });
    }

    public void setRefreshViewCreator(RefreshHeaderCreator creator) {
        refreshHeaderCreator = creator;
        refreshContainer.removeAllViews();
        // Any previous refresh view is removed first; with a null creator the container stays
        // empty and onTouchEvent ignores pulls.
        refreshView = creator != null ? creator.getRefreshView(getContext(), this) : null;
        if (refreshView != null) {
            if (refreshView.getParent() instanceof ViewGroup) {
                ((ViewGroup) refreshView.getParent()).removeView(refreshView);
            }
            // Bottom gravity keeps the view at the lower edge of the growing container, so it
            // appears from above as the list is pulled.
            refreshContainer.addView(refreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void addHeaderView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(innerObserver);
        }
        // RecyclerView always gets the wrapper; for a null adapter only the header and footer rows
        // exist.
        super.setAdapter(wrapper);
    }

    public void completeRefresh() {
        // Calls made outside a refresh do nothing, so onStopRefresh is not sent twice.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        releaseReady = false;
        setRefreshHeight(0);
        if (refreshHeaderCreator != null) {
            refreshHeaderCreator.onStopRefresh();
        }
    }

    public void completeLoad(int count) {
        // Clearing loading lets the next scroll to the end start another load.
        loading = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        // This also ends a pending load, so the footer shows the no-more text at once; a refresh
        // sets noMore back to false.
        this.noMore = noMore;
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        if (noMore) {
            footerView.setText(R.string.ptr_no_more);
            footerView.setVisibility(VISIBLE);
        } else if (loading) {
            footerView.setText(R.string.ptr_loading_more);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    private void checkLoadMore() {
        // No load starts while one runs, after setNoMore(true), during a refresh, or for an empty
        // inner adapter, whose footer would be in view at once.
        if (onLoadListener == null || loading || noMore || refreshing || innerAdapter == null
                || innerAdapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager or a subclass reports the last visible position; with any
        // other layout manager no load starts.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The last wrapper row is the footer: with 10 inner items the wrapper has 12 rows, and a
        // load starts once row 11 is visible.
        if (last >= wrapper.getItemCount() - 1) {
            loading = true;
            updateFooter();
            // Pre-increment, so loads after a refresh pass 1, then 2, and so on.
            onLoadListener.onStartLoading(++loadPage);
        }
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams params = refreshContainer.getLayoutParams();
        // The clamp matters because a negative height would be read as a LayoutParams constant
        // such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        params.height = Math.max(height, 0);
        refreshContainer.setLayoutParams(params);
    }

    private boolean atTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without a creator there is no refresh view, and during a refresh the header stays fixed,
        // so touches go straight to RecyclerView.
        if (refreshHeaderCreator == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // A MOVE with no DOWN seen, or while the list is not at its top, restarts the
                // measurement, so the pull counts only from where the top was reached.
                if (downY < 0 || !atTop()) {
                    downY = e.getRawY();
                }
                // The header grows by half the finger travel, so it lags the finger; e.g. a 400px
                // move gives 200px.
                float deltaY = (e.getRawY() - downY) / 2;
                if (deltaY > 0 && atTop()) {
                    setRefreshHeight((int) deltaY);
                    // At density 3 the threshold is 180px, so a 200px pull is ready to release.
                    if (deltaY >= refreshThreshold) {
                        releaseReady = true;
                        refreshHeaderCreator.onReleaseToRefresh(deltaY, (int) deltaY);
                    } else {
                        // The second argument is 2 once the pull has been past the threshold and
                        // come back, and 0 otherwise.
                        refreshHeaderCreator.onStartPull(deltaY, releaseReady ? 2 : 0);
                    }
                    // Consuming the MOVE keeps the list from scrolling while the header grows.
                    return true;
                }
                if (refreshContainer.getLayoutParams().height > 0) {
                    // Pushed back above the top: the header closes and the list scrolls again.
                    releaseReady = false;
                    setRefreshHeight(0);
                    refreshHeaderCreator.onStopRefresh();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                downY = -1;
                int height = refreshContainer.getLayoutParams().height;
                if (height > 0) {
                    // Only a release past the threshold refreshes; a cancelled gesture always
                    // closes the header.
                    if (height >= refreshThreshold && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        // The header stays open at exactly the threshold height until
                        // completeRefresh.
                        setRefreshHeight(refreshThreshold);
                        refreshHeaderCreator.onStartRefreshing();
                        // A refresh starts over: noMore and the page count are reset and the
                        // footer updated before the listener runs.
                        noMore = false;
                        loadPage = 0;
                        updateFooter();
                        if (onRefreshListener != null) {
                            onRefreshListener.onStartRefreshing();
                        }
                    } else {
                        releaseReady = false;
                        setRefreshHeight(0);
                        refreshHeaderCreator.onStopRefresh();
                    }
                    // When the header was open, the release is not passed on, just as the MOVEs
                    // that opened it were not.
                    return true;
                }
                releaseReady = false;
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Row 0 is the header and the last row the footer, whatever the inner count; each row
            // between maps to inner position minus one.
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return innerAdapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The one header view and the one footer view are reused for every holder of their
                // type, so each is first detached from any earlier parent.
                detach(headerLayout);
                return new FixedHolder(headerLayout);
            }
            if (viewType == TYPE_FOOTER) {
                detach(footerView);
                return new FixedHolder(footerView);
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            innerAdapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public int getItemCount() {
            // The wrapper has two rows more than the inner adapter, so 0 inner items still give
            // the header and footer.
            return (innerAdapter != null ? innerAdapter.getItemCount() : 0) + 2;
        }
    }
}
