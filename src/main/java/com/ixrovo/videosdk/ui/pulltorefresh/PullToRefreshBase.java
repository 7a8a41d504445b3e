/*
 * A vertical LinearLayout of three children: a header TextView, the subclass's scrolling view
 * filling the remaining height, and a footer TextView; both indicators start at height 0.
 * onInterceptTouchEvent watches drags and takes the gesture only when the child reports it is at
 * the matching end. onTouchEvent then grows that indicator with the drag and, on release, either
 * starts a refresh or collapses the indicators. While a refresh runs, no new pull starts until
 * onRefreshComplete. Subclasses supply the scrolling view and the two end checks.
 */
package com.ixrovo.videosdk.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view (T) with pull-to-refresh: dragging past its start pulls a header, past its end
 * a footer; letting go beyond the threshold starts a refresh (onPullDownToRefresh or
 * onPullUpToRefresh) that lasts until onRefreshComplete. Mode says which ends may be pulled.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    /**
     * 60 dp in pixels; the halved drag distance must reach this value to trigger a refresh.
     */
    private final int threshold;
    /**
     * By default only pulling at the start is allowed.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float startY;
    /** 1 while pulling the start, -1 while pulling the end, 0 otherwise. */
    private int pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The smallest move, in pixels, that counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        // This is called during this constructor, before the subclass's own fields are set, so the
        // override must not depend on them.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 keeps the indicators hidden until a pull sizes them, and weight 1 gives all the
        // remaining height to the scrolling view.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Styles the pull indicators of both ends.
     */
    public class LoadingLayoutProxy {
        /** The drawable shown left of the indicator text; null shows none. */
        public void setLoadingDrawable(android.graphics.drawable.Drawable drawable) {
            headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            footerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Each call returns a new proxy, but every proxy acts on the same two indicators.
     */
    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        // Null is treated as DISABLED.
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Also runs when a pull is let go short of the threshold, so it collapses both indicators
     * whether or not a refresh ran.
     */
    public void onRefreshComplete() {
        refreshing = false;
        showIndicator(headerView, 0, null);
        showIndicator(footerView, 0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No pull can start while a refresh is running or while the mode is DISABLED.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the finger went down; later moves are measured from this point.
                startY = event.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - startY;
                // A downward drag past the slop pulls the start and an upward drag pulls the end,
                // each only if the mode allows it and the child is at that end. Once set, pulling
                // stays set for the gesture, and returning true takes the rest of the gesture away
                // from the child.
                if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                    pulling = 1;
                } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                    pulling = -1;
                }
                return pulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        // The drag is halved, so the indicator follows the finger at half speed. Example: at
        // density 2 the threshold is 120 px, so a drag of 240 px reaches it.
        float distance = Math.abs(event.getY() - startY) / 2;
        boolean start = pulling == 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The text switches from the pull prompt to the release prompt once the halved
                // drag reaches the threshold.
                String text = distance >= threshold
                        ? (start ? "松开刷新" : getResources().getString(com.pingan.doctor.R.string.release_to_load))
                        : (start ? "下拉刷新" : getResources().getString(com.pingan.doctor.R.string.pull_up_to_load));
                showIndicator(start ? headerView : footerView, (int) distance, text);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                // Only a lift past the threshold starts a refresh; a cancel, or a lift short of
                // the threshold, collapses the indicators.
                if (distance >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    // Holds the indicator at threshold height while loading.
                    showIndicator(start ? headerView : footerView, threshold, "正在加载…");
                    // refreshing is set even without a listener, so the view then stays refreshing
                    // until onRefreshComplete is called.
                    if (listener != null) {
                        if (start) {
                            listener.onPullDownToRefresh(this);
                        } else {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                // Any other action during a pull, such as a second pointer, is consumed and
                // ignored.
                return true;
        }
    }

    private void showIndicator(TextView view, int height, String text) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        view.setText(text);
    }
}
