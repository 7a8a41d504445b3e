/*
 * Image viewer built on ImageViewActivity. It adds a factory that packs image URLs and a start
 * index into an Intent, and it wraps lifecycle callbacks with ActivityInfo calls. onCreate and
 * loadImage only delegate to the parent.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class SmgImageActivity extends ImageViewActivity {

    /**
     * The extra keys are plain string literals here, so any reader of this Intent must use exactly
     * "imageUrls" and "index".
     */
    public static Intent newIntent(Context context, int index, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, SmgImageActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    public void onResume() {
        // The resume trace is opened before super.onResume and closed after it, so the call falls
        // inside the traced span.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // This override only delegates, which keeps the parent's image loading unchanged.
        super.loadImage(url, imageView);
    }

}
