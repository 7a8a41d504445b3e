package com.ixrovo.takephotos.cameraconctroller;

/**
 * Which cameras the device has; implemented per camera API.
 */
public abstract class CameraControllerManager {

    public abstract int getNumberOfCameras();

    public abstract boolean isFrontFacing(int cameraId);
}
