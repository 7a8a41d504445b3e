/*
 * Wraps a JCMediaDevice for JpCloudManager: init creates it from the manager's client, local and
 * remote video canvases are created lazily and stopped by recycleSurfaceView, and camera and
 * audio-output callbacks are forwarded to every live JpDeviceListener. Camera-switch failures go
 * to the manager's error hook.
 */
package com.pingan.doctor.manager;

import android.view.SurfaceView;

import com.zenrimex.cloud.JCMediaDevice;
import com.zenrimex.cloud.JCMediaDeviceCallback;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;
import com.ixrovo.usercenter.utils.Const;

import java.lang.ref.WeakReference;
import java.util.List;

class JpDevice implements JCMediaDeviceCallback{
	private JCMediaDevice mDevice;
	private JCMediaDeviceVideoCanvas mLocalCanvas;
	private JCMediaDeviceVideoCanvas mRemoteCanvas;
	private IJpDeviceManager mManager;
	
	JpDevice(IJpDeviceManager manager){
		mManager = manager;
	}
	
	protected void  specifyFrontCamera() {
        // Picks the first camera index whose type is 1; with no match the current camera is kept.
        for(int i = 0; i < mDevice.getCameras().size();i++) {
            if(mDevice.getCameraType(i) == 1) {
            	mDevice.specifyCamera(i);
            	break;
            }
        }
    }
	
	protected void switchCamera() {
		mManager.exeBooleanFunction(mDevice.switchCamera(),6);
	}

	protected boolean isSpeakerOn() {
		return mDevice.isSpeakerOn();
	}

	protected SurfaceView getLocalSurfaceView() {
		if(Const.isInvalid(mLocalCanvas)){
			// Created once and reused, so repeated calls return the same view until
			// recycleSurfaceView clears it.
			mLocalCanvas = mDevice.startCameraVideo(0);
		}
		return mLocalCanvas.getVideoView();
	}

	protected SurfaceView getRemoteSurfaceView() {
		if(Const.isInvalid(mRemoteCanvas)){
			mRemoteCanvas =  mDevice.startVideo(mManager.getRenderId(),0);
		}
		return mRemoteCanvas.getVideoView();
	}
	
	protected void  recycleSurfaceView() {
		// Each canvas is stopped and nulled so the next getter starts a fresh one.
		if(Const.isValid(mLocalCanvas)) {
			mDevice.stopVideo(mLocalCanvas);
			mLocalCanvas = null;
		}
		if(Const.isValid(mRemoteCanvas)) {
			mDevice.stopVideo(mRemoteCanvas);
			mRemoteCanvas = null;
		}
	}

	protected void destroy() {
		// Canvases are stopped while mDevice still exists, before the media device is destroyed
		// and dropped.
		recycleSurfaceView();
		JCMediaDevice.destroy();
		mDevice = null;
	}

	protected JCMediaDevice getJcDevice() {
		return mDevice;
	}

	protected void init(){
		// A second init keeps the existing device.
		if(!Const.isValid(mDevice)) {
			mDevice = JCMediaDevice.create(mManager.getJcClient(),this);
		}
	}

	protected void enableSpeaker(boolean isEnable){
		// Skipped when mDevice is invalid, as after destroy nulls it.
		if(!Const.isInvalid(mDevice)) {
			mDevice.enableSpeaker(isEnable);
		}
	}

	@Override
	public void onCameraUpdate() {
		List<WeakReference<JpCloudManager.JpDeviceListener>> list = mManager.getWeakList(JpCloudManager.JpDeviceListener.class);
		for(WeakReference<JpCloudManager.JpDeviceListener> weakRef : list){
			JpCloudManager.JpDeviceListener listener = weakRef.get();
			if(!Const.isInvalid(listener)){
				listener.onCameraChanged();
			}
		}
	}

	@Override
	public void onAudioOutputTypeChange(boolean isSpeakerOn) {
		List<WeakReference<JpCloudManager.JpDeviceListener>> list = mManager.getWeakList(JpCloudManager.JpDeviceListener.class);
		for(WeakReference<JpCloudManager.JpDeviceListener> weakRef : list){
			JpCloudManager.JpDeviceListener listener = weakRef.get();
			if(!Const.isInvalid(listener)){
				listener.onAudioOutputTypeChange(isSpeakerOn);
			}
		}
	}
}
