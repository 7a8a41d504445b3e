package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class SmgImageActivity extends ImageViewActivity {

    public static Intent newIntent(Context context, int index, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, SmgImageActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onRestart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onStart();

    @Override
    public native void finish();

    @Override
    public native void loadImage(String url, ImageView imageView);

}
