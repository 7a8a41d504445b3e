/*
 * Wraps a bound speech service and a set of request helpers behind static calls for speech
 * synthesis, speech recognition, noise checks and voiceprint flows. Init binds the service, and
 * the connection callback stores the binder proxy in a shared static field and wakes any thread
 * waiting in IsServiceRunningOk. A service-backed method checks that binding, fetches the proxy
 * through getStub, and wraps the caller's listener in a Binder stub that forwards each event.
 * RemoteException is printed rather than rethrown. The random-text, check, rebuild, unbind and
 * login-status methods skip the service and call static helper classes instead. The configuration
 * setters write static fields in this process.
 */
package com.ixrovo.speech.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.Services.ILivingDetectAidlInterface;
import com.ixrovo.speech.Services.INoisyAidlInterface;
import com.ixrovo.speech.Services.ISpeechCallBackAidlInterface;
import com.ixrovo.speech.Services.ISpeechProvideAidlInterface;
import com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface;
import com.ixrovo.speech.Services.IVolumeChangeInterface;
import com.ixrovo.speech.Services.IVprCallBackAidlInterface;
import com.ixrovo.speech.Services.UnisoundSpeechService;
import com.ixrovo.speech.UnisoundSpeech.ASR.IAsrVerifyListener;
import com.ixrovo.speech.UnisoundSpeech.INoiseCheckLisener;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAsr;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAudioSouce;
import com.ixrovo.speech.UnisoundSpeech.UnisoundConfig;
import com.ixrovo.speech.UnisoundSpeech.UnisoundVpr;
import com.ixrovo.speech.VPR.ILivingDetectListener;
import com.ixrovo.speech.VPR.ILoginByMobileTicketResponseListener;
import com.ixrovo.speech.VPR.IVprAudioResponseListener;
import com.ixrovo.speech.VPR.IVprGetVoiceLoginStatusListener;
import com.ixrovo.speech.VPR.IVprIsVoiceLoginOpenListener;
import com.ixrovo.speech.VPR.IVprLoginResponseListener;
import com.ixrovo.speech.VPR.IVprRandTextResponseListener;
import com.ixrovo.speech.VPR.IVprReBuildResponseListener;
import com.ixrovo.speech.VPR.IVprRegisterResponseListener;
import com.ixrovo.speech.VPR.IVprSaveVoiceLoginStatusListener;
import com.ixrovo.speech.VPR.IVprUnBindResponseListener;
import com.ixrovo.speech.VPR.IVprVerifyResponseListener;
import com.ixrovo.speech.VPR.TTpapaver_getVoiceLoginStatus;
import com.ixrovo.speech.VPR.TTpapaver_isVoiceLoginOpen;
import com.ixrovo.speech.VPR.TTpapaver_loginByMobileTicket;
import com.ixrovo.speech.VPR.TTpapaver_saveVoiceLoginStatus;
import com.ixrovo.speech.VPR.TTvprplatform_asrVprValid;
import com.ixrovo.speech.VPR.TTvprplatform_reBuild;
import com.ixrovo.speech.VPR.TTvprplatform_vprGenText;
import com.ixrovo.speech.VPR.TTvprplatform_vprUnBind;
import com.ixrovo.speech.VPR.VoiceLoginStatus;
import com.unisound.common.o0;

/**
 * 语震工具类，封装ASR、VPR、Noisy、TTS等功能
 */

public class YzsUtil
{
	/**
	 * Binder proxy to the speech service. It is null before the first connection and again after a
	 * disconnect, and every service-backed method tests it before use.
	 */
	private static ISpeechProvideAidlInterface m_stubService = null;
	/**
	 * Only ever set to true (see SetIsStereoMode), so the connection callback can re-apply stereo
	 * mode each time the service reconnects.
	 */
	private static boolean m_bIsStereo = false;	//是否是立体声设备
	/**
	 * Monitor that IsServiceRunningOk waits on and onServiceConnected notifies, so a call made
	 * just after Init can see the proxy once binding finishes.
	 */
	private static Object m_objWaitBind = new Object();

