/*
 * A self-sizing image carousel over a ViewPager whose adapter reads imageUrls. setImageUrls, or
 * update, which derives the URLs from creatives, replaces the list, rebuilds the pages, goes back
 * to page 0 and restarts auto play when it is enabled. Auto play is a self-reposting Runnable on
 * the main-thread handler that the playing flag keeps going. stopAutoPlay, setAutoPlay(false) or
 * detaching ends it, and reattaching does not restart it.
 */
package com.ixrovo.advertmodule.ui.newbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per image, turning to the next page every delay time while auto
 * play is on (and there is more than one page), wrapping to the first after the last.
 */
public class Banner extends FrameLayout {
    private static final int DEFAULT_DELAY_MS = 3000;

    private final ViewPager pager;
    private final List<String> imageUrls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delayTime = DEFAULT_DELAY_MS;
    private int defaultImageRes;
    private boolean autoPlay;
    /**
     * turnPage reposts only while this is true, so clearing it ends the loop after the current
     * run.
     */
    private boolean playing;
    private BannerItemClickListener clickListener;
    /**
     * Used as an aspect ratio, not a fixed size, whenever the measured width is known; see
     * onMeasure.
     */
    private int bannerWidth;
    private int bannerHeight;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            if (playing) {
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagePagerAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The carousel's size in pixels; 0 leaves it to the layout. */
    public void setBannerSize(int width, int height) {
        bannerWidth = width;
        bannerHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bannerWidth > 0 && bannerHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Keeps the given aspect ratio at the offered width: setBannerSize(750, 300) at 1080
            // px gives 1080 * 300 / 750 = 432 px. With no width offered, the given height is used
            // as it is.
            int height = width > 0 ? width * bannerHeight / bannerWidth : bannerHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Milliseconds between pages; 0 or less keeps the default. */
    public void setDelayTime(int delayMs) {
        // Takes effect from the next scheduled turn; a turn that is already posted keeps its old
        // delay.
        delayTime = delayMs > 0 ? delayMs : DEFAULT_DELAY_MS;
    }

    public void setDefaultImageRes(int resId) {
        defaultImageRes = resId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play on does not start it here; it starts on the next startAutoPlay or
        // setImageUrls.
        if (!autoPlay) {
            stopAutoPlay();
        }
    }

    public void setOnBannerClickListener(BannerItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces the listener set earlier rather than adding another, so this method keeps at
        // most one outside listener on the pager.
        pager.clearOnPageChangeListeners();
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    /** Shows the creatives' first material images. */
    public void update(List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        List<String> urls = new ArrayList<>();
        if (creatives != null) {
            for (ADNewModel.Api_ADROUTER_Creative creative : creatives) {
                String url = "";
                if (creative != null && creative.materials != null && !creative.materials.isEmpty()
                        && creative.materials.get(0) != null) {
                    url = creative.materials.get(0).url;
                }
                // A creative without a usable first material still adds an empty URL, so the page
                // positions passed to the click listener stay equal to indices in creatives.
                urls.add(url);
            }
        }
        setImageUrls(urls);
    }

    public void setImageUrls(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        // Resetting to page 0 after the adapter knows the new count keeps the pager off positions
        // past the end of a shorter list.
        pager.setCurrentItem(0, false);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Clearing first keeps repeated calls from running two turn loops at once.
        handler.removeCallbacks(turnPage);
        // A single image or an empty list leaves playing false, so nothing is posted.
        playing = autoPlay && imageUrls.size() > 1;
        if (playing) {
            handler.postDelayed(turnPage, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so that the handler keeps no reference to the detached view.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Forces every page to be rebuilt on notifyDataSetChanged, because each page keeps the
            // URL and position it was created with.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder is set before the image service is asked for the URL, so it shows at
            // once; 0 means no placeholder.
            if (defaultImageRes != 0) {
                imageView.setImageResource(defaultImageRes);
            }
            ServiceManager.get().getImageService().displayImage(getContext(), imageView, imageUrls.get(position), "", defaultImageRes);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
