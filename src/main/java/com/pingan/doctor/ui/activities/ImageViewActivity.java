/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching Intent. The static
 * createIntentBy builders put a string list and a start index into the extras. onCreate inflates
 * the layout and attaches an ImageViewerPagerAdapter to the ViewPager; initData then copies the
 * URLs into the adapter and jumps to the index if it is in range. Each page inflates a PhotoView
 * that Glide fills from its URL, and tapping the image finishes the activity. The lifecycle
 * overrides wrap each super call in ActivityInfo trace calls, and saveFile separately writes a
 * bitmap to app storage as a JPEG.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * image viewer
 */
@Instrumented
public class ImageViewActivity extends BaseActivity {

    /**
     * Extra key for the ArrayList<String> of image URLs that initData reads back.
     */
    public static final String INTENT_EXTRA_IMAGE_URLS = "imageUrls";
    /**
     * Extra key for the int start page; initData defaults it to 0 when it is absent.
     */
    public static final String INTENT_EXTRA_IMAGE_INDEX = "index";
    /**
     * Output directory path; while it is null, saveFile falls back to getFilesDir() and joins the
     * name with new File(dir, fileName).
     */
    private final String saveFile = null;

    /**
     * Writes bm as a JPEG at quality 100 to fileName inside the chosen directory, creating the
     * directory first with a single-level mkdir if it is missing. An IOException from opening,
     * flushing or closing the stream propagates to the caller.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dir = saveFile != null ? new File(saveFile) : getFilesDir();
        if (!dir.exists()) {
            dir.mkdir();
        }
        File imageFile = saveFile != null ? new File(saveFile + fileName) : new File(dir, fileName);
        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(imageFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
        stream.close();
    }

    /**
     * Varargs form: it copies images into a new ArrayList because putStringArrayListExtra takes an
     * ArrayList, then delegates to the list overload.
     */
    public static Intent createIntentBy(Context context, int index, String...
            images) {
        ArrayList<String> imageUrls = new ArrayList<>(Arrays.asList(images));
        return createIntentBy(context, index, imageUrls);
    }

    /**
     * The index is not checked here; initData ignores it when it falls outside the list.
     */
    public static Intent createIntentBy(Context context, int index, ArrayList
            <String> imageUrls) {
		Intent intent = new Intent(context, ImageViewActivity.class);
		intent.putStringArrayListExtra(INTENT_EXTRA_IMAGE_URLS, imageUrls);
		intent.putExtra(INTENT_EXTRA_IMAGE_INDEX, index);
		return intent;
	}

    /**
     * Opens the gallery at the first image.
     */
    public static Intent createIntentBy(Context ctx, String... images) {
        return createIntentBy(ctx, 0, images);
    }

    ImageViewerPagerAdapter ada_image_viewer;
    ViewPager vp_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // initViews must run first, because initData fills the adapter that initViews creates and
        // attaches to the pager.
        initViews();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        vp_images = (ViewPager) findViewById(R.id.vp_images);
        ada_image_viewer = new ImageViewerPagerAdapter(this);
        vp_images.setAdapter(ada_image_viewer);
    }

    private void initData() {
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(INTENT_EXTRA_IMAGE_URLS);
        int index = getIntent().getIntExtra(INTENT_EXTRA_IMAGE_INDEX, 0);
        // Clearing first leaves the adapter holding only the Intent's URLs; a missing list leaves
        // an empty pager.
        ada_image_viewer.clearItems();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                ada_image_viewer.addItem(url);
            }
        }
        // The notify comes before setCurrentItem so the pager knows the new count. For example,
        // with 3 URLs and index 5 the check below fails and the pager stays on page 0.
        ada_image_viewer.notifyDataSetChanged();
        if (index >= 0 && index < ada_image_viewer.getCount()) {
            vp_images.setCurrentItem(index);
        }
    }
    
	final void showMore() {
		// 本页没有"更多"菜单，图片加载完成后无需额外处理
	}

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}



	/**
	 * Pager adapter backed by a list of URL strings. Each page is an inflated item_image_viewer
	 * view whose PhotoView Glide fills. That view is also the key object returned from
	 * instantiateItem, which is why isViewFromObject compares by identity and destroyItem removes
	 * it directly.
	 */
	class ImageViewerPagerAdapter extends PagerAdapter {
        protected ArrayList<String> mData = new ArrayList<String>();
        protected LayoutInflater mInflater;
        protected Context mContext; 
        /**
         * PhotoView of the most recently instantiated page; each instantiateItem call overwrites
         * it.
         */
        PhotoView riv_image;
 
        public ArrayList<String> getData() {
            return mData;
        }
 
        public void clearItems() {
            mData.clear();
        }

        public ImageViewerPagerAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void addItem(String item) {
            mData.add(item);
        }

        /**
         * Inserts at loc; List.add throws IndexOutOfBoundsException when loc is outside 0..size.
         */
        public void addItem(int loc, String item) {
            mData.add(loc, item);
        }

        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.item_image_viewer, container, false);
            riv_image = (PhotoView) view.findViewById(R.id.riv_image);
            // 点击图片关闭页面
            riv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
            // Both callbacks return false, so Glide goes on to update the target itself. On
            // success, showMore runs first; it casts mContext, so this adapter must be created by
            // an ImageViewActivity.
            Glide.with(mContext).load(getItem(position)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    riv_image.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((ImageViewActivity) mContext).showMore();
                    riv_image.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(riv_image);
            // The page must be added to the container and returned, because ViewPager later passes
            // this same object to isViewFromObject and destroyItem.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }


	/**
	 * Loads url into any ImageView with Glide, tying the request to this activity's lifecycle.
	 */
	public void loadImage(String url, ImageView imageView) {
		Glide.with(this).load(url).into(imageView);
	}
}
