package com.zenrimex.cloud;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTC SDK's media device (the SDK and its video engine are not available here).
 * It lists the device's cameras and their facing (getCameraType: 1 front, 0 back, as
 * Camera.CameraInfo), keeps the selected one, drives the speakerphone through AudioManager, and
 * hands out SurfaceViews as video canvases; with no video engine nothing is drawn in them.
 */
public class JCMediaDevice {
    private static JCMediaDevice sDevice;

    private final JCClient mClient;
    private final JCMediaDeviceCallback mCallback;
    private final List<JCMediaDeviceVideoCanvas> mCanvases = new ArrayList<>();
    private int mCameraIndex = -1;
    private boolean mCameraOpen;

    private JCMediaDevice(JCClient client, JCMediaDeviceCallback callback) {
        mClient = client;
        mCallback = callback;
        if (!getCameras().isEmpty()) {
            mCameraIndex = 0;
        }
    }

    /**
     * A second create returns the first instance and ignores its client and callback until destroy
     * clears it.
     */
    public static synchronized JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        if (sDevice == null) {
            sDevice = new JCMediaDevice(client, callback);
        }
        return sDevice;
    }

    public static synchronized void destroy() {
        if (sDevice != null) {
            sDevice.mCanvases.clear();
            sDevice = null;
        }
    }

    public List<String> getCameras() {
        List<String> cameras = new ArrayList<>();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            cameras.add(String.valueOf(i));
        }
        return cameras;
    }

    public int getCameraType(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing;
    }

    public boolean specifyCamera(int index) {
        if (index < 0 || index >= getCameras().size()) {
            return false;
        }
        mCameraIndex = index;
        if (mCallback != null) {
            mCallback.onCameraUpdate();
        }
        return true;
    }

    /** The selected camera, or null when the device has none. */
    public String getCamera() {
        return mCameraIndex < 0 ? null : String.valueOf(mCameraIndex);
    }

    public boolean switchCamera() {
        int count = getCameras().size();
        if (count < 2) {
            return false;
        }
        // Cycles by index; with three cameras, index 2 wraps to 0.
        return specifyCamera((mCameraIndex + 1) % count);
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        // Marks the camera open only when one is selected; no Camera is opened, and a null source
        // still yields a canvas.
        mCameraOpen = getCamera() != null;
        return startVideo(getCamera(), renderType);
    }

    public JCMediaDeviceVideoCanvas startVideo(String videoSource, int renderType) {
        JCMediaDeviceVideoCanvas canvas = new JCMediaDeviceVideoCanvas(new SurfaceView(getContext()), videoSource);
        mCanvases.add(canvas);
        return canvas;
    }

    public void stopVideo(JCMediaDeviceVideoCanvas canvas) {
        mCanvases.remove(canvas);
        if (canvas != null && canvas.getVideoSource() != null && canvas.getVideoSource().equals(getCamera())) {
            mCameraOpen = false;
        }
    }

    public boolean stopAudio() {
        return true;
    }

    public boolean isSpeakerOn() {
        return getAudioManager().isSpeakerphoneOn();
    }

    public void enableSpeaker(boolean enable) {
        AudioManager audioManager = getAudioManager();
        // The callback fires only when the speaker state actually changes.
        if (audioManager.isSpeakerphoneOn() != enable) {
            audioManager.setSpeakerphoneOn(enable);
            if (mCallback != null) {
                mCallback.onAudioOutputTypeChange(enable);
            }
        }
    }

    private Context getContext() {
        return mClient.getContext();
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
