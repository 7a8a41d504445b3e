/*
 * Answers camera queries for its CameraControllerManager parent through the legacy
 * android.hardware.Camera API: how many cameras the device reports, and whether a given camera id
 * faces front.
 */
package com.ixrovo.takephotos.view;

import android.hardware.Camera;

import com.ixrovo.takephotos.cameraconctroller.CameraControllerManager;

public class CameraControllerManager1 extends CameraControllerManager {
    private static final String TAG = "CameraControllerManager1";

    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean isFrontFacing(int cameraId) {
        boolean result = false;
        // A RuntimeException from the info lookup is printed and swallowed, so the answer falls
        // back to false.
        try {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, camInfo);
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                result = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }
}
