/*
 * Full-screen screen that shows a captured photo and asks the user to confirm it. getInstance puts
 * the photo Uri under "imageUri", and onCreate displays it. OK returns RESULT_OK with the Uri's
 * file path as a String under that same key, which CameraActivity reads. Re-capture finishes
 * without setting a result, so the caller gets no data and its camera stays open.
 */
package com.ixrovo.takephotos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;


@Instrumented
public final class ShowCameraResultActivity extends AppCompatActivity implements View.OnClickListener {
    private View reCaptrue;
    private View okCaptrue;
    private Uri imgUri;
    ImageView imageView;

    public static Intent getInstance(Context context, Uri uri) {
        Intent intent = new Intent(context, ShowCameraResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageUri", uri);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ShowCameraResultActivity.class);
        int id = v.getId();
        if (id == R.id.ok_capture) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", imgUri.getPath());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.re_capture) {
            // Finishing without setResult reports a cancel with null data.
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scan_camera_image_fragment);
        imageView = findViewById(R.id.scan_image);
        // set data
        Bundle bundle = getIntent().getExtras();
        // Expects to be started through getInstance, which always supplies the extras bundle.
        imgUri = bundle.getParcelable("imageUri");
        if (imgUri != null) {
            imageView.setImageURI(imgUri);
        }
        reCaptrue = findViewById(R.id.re_capture);
        reCaptrue.setOnClickListener(this);

        okCaptrue = findViewById(R.id.ok_capture);
        okCaptrue.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the image by Uri every time the activity resumes.
        if (imgUri != null && imageView != null) {
            imageView.setImageURI(imgUri);
        }
    }
}
