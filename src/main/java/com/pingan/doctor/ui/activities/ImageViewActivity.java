package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * image viewer
 */
@Instrumented
public class ImageViewActivity extends BaseActivity {

    public static final String INTENT_EXTRA_IMAGE_URLS = "imageUrls";
    public static final String INTENT_EXTRA_IMAGE_INDEX = "index";
    private final String saveFile = null;

    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dir = new File(saveFile);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File imageFile = new File(saveFile + fileName);
        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(imageFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
        stream.close();
    }

    public static native Intent createIntentBy(Context context, int index, String...
            images);

    public static Intent createIntentBy(Context context, int index, ArrayList
            <String> imageUrls) {
		Intent intent = new Intent(context, ImageViewActivity.class);
		intent.putStringArrayListExtra(INTENT_EXTRA_IMAGE_URLS, imageUrls);
		intent.putExtra(INTENT_EXTRA_IMAGE_INDEX, index);
		return intent;
	}

    public static native Intent createIntentBy(Context ctx, String... images);

    ImageViewerPagerAdapter ada_image_viewer;
    ViewPager vp_images;

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void initViews();

    private native void initData();
    
	final native void showMore();

    @Override
    protected native void onRestart();

    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onStop();

    @Override
    public native void onPause();

    @Override
    public native void finish();

	@Override
	public native Context getAppContext();



	class ImageViewerPagerAdapter extends PagerAdapter {
        protected ArrayList<String> mData = new ArrayList<String>();
        protected LayoutInflater mInflater;
        protected Context mContext; 
        PhotoView riv_image;
 
        public ArrayList<String> getData() {
            return mData;
        }
 
        public native void clearItems();

        public ImageViewerPagerAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public native void addItem(String item);

        public native void addItem(int loc, String item);

        public native String getItem(int position);

        @Override
        public native int getCount();

        @Override
        public native void destroyItem(ViewGroup container, int position, Object object);

        @Override
        public native Object instantiateItem(ViewGroup container, int position);

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }


	public native void loadImage(String url, ImageView imageView);
}
