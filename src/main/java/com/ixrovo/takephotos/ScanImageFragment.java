/*
 * Fragment form of the photo confirmation screen. It shows the image at imgUri; the OK button
 * reports that file's path through CameraResultListener, and re-capture clears the image and goes
 * back through the activity's back press. The Uri may be set before or after the view exists: if
 * set before, onCreateView and onResume load it by Uri; if set after, setImgUri decodes a bitmap
 * sized to the ImageView.
 */
package com.ixrovo.takephotos;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrovo.takephotos.data.BitmapProcess;
import com.ixrovo.takephotos.wrapinterfaces.CameraResultListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;


@Instrumented
public class ScanImageFragment extends Fragment implements View.OnClickListener {

    private CameraResultListener cameraResultListener;

    private View reCaptrue;
    private View okCaptrue;
    private Uri imgUri;

    public void setCameraResultListener(CameraResultListener cameraResultListener) {
        this.cameraResultListener = cameraResultListener;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ScanImageFragment.class);
        // Views are matched by identity with those stored in onCreateView. OK expects both the
        // result listener and imgUri to be set.
        if (v == okCaptrue) {
            cameraResultListener.complete(imgUri.getPath());
        } else if (v == reCaptrue) {
            if (imageView != null) {
                // Clears the shown image before going back to the camera.
                imageView.setImageURI(null);
            }
            // 返回拍照页
            getActivity().onBackPressed();
        }
    }

    ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_camera_image_fragment, container, false);
        imageView = view.findViewById(R.id.scan_image);
        if (imgUri != null) {
            imageView.setImageURI(imgUri);
        }
        reCaptrue = view.findViewById(R.id.re_capture);
        reCaptrue.setOnClickListener(this);

        okCaptrue = view.findViewById(R.id.ok_capture);
        okCaptrue.setOnClickListener(this);

        return view;
    }

    /**
     * The Uri is stored even before the view exists, so onCreateView can show it later.
     */
    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
        if (imgUri == null || imageView == null) {
            return;
        }
        // The decode is sized by the ImageView's current width and height.
        Bitmap bitmap = BitmapProcess.getThenumBitmap(imgUri.getPath(), imageView.getWidth(), imageView.getHeight());
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the image by Uri every time the fragment resumes.
        if(imgUri != null && imageView != null){
            imageView.setImageURI(imgUri);
        }
    }
}