    /**
     * Shared by Init for binding. Android delivers these callbacks some time after bindService
     * returns, which is why callers may briefly find the proxy still null.
     */
    private static ServiceConnection mSpeechServiceConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            // The proxy is stored before the stereo step and before waiters are woken, so anything
            // they run next already sees a non-null field.
            m_stubService = ISpeechProvideAidlInterface.Stub.asInterface(service);
            // Re-sends stereo mode on every connection, covering the case where
            // SetIsStereoMode(true) ran before the service was bound or before it restarted.
            if (m_bIsStereo)
            	SetIsStereoMode(m_bIsStereo);
        	if (m_objWaitBind != null)
        	{
        		synchronized (m_objWaitBind)
        		{
        			// Wakes every thread blocked in IsServiceRunningOk at once. Each of them
        			// re-reads the field after waking.
        			m_objWaitBind.notifyAll();
        		}
        	}
        }

        public void onServiceDisconnected(ComponentName className)
        {
        	// Clearing the field makes later calls fail the IsServiceRunningOk test, or reach
        	// getStub with a null proxy, instead of using a dead binder.
        	m_stubService = null;
        }
    };
    
    /**
     * 绑定后台识别服务
     */
    public static void Init()
    {
        try
        {
        	// Names the service class directly. setPackage then limits the intent to this app's
        	// own package.
        	Intent intent = new Intent(BSBaseApplication.getAppContext(), UnisoundSpeechService.class);
        	intent.setPackage(BSBaseApplication.getAppContext().getPackageName());
        	// BIND_AUTO_CREATE creates the service if it is not running. The connection result
        	// arrives later through mSpeechServiceConnection, not as a return value here.
        	BSBaseApplication.getAppContext().bindService(intent, mSpeechServiceConnection, Context.BIND_AUTO_CREATE );
        }
        catch (Exception ex)
        {
        	// Binding failures are only logged. In that case the proxy stays null and every
        	// service-backed call quietly does nothing.
        	LogUtil.log(ex.toString());
        }
    }

    /**
     * 判断后台RemoteService是否正常启动
     */
    private static boolean IsServiceRunningOk()
    {
    	// Double-checked: the outer test skips locking when already bound. The inner test, under
    	// the class lock, stops a second thread from waiting again after another thread's wait has
    	// already seen the connection.
    	if (m_stubService == null)
    	{
    		synchronized (YzsUtil.class)
    		{
    	    	if (m_stubService == null)
    	    	{
    	    		synchronized (m_objWaitBind)
    	    		{
    	    			try
						{
	    	    			// Waits at most 500 ms. Because the class lock is held during the
	    	    			// wait, concurrent callers queue one after another, and each may wait
	    	    			// its own 500 ms.
	    	    			m_objWaitBind.wait(500);
						}
						catch (InterruptedException e)
						{
							// An interrupt only ends the wait early. The result still depends on
							// whether the proxy is set by the check below.
							e.printStackTrace();
						}
    	    		}
    	    	}
    		}
    	}
    	
    	// The answer reflects the proxy at this moment only. A disconnect right afterwards is
    	// caught later, because getStub throws.
    	if (m_stubService != null)
    		return true;
    	else
    		return false;
    }

    /**
     * Reads the stub once; a disconnect since the check surfaces as a RemoteException.
     */
    private static ISpeechProvideAidlInterface getStub() throws RemoteException
    {
    	ISpeechProvideAidlInterface stub = m_stubService;
    	// DeadObjectException is a RemoteException, so each caller's existing catch block handles
    	// a lost binding the same way as a failed remote call.
    	if (stub == null)
    		throw new DeadObjectException();
    	return stub;
    }
    
    /**
     * 播放合成
     */
    public static void PlayTTS(String strText)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Only PlayTTS holds the class lock during the remote call. It therefore runs one
				// at a time with other PlayTTS calls and with a thread waiting for binding in
				// IsServiceRunningOk.
				synchronized (YzsUtil.class)
				{
					getStub().PlayTTS(strText);
				}
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 停止合成
     */
    public static void StopPlayTTS()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				getStub().StopPlayTTS();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 是否需要 播放TTS
     */
    public static void SetPlayTTSMode(final boolean enable){
		// Unlike the other wrappers, this uses an early return. A failed binding check likewise
		// leaves the mode unchanged.
		if (!IsServiceRunningOk()){
			return;
		}

		try	{
			getStub().SetPlayTTSMode(enable);
		}catch (RemoteException e){
			e.printStackTrace();
		}
	}

    /**
     * 设置播放角色
     */
    public static void setPlayer(final String strRole)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				getStub().setPlayRoler(strRole);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 恢复默认播放角色
     */
    public static void resetPlayer()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Passes a fixed role string as the default. setPlayer sends any caller-given role
				// through the same remote method.
				getStub().setPlayRoler("xiaoli");
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 添加TTS播放回调
     */
    public static void addPlayerCallback(final IPlayerCallback playerCallback)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Each of the six playback events is forwarded unchanged to the caller's callback.
				// Unlike the ASR wrappers, there is no null test on the callback here.
				getStub().addPlayerCallback(new ITtsPlayCallBackAidlInterface.Stub()
				{
					@Override
					public void onCompleted() throws RemoteException {
						playerCallback.onCompleted();
					}

					@Override
					public void onError(int errorCode, String strErrorMsg) throws RemoteException {
						playerCallback.onError(errorCode, strErrorMsg);
					}

					@Override
					public void onInitialized() throws RemoteException {
						playerCallback.onInitialized();
					}

					@Override
					public void onRelease() throws RemoteException {
						playerCallback.onRelease();
					}

					@Override
					public void onStart() throws RemoteException {
						playerCallback.onStart();
					}

					@Override
					public void onStop() throws RemoteException {
						playerCallback.onStop();
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    @Deprecated
    public static void setIPlayerCallback(final IPlayerCallback callback)
    {
    	// Only delegates, so it behaves exactly like addPlayerCallback.
    	addPlayerCallback(callback);
    }

    /**
     * 移除TTS播放回调
     */
    public static void removePlayerCallback()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Takes no argument, so which registered callbacks are dropped is decided on the
				// service side.
				getStub().removePlayerCallback();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 获取上一次Asr识别的时间
     */
    public static long GetLastAsrTime()
    {
    	// Returns 0 when the service is unbound or the remote call fails, so 0 also means
    	// "unknown".
    	long lRet = 0;
    	if (IsServiceRunningOk())
		{
			try
			{
				lRet = getStub().GetLastAsrTime();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    	
    	return lRet;
    }

    /**
     * 获取上一次Asr识别的结果
     */
    public static String getLastAsrRecongize()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				return getStub().getLastAsrRecongize();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				// A failure and an unbound service both give an empty string, so callers cannot
				// tell them apart from an empty result.
				return "";
			}
		}
    	return "";
    }

    /**
     * 获取上一次会话的SessionId
     */
    public static String getLastSessionId()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				return getStub().getLastSessionId();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				// Same fallback as getLastAsrRecongize: "" for failure, for an unbound service and
				// for an empty id.
				return "";
			}
		}
    	return "";
    }
    
    /**
     * 开启ASR语音识别
     */
    @Deprecated
    public static void StartASR(final UnisoundAsr.IAsrResultListener listenerPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// With a null listener the session is still opened; the wrapper simply drops its
				// results. The result type arrives as a string and is turned back into
				// AsrResultType by name.
				getStub().OpenAsr(new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId)
					{
						if (listenerPara != null)
							listenerPara.OnAsrResult(bResult, UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId);
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 按指定类型开启ASR语音识别
     */
    public static void startASR(final int nType, final UnisoundAsr.IAsrResultListener listenerPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// The remote interface separates overloads by method name. This form adds only the
				// type number, while the overloads below add a voice model and then the VAD
				// settings.
				getStub().openAsr(nType, new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId)
					{
						if (listenerPara != null)
							listenerPara.OnAsrResult(bResult, UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId);
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 按指定类型和语音模型开启ASR语音识别
     */
    public static void startASR(final int nType, final String strVoiceModel, final UnisoundAsr.IAsrResultListener listenerPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				getStub().openAsrWithVoiceModel(nType, strVoiceModel, new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId)
					{
						if (listenerPara != null)
							listenerPara.OnAsrResult(bResult, UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId);
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 按指定类型、语音模型和VAD参数开启ASR语音识别
     */
    public static void startASR(final int nType, final String strVoiceModel, final boolean bVadEnable, final int nFrontVadTime, final int nBackVadTime, final UnisoundAsr.IAsrResultListener listenerPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// bVadEnable and both VAD times are passed through unchecked; their units and
				// valid ranges are up to the service.
				getStub().openAsrWithVoiceModelAndVad(nType, strVoiceModel, bVadEnable, nFrontVadTime, nBackVadTime, new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId)
					{
						if (listenerPara != null)
							listenerPara.OnAsrResult(bResult, UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId);
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    public static void StartASRWithNlu(final UnisoundAsr.IAsrResultListener listenerPara)
    {
		if (IsServiceRunningOk())
		{
			try
			{
				// Same forwarding pattern as StartASR, but it opens the session through
				// OpenAsrWithNlu.
				getStub().OpenAsrWithNlu(new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId) throws RemoteException
					{
						if (listenerPara != null)
							listenerPara.OnAsrResult(bResult, UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId);
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 开启ASR语音识别并保存音频
     */
    public static void StartASRWithSaveAudio(final String strAudioPath, final UnisoundAsr.IAsrResultListener listenerPara)
    {
		if (IsServiceRunningOk())
		{
			try
			{
				// The audio path goes straight to the service, which does the recording and
				// saving. Nothing here checks the path.
				getStub().OpenAsrWithSaveAudio(strAudioPath, new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId)
					{
						if (listenerPara != null)
							listenerPara.OnAsrResult(bResult, UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId);
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * 开启带语义理解的ASR语音识别并保存音频
     */
    public static void StartASRWithNluAndSaveAudio(final String strAudioPath, final UnisoundAsr.IAsrAndNluResultListener listenerPara)
    {
		if (IsServiceRunningOk())
		{
			try
			{
				getStub().OpenAsrWithNluAndSaveAudio(strAudioPath, new ISpeechCallBackAidlInterface.Stub()
				{
					@Override
					public void OnAsrResult(boolean bResult, String strResultType, String strResponse, String strSessionId)
					{
						// Packs the four result fields into one AsrNluResponse object, because
						// this listener type takes a single response argument instead of four
						// parameters.
						if (listenerPara != null)
							listenerPara.OnAsrResult(new UnisoundAsr.AsrNluResponse(bResult,
									UnisoundAsr.AsrResultType.valueOf(strResultType), strResponse, strSessionId));
					}

					@Override
					public void onAsrErrorResult(int errorCode, String strErrorMsg) throws RemoteException {
						if (listenerPara != null){
							listenerPara.onAsrErrorResult(errorCode, strErrorMsg);
						}
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }

	public static void StartASRForLivingDetect(final String strRandText, final ILivingDetectListener callback)
	{
    	// A null callback returns before any binding check, so there is no wait and no session is
    	// opened.
    	if (callback == null)
    	{
    		return ;
    	}

		if (callback != null && IsServiceRunningOk())
		{
			try
			{
				// The random text is sent to the service together with the detection callback.
				// Results arrive on the Binder stub and are forwarded as they are.
				getStub().OpenAsrWithLivingDetect(strRandText, new ILivingDetectAidlInterface.Stub() {
					@Override
					public void onDetectResult(boolean success, int uscCode, String uscMsg) throws RemoteException {
						callback.onDetectResult(success, uscCode, uscMsg);
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}    

	/**
	 * 启动活体校验录音
	 */
	public static void startAudioInputForLivingDetect(final String strUniId, final ILivingDetectListener callback)
	{
		if (callback != null && IsServiceRunningOk())
		{
			try
			{
				// The callback is registered before OpenVpr starts input. Type 5 matches the code
				// GetRandTextForLivingDetect sends, so both steps of one living-detect flow use
				// the same number.
				getStub().InitVprLivingDetect(new ILivingDetectAidlInterface.Stub() {
					@Override
					public void onDetectResult(boolean success, int uscCode, String uscMsg) throws RemoteException {
						callback.onDetectResult(success, uscCode, uscMsg);
					}
				});
				// getStub is read a second time. If the service dropped after the registration
				// above, this throws DeadObjectException and the callback stays registered with no
				// input started.
				getStub().OpenVpr(strUniId, 5);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

    /***
     * 停止语音识别
     */
    public static void StopASR()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				getStub().StopASR();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 取消语音识别
     */
    public static void CancelASR()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Shares the guard-and-log pattern with StopASR but calls the service's cancel
				// method. What differs in the outcome is decided remotely.
				getStub().CancelASR();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 监听识别音量
     */
    public static void SetAsrVolumeChangeListener(final UnisoundAsr.IAsrVolumeChangeListener listenerPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// A null listener still registers a wrapper, which then ignores the volume
				// updates.
				getStub().SetAsrVolumeChangeListener(new IVolumeChangeInterface.Stub()
				{
					public void OnVolumeChange(int lVolume) throws RemoteException
					{
						if (listenerPara != null)
							listenerPara.OnVolumeChange(lVolume);
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}    		
    }
    
    /**
     * 检测噪音
     */
    public static void CheckNoisily(final INoiseCheckLisener cbPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Results come back once per call on the Binder stub. A null callback makes the
				// check run with its result discarded.
				getStub().CheckNoisily(new INoisyAidlInterface.Stub() {
					
					@Override
					public void OnNoiseCheckResult(boolean bIsNoisily) throws RemoteException {
						if (cbPara != null)
							cbPara.OnNoiseCheckResult(bIsNoisily);
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}    		
    }
    
    /**
     * 停止噪音检测
     */
    public static void StopCheckNoisy()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				getStub().StopCheckNoisy();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}    		
    }

    /**
     * 启动声纹登录识别
     */
    public static void StartVprAudioInputForLogin(final String strUniId, final IVprAudioResponseListener cbVprAudioResp)
    {
    	// The type codes follow the random-text methods: login 2, register 1, verify 3, reset 4.
    	// For example, a login flow calls GetVprRandTextForLogin and StartVprAudioInputForLogin,
    	// and both send 2.
    	if (cbVprAudioResp != null)
    		ChildStartVprAudioInput(strUniId, 2, cbVprAudioResp);
    }
    
    /**
     * 启动声纹登录注册
     */
    public static void StartVprAudioInputForRegiste(final String strUniId, final IVprAudioResponseListener cbVprAudioResp)
    {
    	if (cbVprAudioResp != null)
    		ChildStartVprAudioInput(strUniId, 1, cbVprAudioResp);    	
    }
    
    /**
     * 启动声声纹登录验证
     */
    public static void StartVprAudioInputForVerify(final String strUniId, final IVprAudioResponseListener cbVprAudioResp)
    {
    	if (cbVprAudioResp != null)
    		ChildStartVprAudioInput(strUniId, 3, cbVprAudioResp);
    }
    
    /**
     * 启动声声纹登录重置
     */
    public static void StartVprAudioInputForReset(final String strUniId, final IVprAudioResponseListener cbVprAudioResp)
    {
    	if (cbVprAudioResp != null)
    		ChildStartVprAudioInput(strUniId, 4, cbVprAudioResp);
    }
    
    /**
     * Shared by the four voiceprint starters. It registers the response callback with InitVpr,
     * then starts input with OpenVpr for the given id and type code, in that order.
     */
    private static void ChildStartVprAudioInput(final String strUniId, final int nType, final IVprAudioResponseListener cbVprAudioResp)
    {
    	if (cbVprAudioResp != null && IsServiceRunningOk())
    	{
    		try
    		{
    			getStub().InitVpr(new IVprCallBackAidlInterface.Stub()
				{
					@Override
					public void OnVprResponse(boolean bIsOk, String strUserId) throws RemoteException
					{
						// Forwards both success flag and user id. No null test is needed because
						// the caller already rejected a null listener.
						cbVprAudioResp.OnVprResponse(bIsOk, strUserId);
					}
					
					@Override
					public void OnPrintVprResponse(String strMsg) throws RemoteException
					{
						cbVprAudioResp.OnPrintVprResponse(strMsg);
					}
				});
    			getStub().OpenVpr(strUniId, nType);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
    	}
    }

    /**
     * 停止声纹录音
     */
    public static void StopVprAudioInput()
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				getStub().StopVprAudioInput();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 获取声纹登录随机数字
     */
    public static void GetVprRandTextForLogin(final String strUniId, final IVprRandTextResponseListener listenerPara)
    {
    	if (listenerPara != null)
    	{
    		// Runs through a static helper and never touches the bound service, so it works even
    		// if Init was never called.
    		TTvprplatform_vprGenText.DoWork(strUniId, 2, listenerPara);
    	}
    }

    /**
     * 获取声纹注册随机数字
     */
    public static void GetVprRandTextForRegist(final String strUniId, final IVprRandTextResponseListener listenerPara)
    {
    	if (listenerPara != null)
    	{
    		TTvprplatform_vprGenText.DoWork(strUniId, 1, listenerPara);
    	}
    }
    
    /**
     * 获取声纹验证随机数字
     */
    public static void GetVprRandTextForVerify(final String strUniId, final IVprRandTextResponseListener listenerPara)
    {
    	if (listenerPara != null)
    	{
    		TTvprplatform_vprGenText.DoWork(strUniId, 3, listenerPara);
    	}
    }
    
    /**
     * 获取声纹重置随机数字
     */
    public static void GetVprRandTextForReset(final String strUniId, final IVprRandTextResponseListener listenerPara)
    {
    	if (listenerPara != null)
    	{
    		TTvprplatform_vprGenText.DoWork(strUniId, 4, listenerPara);
    	}
    }

	/**
	 * 获取活体校验随机数字
	 */
	public static void GetRandTextForLivingDetect(final String strUniId, final IVprRandTextResponseListener listenerPara)
	{
		if (listenerPara != null)
		{
			TTvprplatform_vprGenText.DoWork(strUniId, 5, listenerPara);
		}
	}
    
    /**
     * 校验声纹登录随机数字
     */
    public static void CheckVprRandTextForLogin(final String strRandText, final IVprLoginResponseListener listenerPara)
    {
    	// No null test on the listener here, unlike the random-text getters. Handling of null is
    	// left to the helper.
    	TTvprplatform_asrVprValid.DoLogin(strRandText, listenerPara);
    }
    
    /**
     * 校验声纹注册随机数字
     */
    public static void CheckVprRandTextForRegist(final String strRandText, final IVprRegisterResponseListener listenerPara)
    {
    	TTvprplatform_asrVprValid.DoRegiste(strRandText, listenerPara);
    }
    
    /**
     * 校验声纹验证随机数字
     */
    public static void CheckVprRandTextForVerify(final String strRandText, final IVprVerifyResponseListener listenerPara)
    {
    	TTvprplatform_asrVprValid.DoVerify(strRandText, listenerPara);
    }
    
    /**
     * 校验声纹重置随机数字
     */
    public static void CheckVprRandTextForReset(final String strRandText, final IVprRegisterResponseListener listenerPara)
    {
    	TTvprplatform_asrVprValid.DoReset(strRandText, listenerPara);
    }

	/**
	 * 获取声纹注册数量和操作类型
	 * @param strUniId
	 * @param nCount
	 * @param listenerPara
	 */
	public static void VprReBuild(final String strUniId, final int nCount, final IVprReBuildResponseListener listenerPara)
	{
		// nCount is passed unchanged to the helper. No range check is done here.
		TTvprplatform_reBuild.DoWork(strUniId, nCount, listenerPara);
	}

	public static void VprUnBind(final String strUniId, final IVprUnBindResponseListener listenerPara){

        TTvprplatform_vprUnBind.DoWork(strUniId,listenerPara);
    }

    /**
     * 获取声纹登录状态
     */
    public static void getVoiceLoginStatus(final IVprGetVoiceLoginStatusListener listenerPara)
    {
    	// Like the other login-status calls below, this goes only through a static helper and does
    	// not need the service binding.
    	TTpapaver_getVoiceLoginStatus.DoWork(listenerPara);
    }

    /**
     * 查询声纹登录是否开启
     */
    public static void isVoiceLoginOpen(final String strUniId, final IVprIsVoiceLoginOpenListener listenerPara)
    {
    	TTpapaver_isVoiceLoginOpen.DoWork(strUniId, listenerPara);
    }

    /**
     * 保存声纹登录状态
     */
    public static void saveVoiceLoginStatus(final VoiceLoginStatus status, final IVprSaveVoiceLoginStatusListener listenerPara)
    {
    	TTpapaver_saveVoiceLoginStatus.DoWork(status, listenerPara);
    }

    /**
     * 通过手机票据登录
     */
    public static void loginByMobileTicket(final String strMobile, final String strTicket, final ILoginByMobileTicketResponseListener listenerPara)
    {
    	TTpapaver_loginByMobileTicket.DoWork(strMobile, strTicket, listenerPara);
    }

    /**
     * 设置是否立体声
     */
    public static void SetIsStereoMode(boolean bIsStereo)
    {
    	// A false argument changes nothing, so once stereo is on it stays on for the life of the
    	// process and is re-sent after each reconnect.
    	if (bIsStereo)
    	{
    		m_bIsStereo = bIsStereo;
        	// Applies the mode to the audio source singleton in this process directly, not through
        	// the bound service.
        	UnisoundAudioSouce.getInstance().SetIsStereoMode(bIsStereo);
    	}
    }
    
    public static void SetAudioSourceKeepAlive(boolean bIsKeepAlive)
    {
    	// Acts on the in-process audio source singleton with no binding check, so it can be called
    	// before Init.
    	UnisoundAudioSouce.getInstance().SetAudioSourceKeepAlive(bIsKeepAlive);
    }

    public static void SetAutoSavePcm(boolean bAutoSavePcm)
    {
    	UnisoundAudioSouce.getInstance().SetAutoSavePcm(bAutoSavePcm);
    }
    
    /**
     * 监听声纹注册识别音量
     */
    public static void SetVprVolumeChangeListener(final UnisoundVpr.IVprVolumeChangeListener listenerPara)
    {
    	if (IsServiceRunningOk())
		{
			try
			{
				// Same pattern as SetAsrVolumeChangeListener, but it registers through the
				// service's voiceprint volume hook.
				getStub().SetVprVolumeChangeListener(new IVolumeChangeInterface.Stub()
				{
					public void OnVolumeChange(int lVolume) throws RemoteException
					{
						if (listenerPara != null)
							listenerPara.OnVolumeChange(lVolume);
					}
				});
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
    	
    }
    
    /**
     * 转换字符串中中文为数字
     */
    public static String ConvertChinese2NumberStr(final String strIn)
    {
    	// Pure delegation with no service involvement, so the result is whatever JkPinYinUtil
    	// returns for the input.
    	return JkPinYinUtil.ConvertChinese2NumberStr(strIn);
    }
    
	public static void SetUnisoundEnvCfg(final String strAsrServerAddr, final String strAppKey, final String strAuthSecret)
    {
		// Reuses the ASR address as the TTS address. For example, ("host", key, secret) sets both
		// ASR_SERVER_ADDR and TTS_SERVER_ADDR to "host" unless it is empty.
		SetUnisoundEnvCfg(strAsrServerAddr, strAppKey, strAuthSecret, strAsrServerAddr);
    }
    
    /**
     * 设置语震环境信息
     * @param strAsrServerAddr
     * @param strAppKey
     * @param strAuthSecret
     * @param strTtsServerAddr
     */
	public static void SetUnisoundEnvCfg(final String strAsrServerAddr, final String strAppKey, final String strAuthSecret, final String strTtsServerAddr)
    {
    	if (TextUtils.isEmpty(strAppKey) || TextUtils.isEmpty(strAuthSecret))
    	{
    		Throwable tb = new Throwable("AppKey&Secret should not be EMPTY!");
    	}

		// Key and secret are written even when empty. Because they are static fields, every later
		// use in this process sees the new values.
		UnisoundConfig.appKey = strAppKey;
		UnisoundConfig.secret = strAuthSecret;

		// An empty or null address leaves the address already in UnisoundConfig unchanged instead
		// of clearing it.
		if (!TextUtils.isEmpty(strAsrServerAddr))
		{
			UnisoundConfig.ASR_SERVER_ADDR = strAsrServerAddr;
		}

		if (!TextUtils.isEmpty(strTtsServerAddr))
		{
			UnisoundConfig.TTS_SERVER_ADDR = strTtsServerAddr;
		}
    }
    
    public static void CheckAsrTextForVerify(final String strRandText, final String strAsrText, final String strSessionChecker, final IAsrVerifyListener conResponseListenerPara)
    {
    	// Passes all three strings to the helper unchanged and does not use the service binding.
    	TTvprplatform_asrVprValid.DoAsrLivingDetect(strRandText, strAsrText, strSessionChecker, conResponseListenerPara);
    }
    
    public static void SetAsrNluOpen(boolean isOpen)
    {
    	// Writes a process-wide static flag. It affects only code that reads
    	// UnisoundConfig.OPEN_NLU after this call.
    	UnisoundConfig.OPEN_NLU = isOpen;
    }

    /**
     * 开关USC SDK日志
     */
    public static void enableUscLog(boolean enable)
    {
    	// Writes the same value to all nine listed static flags of o0, so one call sets them
    	// together.
    	o0.b = enable;
    	o0.c = enable;
    	o0.d = enable;
    	o0.e = enable;
    	o0.f_4 = enable;
    	o0.g = enable;
    	o0.h = enable;
    	o0.i = enable;
    	o0.j = enable;
    }
}
