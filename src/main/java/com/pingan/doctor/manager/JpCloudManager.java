/*
 * Coordinates a cloud calling session by delegating to JpClient for login, JpDevice for camera,
 * speaker and video views, and JpCall for call state. Each helper is built with this manager and
 * calls back through the IJp*Manager interfaces for context, ids, render id, error reporting and
 * the weak listener lists from BaseManager. init must run first; outgoing calls arm a 60-second
 * timer, and destroy disposes that timer and tears down all three helpers.
 */
package com.pingan.doctor.manager;

import android.content.Context;
import android.view.SurfaceView;

import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCMediaDevice;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.manager.jpCloud.IJpCloudManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JpCloudManager extends BaseManager<BaseListener> implements
		IJpCallManger, IJpClientManager,IJpDeviceManager,IJpCloudManager{
	protected static final String TAG =  JpCloudManager.class.getSimpleName();
	private Context mAppContext;

	/**
	 * All three helpers are built eagerly, but JpDevice holds no media device until init runs.
	 */
	private JpClient mClient = new JpClient(this);
	private JpDevice mDevice = new JpDevice(this);
	private JpCall mCall = new JpCall(this);
	private long mUserId;
	/**
	 * Set by audioCall and videoCall and returned as a string by getRemoteUserIdInner; stays 0
	 * before the first call.
	 */
	private long mRemoteUserId;
    /**
     * At most one timer is pending: createTimer disposes the previous one and destroy disposes the
     * last.
     */
    private Disposable mTimerDisposable;

	protected JpCloudManager(){}
	
	public static IJpCloudManager get(){
		return CoreManager.get(JpCloudManager.class);
	}

	@Override
	public void addListener(BaseListener baseListener) {
		super.addListener(baseListener);
	}

	@Override	
	public void removeListener(BaseListener baseListener) {
		super.removeListener(baseListener);
	}

	@Override
	public void init(Context appContext, long userId, String appKey, String hostAddr) {
		// Keeps the application context, so a passed-in Activity is not held by this manager.
		mAppContext = appContext.getApplicationContext();
		mUserId = userId;
		// The client goes first because JpDevice.init creates its media device from getJcClient().
		mClient.init(appKey,hostAddr);
		mDevice.init();
		mCall.init();
	}

	@Override
	public boolean isLoginSuccess() {
		return mClient.isLoginSuccess();
	}

	@Override
	public void logout() {
		// Logging out is silently skipped while isInCall reports state 1, 2 or 3.
		if(!isInCall()){
			mClient.logout();
		}
	}

	@Override
	public void login() {
        mClient.login();
	}
	
	@Override
	public void  specifyFrontCamera() {
		mDevice.specifyFrontCamera();
	}
	
	@Override
	public void  recycleSurfaceView() {
		mDevice.recycleSurfaceView();
	}

	@Override
	public SurfaceView getLocalSurfaceView() {
		return mDevice.getLocalSurfaceView();
	}
	
	@Override
	public SurfaceView  getRemoteSurfaceView() {
		return mDevice.getRemoteSurfaceView();
	}
	
	@Override
	public boolean isLocalVideoUpload(){
		return mCall.isLocalVideoUpload();
	}

	@Override
	public boolean isRemoteVideoUpload(){
		return mCall.isRemoteVideoUpload();
	}

	@Override
	public void destroy() {
		// Disposing the timer first stops it from calling term() on a call that is being
		// destroyed.
		if(Const.isValid(mTimerDisposable)){
			mTimerDisposable.dispose();
		}
		if(Const.isValid(mClient)) {
			mClient.logout();
			mClient.destroy();
		}
		if(Const.isValid(mDevice)) {
			mDevice.destroy();
		}
		if(Const.isValid(mCall)) {
			mCall.destroy();
		}
	}

	@Override
	public boolean isSpeakerOn() {
		return mDevice.isSpeakerOn();
	}

	@Override
	public void switchCamera() {
		mDevice.switchCamera();
	}

	@Override
	public void enableSpeaker(boolean isEnable) {
		mDevice.enableSpeaker(isEnable);
	}

	@Override
	public void audioCall(long userId,String clientData) {
		mRemoteUserId = userId;
		mCall.audioCall(clientData);
		// Restarts the 60-second timer for this call.
		createTimer();
	}

	@Override
	public void videoCall(Context context,long userId, String clientData) {
		mRemoteUserId = userId;
		// Without a wired headset the video call starts on the speaker; with one, audio routing is
		// left as it is.
		if(!Const.isWiredHeadsetOn(context)) {
			mDevice.enableSpeaker(true);
		}
		mCall.videoCall(clientData);
		createTimer();
	}
	
	@Override
	public void mute() {
		mCall.mute();
	}

	@Override
	public boolean isMute() {
		return mCall.isMute();
	}

	@Override
	public boolean isVideoCall() {
		return mCall.isVideoCall();
	}

	@Override
	public long getDuration() {
		// The begin time is in seconds and now is in milliseconds, so the result is milliseconds:
		// begin 1000 s and now 1,005,000 ms give 5000. A begin time later than now clamps to 0.
		long ret =  (System.currentTimeMillis() - mCall.getTalkingBeginTime() * 1000L) ;
		if(ret < 0){
			ret = 0;
		}
		return ret;
	}

	@Override
	public int getCallState() {
		return mCall.getCallState();
	}
	@Override
	public int getCallRemovedReason() {
		return mCall.getItemRemovedReason();
	}
	@Override
	public void term() {
		mCall.term();
	}
	@Override
	public boolean isInCall() {
		return mCall.getCallState() == 1
				|| mCall.getCallState() == 2
				|| mCall.getCallState() == 3;
	}
	
	@Override
	public boolean exeBooleanFunction(boolean booleanValue,int errorCode) {
		// Passes the value through unchanged and, when it is false, reports errorCode to every
		// live ErrorListener; JpDevice.switchCamera uses this with code 6.
		if(!booleanValue){
			onBooleanError(errorCode);
		}
		return booleanValue;
	}

	public interface JpClientListener extends BaseListener{
		void onLogin(boolean result);
	}


	public interface JpCallListener extends BaseListener{
		void onCallItemAdd();
		void onCallItemUpdate();
		void onCallItemRemove(JCCallItem item);
	}

	public interface JpDeviceListener extends BaseListener {
		void onCameraChanged();
		void onAudioOutputTypeChange(boolean isSpeakerOn);
	}
	
	public interface ErrorListener extends BaseListener {
		void onBooleanError(int errorCode);
	}

	/**
	 * Cleared weak references and invalid listeners are skipped, so collected listeners are never
	 * called.
	 */
	private void onBooleanError(int errorCode){
		List<WeakReference<ErrorListener>> list = getWeakList(ErrorListener.class);
		for(WeakReference<ErrorListener> weakRef : list){
			ErrorListener listener = weakRef.get();
			if(!Const.isInvalid(listener)){
				listener.onBooleanError(errorCode);
			}
		}
	}
	
	@Override
	public Context getAppContext() {
		return mAppContext;
	}
	
	@Override
	public <T extends BaseListener> List<WeakReference<T>> getWeakList(Class<T> classT) {
		return super.getWeakList(classT);
	}

	@Override
	public String getUserId() {
		return String.valueOf(mUserId);
	}

	@Override
	public String getRemoteUserIdInner() {
		return String.valueOf(mRemoteUserId);
	}

	@Override
	public JCClient getJcClient() {
		return mClient.getJcClient();
	}

	@Override
	public JCMediaDevice getJcDevice() {
		return mDevice.getJcDevice();
	}

	@Override
	public String getRenderId() {
		return mCall.getRenderId();
	}

	// Hangs up a call that is still not answered after 60 seconds
	private void createTimer(){
		// Disposing the old timer keeps a new call from being ended by the previous call's
		// deadline.
		if(Const.isValid(mTimerDisposable)){
			mTimerDisposable.dispose();
		}
		mTimerDisposable = Observable.timer(60, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Only states 1 and 2 are ended; a call already in state 3 when 60 seconds pass is
                // left running.
                if(mCall.getCallState() == 1
                        || mCall.getCallState() == 2){
                    mCall.term();
                }
            }
        });
	}
	
}
