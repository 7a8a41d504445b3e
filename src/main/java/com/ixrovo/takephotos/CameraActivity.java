/*
 * Runs a full-screen camera screen. getInstance packs the options into the intent: front camera
 * flag, save Uri, prompt text and guide frame. onCreate reads them back, shows an optional guide
 * overlay, sets up CameraView with this activity as its listeners, chooses a save Uri and rotates
 * the controls. The shutter is enabled only while autofocus reports success. A captured photo
 * opens ShowCameraResultActivity for confirmation. If the user confirms, the path it returns is
 * handed back to this activity's caller under RESPONSE_CAMERA_IMAGE_PATH.
 */
package com.ixrovo.takephotos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrovo.takephotos.view.CameraView;
import com.ixrovo.takephotos.view.RotateImageView;
import com.ixrovo.takephotos.wrapinterfaces.CameraCropListener;
import com.ixrovo.takephotos.wrapinterfaces.CameraTakePhotoListener;
import com.ixrovo.takephotos.wrapinterfaces.OnPreviewStatusChangeListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import com.ixrovo.im.core.xmpp.util.ToastUtil;

import java.io.File;

@Instrumented
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, CameraTakePhotoListener, OnPreviewStatusChangeListener {

    private static final String KEY_PROMPT = "prompt";
    private static final String KEY_FONT_CAMERA = "fontCamera";
    private static final String KEY_IMAGE_URI = "imageUri";
    private static final String KEY_FRAME = "frame";

    public static final String TAKE_PHOTO = "net.sourceforge.opencamera.TAKE_PHOTO";
    /**
     * Extra key under which the confirmed photo's file path is returned to the caller.
     */
    public static final String RESPONSE_CAMERA_IMAGE_PATH = "responseCameraImagePath";

    private RotateImageView mTakeImageView;
    private RotateImageView mFlashView;

    private RotateImageView mSwitchCamera;
    private TextView mTakeCancel;
    private TextView centerRenImage;
    private CameraView mCameraView;
    private ProgressDialog progressDialog = null;

    private String cacheDir;
    private Uri saveUri;
    /**
     * Starts at 1; onClick only toggles it between 0 and 1.
     */
    private int triggerFlashMode = 1;
    private boolean useFontCamera = false;
    private String prompt = null;
    /**
     * Added to the display rotation in layoutUI; nothing here changes it from 0.
     */
    private int current_orientation = 0;
    /**
     * Selects the guide overlay: 1, 2 and 3 pick built-in drawables, a value with the 0x7F high
     * byte is used as a drawable resource id, and anything else hides the overlay.
     */
    private int frame;
    private CameraCropListener cameraCropListen;

    /**
     * Each argument is stored under a key that initOnCreate reads back; passing frame 0 gives no
     * overlay and a null uri makes the activity generate a save location.
     */
    public static Intent getInstance(Context context, boolean mUseFontCamera, Uri uri, String mPrompt, int frame) {
        Intent intent = new Intent(context, CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROMPT, mPrompt);
        bundle.putBoolean(KEY_FONT_CAMERA, mUseFontCamera);
        bundle.putParcelable(KEY_IMAGE_URI, uri);
        bundle.putInt(KEY_FRAME, frame);
        intent.putExtras(bundle);
        return intent;
    }

    private void init() {
        mCameraView = (CameraView) findViewById(R.id.camera);
        mTakeImageView = (RotateImageView) findViewById(R.id.cameraPhotograph);
        // The shutter stays disabled until onTryAutoFocus reports success.
        mTakeImageView.setEnabled(false);
        mFlashView = (RotateImageView) findViewById(R.id.cameraFlash);
        mSwitchCamera = (RotateImageView) findViewById(R.id.cameraSwitch);
        mTakeCancel = (TextView) findViewById(R.id.cameraCancel);
        centerRenImage = (TextView) findViewById(R.id.person_head);
        mTakeImageView.setOnClickListener(this);
        mFlashView.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        mTakeCancel.setOnClickListener(this);

        Message msg = new Message();
        msg.what = 1;
    }

    private void initOnCreate() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Fullscreen is set before setContentView so the layout is inflated without the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_smart_camera);
        // init must run before the extras are applied, because the overlay code uses
        // centerRenImage.
        init();
        //设置参数
        Bundle bundle = getIntent().getExtras();
        // Without extras the defaults stay in place: back camera, no prompt, null saveUri and
        // frame 0, which hides the overlay.
        if (bundle != null) {
            useFontCamera = bundle.getBoolean(KEY_FONT_CAMERA);
            prompt = bundle.getString(KEY_PROMPT, null);
            saveUri = bundle.getParcelable(KEY_IMAGE_URI);
            frame = bundle.getInt(KEY_FRAME);
        }
        if (this.frame == 1) {
            centerRenImage.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.pic_ren);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            centerRenImage.setCompoundDrawables(null, drawable, null, null);
            if (!TextUtils.isEmpty(prompt)) {
                centerRenImage.setText(prompt);
            }
        } else if (this.frame == 2) {
            centerRenImage.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.pic_tongue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            centerRenImage.setCompoundDrawables(null, drawable, null, null);
            if (!TextUtils.isEmpty(prompt)) {
                centerRenImage.setText(prompt);
            }
        } else if (this.frame == 3) {
            centerRenImage.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.pic_face);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            centerRenImage.setCompoundDrawables(null, drawable, null, null);
            if (!TextUtils.isEmpty(prompt)) {
                centerRenImage.setText(prompt);
            }
        } else if ((this.frame & 0x7F000000) == 0x7F000000) {
            centerRenImage.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(this.frame);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                centerRenImage.setCompoundDrawables(null, drawable, null, null);
            }
            if (!TextUtils.isEmpty(prompt)) {
                centerRenImage.setText(prompt);
            }
        } else {
            centerRenImage.setVisibility(View.GONE);
        }

        // This activity is passed as both the take-photo listener and the preview-status listener
        // it implements.
        mCameraView.initCamera(this, null, this, useFontCamera);
        // Runs after initCamera because it hands the save Uri to the camera view.
        initSaveUri();
        layoutUI();
    }

    private void initSaveUri() {
        if (saveUri == null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getPackageName() + "/files/paiti/image/";
                try {
                    File cacheFile = new File(cacheDir);
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                } catch (Exception e) {
                }
            } else {
                cacheDir = this.getFilesDir().getAbsolutePath() + "/";
            }
            cacheDir += String.valueOf(System.currentTimeMillis());
            saveUri = Uri.parse("file://" + cacheDir);
        }
        mCameraView.setSavePhotoUri(saveUri);
    }

    /**
     * 对UI 进行布局
     */
    private void layoutUI() {
        // Example: ROTATION_90 gives 90, plus 0 is 90, then (360 - 90) % 360 is 270, and the icons
        // get -270. ROTATION_0 gives (360 - 0) % 360, which is 0, so the final modulo keeps 360
        // out of the range 0 to 359.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        degrees += current_orientation;
        degrees %= 360;
        degrees = (360 - degrees) % 360;
        String debug_value = "ui_rotation" + degrees;

        mFlashView.setOrientation(-degrees, true);
        mTakeImageView.setOrientation(-degrees, true);
        mSwitchCamera.setOrientation(-degrees, true);

        // The camera view receives the same counter-rotation as the icons.
        mCameraView.setUIRotation(degrees);
    }

    private void switchCamera() {
        if (mCameraView != null) {
            mCameraView.switchCamera();
        }
    }

    private void takePhoto() {
        mCameraView.takePhoto(this);
    }

    private void cancelTakePhoto() {
        onBackPressed();
    }


    /**
     * Mode 0 shows the off icon and calls setFlash(1); mode 1 keeps the on icon and calls
     * setFlash(0); mode 2 calls setFlash(2) with the on icon.
     */
    private void changeFlash() {
        int drawableId = R.drawable.camera_flash_on;
        if (triggerFlashMode == 0) {
            drawableId = R.drawable.camera_flash_off;
            mCameraView.setFlash(1);
        } else if (triggerFlashMode == 1) {
            mCameraView.setFlash(0);
        } else if (triggerFlashMode == 2) {
            mCameraView.setFlash(2);
        }
        mFlashView.setImageResource(drawableId);
    }

    /**
     * Handles the confirmation screen's answer. A confirmed photo comes back as a path string
     * under "imageUri" and is passed on to the caller before closing. Re-capture returns null
     * data, so the camera stays open for another shot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String cacheDir = data.getStringExtra(KEY_IMAGE_URI);
            Intent intent = new Intent();
            intent.putExtra(RESPONSE_CAMERA_IMAGE_PATH, cacheDir);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CameraActivity.class);
        if (v.getId() == R.id.cameraPhotograph) {
            takePhoto();
        } else if (v.getId() == R.id.cameraFlash) {
            // Pre-increment then modulo 2 flips the mode: 1 becomes 0 and 0 becomes 1.
            triggerFlashMode = ++triggerFlashMode % 2;
            changeFlash();
        } else if (v.getId() == R.id.cameraSwitch) {

            switchCamera();
            // Applies the current flash mode again after the camera switch.
            changeFlash();
        } else if (v.getId() == R.id.cameraCancel) {
            cancelTakePhoto();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Camera view lifecycle follows the activity so the camera is stopped while paused and
        // resumed with it.
        if (mCameraView != null) {
            mCameraView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCameraView != null) {
            mCameraView.onResume();
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceDestroyed() {

    }

    /**
     * A null Uri is ignored. Otherwise the optional crop listener hears first, then the
     * confirmation screen opens with request code 1 and its answer arrives in onActivityResult.
     */
    @Override
    public void onTakePhotoCompile(Uri savedUri) {
        if (savedUri == null) {
            return;
        }
        if (cameraCropListen != null) {
            cameraCropListen.takePhotoSuccess(savedUri);
        }
        startActivityForResult(ShowCameraResultActivity.getInstance(this, savedUri), 1);
    }

    @Override
    public void onTakePhotoFail() {
        // A failed capture closes the screen without setting a result.
        ToastUtil.show(this, getString(R.string.tips_take_photo_fail));
        finish();
    }


    @Override
    public void onTryAutoFocus(boolean success) {
        // The shutter tracks the latest focus attempt, so a failed refocus disables it again.
        if (success) {
            mTakeImageView.setEnabled(true);
        } else {
            mTakeImageView.setEnabled(false);
        }
    }

    public void setCameraCropListen(CameraCropListener cameraCropListen) {
        this.cameraCropListen = cameraCropListen;
    }
}
