/*
 * A banner of image pages in a ViewPager whose adapter reads mImageUrls directly. init replaces
 * the list, rebuilds the pages and restarts the timer; mTurnPage then moves on one page per
 * interval on the main thread. Attaching to a window restarts the timer and detaching removes it.
 * startTurning schedules a turn only once init has set a positive interval and there are two or
 * more images.
 */
package com.ixrovo.advertmodule.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告条: pages of images that turn by themselves every interval ms (0 or less: every
 * DEFAULT_INTERVAL ms, as the other banners); a tap reports the page's position to the
 * OnItemClickListener.
 */
public class BaseADBannerView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private static final int DEFAULT_COLOR = 0xFFEEEEEE;
    private static final int DEFAULT_INTERVAL = 5000;

    private final ViewPager mViewPager;
    /**
     * Bound to the main looper, so page turns always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mImageUrls = new ArrayList<>();
    private OnItemClickListener mListener;
    private int mInterval;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mImageUrls.size() > 1) {
                // Wraps after the last page: with 3 images, page 2 becomes (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size(), true);
            }
            // Reposts itself, so one scheduled run keeps the banner turning until removeCallbacks
            // stops it.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BaseADBannerView(Context context) {
        this(context, null);
    }

    public BaseADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new BannerAdapter());
    }

    /**
     * Shows imageUrls, turning every interval ms; listener may be null.
     */
    public void init(List<String> imageUrls, int interval, OnItemClickListener listener) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        // Set before startTurning, which reads it, so the new interval already applies to the
        // first turn.
        mInterval = interval > 0 ? interval : DEFAULT_INTERVAL;
        mListener = listener;
        // Notifying before the reset to page 0 means the pager already knows the new page count
        // when it moves.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        startTurning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height the banner is a quarter as high as it is wide.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the timer that onDetachedFromWindow removed; before init, mInterval is 0, so
        // nothing is scheduled.
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the self-reposting turn loop, so the handler holds no
        // reference to a detached view.
        mHandler.removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private void startTurning() {
        // Clearing first keeps repeated init or attach calls from stacking several turn loops that
        // would each move the page on.
        mHandler.removeCallbacks(mTurnPage);
        if (mInterval > 0 && mImageUrls.size() > 1) {
            mHandler.postDelayed(mTurnPage, mInterval);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(DEFAULT_COLOR);
            // Loaded through the shared ImageLoader instance; DEFAULT_COLOR fills the page until
            // an image is drawn over it.
            ImageLoader.getInstance().displayImage(mImageUrls.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so each page's
            // captured position and URL match the current list.
            return POSITION_NONE;
        }
    }
}
