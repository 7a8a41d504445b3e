/*
 * Drives one legacy android.hardware.Camera behind a SurfaceView. initCamera picks a camera by
 * facing and opens it, and the preview starts once the camera is open and the surface exists,
 * whichever comes second. Display orientation, continuous focus and flash are applied on every
 * open, so they carry over through switchCamera and pause/resume. takePhoto sets the picture
 * rotation, writes the JPEG bytes to the path of saveUri, notifies both listeners and restarts the
 * preview. Nothing opens before initCamera supplies the activity, whose display gives the
 * rotation.
 */
package com.ixrovo.takephotos.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixrovo.takephotos.wrapinterfaces.CameraCropListener;
import com.ixrovo.takephotos.wrapinterfaces.CameraTakePhotoListener;
import com.ixrovo.takephotos.wrapinterfaces.OnPreviewStatusChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera preview (android.hardware.Camera) that takes JPEG pictures into the file given by
 * setSavePhotoUri. Open in onResume, released in onPause.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private final CameraControllerManager1 controller = new CameraControllerManager1();
    private Activity activity;
    private CameraCropListener cropListener;
    private OnPreviewStatusChangeListener previewListener;
    /**
     * Null while closed or after a failed open; each method checks it before use.
     */
    private Camera camera;
    private int cameraId;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera starts the preview only then.
     */
    private boolean surfaceReady;
    private boolean paused;
    private Uri saveUri;
    private int uiRotation;
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    /**
     * True while a capture is in flight, so a second takePhoto fails instead of calling
     * takePicture again. It is cleared in the callback, on a failed start and on release.
     */
    private boolean taking;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * @param cropListener told the saved picture's uri after each shot; may be null
     * @param front        start with the front camera when there is one
     */
    public void initCamera(Activity activity, CameraCropListener cropListener,
                           OnPreviewStatusChangeListener previewListener, boolean front) {
        this.activity = activity;
        this.cropListener = cropListener;
        this.previewListener = previewListener;
        // Falls back to camera 0 when no camera has the requested facing, for example front on a
        // back-only device.
        cameraId = 0;
        for (int i = 0; i < controller.getNumberOfCameras(); i++) {
            if (controller.isFrontFacing(i) == front) {
                cameraId = i;
                break;
            }
        }
        openCamera();
    }

    public void setSavePhotoUri(Uri uri) {
        saveUri = uri;
    }

    /** The screen's rotation of the UI in degrees, so pictures come out upright. */
    public void setUIRotation(int degrees) {
        uiRotation = degrees;
    }

    /** 0 flash on, 1 flash off, 2 automatic. */
    public void setFlash(int mode) {
        flashMode = mode == 0 ? Camera.Parameters.FLASH_MODE_ON
                : mode == 1 ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
        applyFlash();
    }

    public void switchCamera() {
        int n = controller.getNumberOfCameras();
        if (n < 2) {
            return;
        }
        releaseCamera();
        // Cycles through all cameras: with two, id 1 goes back to 0. The old one is released
        // first, so only one camera is held.
        cameraId = (cameraId + 1) % n;
        openCamera();
    }

    public void takePhoto(final CameraTakePhotoListener listener) {
        // Fails at once when there is no camera, a capture is pending or no target uri is set; the
        // crop listener is not told.
        if (camera == null || taking || saveUri == null) {
            if (listener != null) {
                listener.onTakePhotoFail();
            }
            return;
        }
        taking = true;
        try {
            Camera.Parameters p = camera.getParameters();
            // The rotation is set before the shot so the JPEG comes out upright for the current
            // display and UI rotation.
            p.setRotation(pictureRotation());
            camera.setParameters(p);
            camera.takePicture(null, null, (data, cam) -> {
                taking = false;
                boolean ok = save(data);
                if (listener != null) {
                    if (ok) {
                        listener.onTakePhotoCompile(saveUri);
                    } else {
                        listener.onTakePhotoFail();
                    }
                }
                if (ok && cropListener != null) {
                    cropListener.takePhotoSuccess(saveUri);
                }
                try {
                    // The legacy API stops the preview after a picture, so it is restarted here; a
                    // failure, as after a release, is ignored.
                    cam.startPreview();
                } catch (RuntimeException ignored) {
                }
            });
        } catch (RuntimeException e) {
            taking = false;
            if (listener != null) {
                listener.onTakePhotoFail();
            }
        }
    }

    private boolean save(byte[] data) {
        // The uri's path is used as a filesystem path, and missing parent folders are created
        // first.
        File file = new File(saveUri.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            // Any failure to open or write yields false, which the callback reports as
            // onTakePhotoFail.
            return false;
        }
    }

    public void onPause() {
        paused = true;
        releaseCamera();
    }

    public void onResume() {
        paused = false;
        openCamera();
    }

    private void openCamera() {
        // Skipped when a camera is already open, while paused, or before initCamera has supplied
        // the activity.
        if (camera != null || paused || activity == null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // An open failure, such as the camera being held elsewhere, leaves no camera, so later
            // takePhoto calls fail.
            camera = null;
            return;
        }
        camera.setDisplayOrientation(displayOrientation());
        try {
            Camera.Parameters p = camera.getParameters();
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Continuous picture focus is set only where supported; if a parameter call fails, the
            // camera keeps its defaults.
            camera.setParameters(p);
        } catch (RuntimeException ignored) {
        }
        applyFlash();
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            camera.autoFocus((success, cam) -> {
                if (previewListener != null) {
                    previewListener.onTryAutoFocus(success);
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            List<String> modes = p.getSupportedFlashModes();
            // An unsupported mode, or a camera with no flash list, leaves the parameters
            // untouched; flashMode is still kept for the next camera.
            if (modes != null && modes.contains(flashMode)) {
                p.setFlashMode(flashMode);
                camera.setParameters(p);
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
            taking = false;
        }
    }

    private int displayRotationDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the angle is negated: orientation 270 at display
            // rotation 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 at display rotation 0 gives 90.
        return (info.orientation - degrees + 360) % 360;
    }

    private int pictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Display rotation minus uiRotation, kept in 0..359: display 0 and uiRotation 90 give 270.
        int degrees = (displayRotationDegrees() + (360 - uiRotation)) % 360;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        // Back camera with orientation 90 and the 270 above gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
        if (previewListener != null) {
            previewListener.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; the preview restarts from surfaceCreated when the surface
        // returns.
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
        if (previewListener != null) {
            previewListener.onSurfaceDestroyed();
        }
    }
}
