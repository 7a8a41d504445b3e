/*
 * Static front end for text-to-speech that runs in a bound speech service. Init binds the service
 * in this app's package, and the connection callbacks store or clear the AIDL stub. Each public
 * call first checks that stub through IsServiceRunningOk, which requests a new bind when the stub
 * is null. When the stub is missing, PlayTTS and initTTSParams retry once 300 ms later and drop
 * the request if it is still absent; the other calls are simply skipped. SetUnisoundEnvCfg only
 * writes static UnisoundConfig fields and needs no service.
 */
package com.ixrovo.speech.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.Services.ISpeechProvideAidlInterface;
import com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface;
import com.ixrovo.speech.Services.TTsBuilder;
import com.ixrovo.speech.Services.UnisoundSpeechService;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAudioSouce;
import com.ixrovo.speech.UnisoundSpeech.UnisoundConfig;
import com.unisound.common.o0;

public class YzsTTsCommon {
    /**
     * Written by the connection callbacks and read by every call. Null means not bound yet or
     * disconnected.
     */
    private static ISpeechProvideAidlInterface m_stubService = null;

    /**
     * 初始化参数并绑定语音服务
     */
    public static void Init() {
        try {
            o0.b = true;
            o0.c = true;
            o0.d = true;
            o0.e = true;
            o0.f_4 = true;
            o0.g = true;
            o0.h = true;
            o0.i = true;
            o0.j = true;

            // BIND_AUTO_CREATE starts the service if needed, but the stub arrives later through
            // onServiceConnected, so calls made right after Init can still find it null.
            Intent intent = new Intent(BSBaseApplication.getAppContext(), UnisoundSpeechService.class);
            intent.setPackage(BSBaseApplication.getAppContext().getPackageName());
            BSBaseApplication.getAppContext().bindService(intent, mSpeechServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // Any failure here, binding included, is only logged.
            LogUtils.log(e.toString());
        }
    }

    /**
     * 判断服务是否可用,不可用则重新绑定服务
     */
    private static boolean IsServiceRunningOk() {

        // Every call made while the stub is null issues another bindService with the same
        // connection. Because connecting is asynchronous, the return value reflects only the state
        // before that bind.
        if (m_stubService == null) {

            Intent intent = new Intent(BSBaseApplication.getAppContext(), UnisoundSpeechService.class);
            intent.setPackage(BSBaseApplication.getAppContext().getPackageName());
            BSBaseApplication.getAppContext().bindService(intent, mSpeechServiceConnection, Context.BIND_AUTO_CREATE);
        }

        return m_stubService == null ? false : true;
    }

    /**
     * Reads the stub once; a disconnect since the check surfaces as a RemoteException.
     */
    private static ISpeechProvideAidlInterface getStub() throws RemoteException {
        ISpeechProvideAidlInterface stub = m_stubService;
        // DeadObjectException is a RemoteException, so the existing catch in every caller also
        // covers a stub that was cleared after its check.
        if (stub == null)
            throw new DeadObjectException();
        return stub;
    }

    private static ServiceConnection mSpeechServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // asInterface returns a proxy for a remote binder, or the local object when the
            // service runs in this process.
            m_stubService = ISpeechProvideAidlInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // With the stub cleared, the next public call requests a rebind through
            // IsServiceRunningOk.
            m_stubService = null;
        }
    };


    /**
     * 播放TTS，服务未就绪时延迟重试一次
     */
    public static void PlayTTS(final String strText) {

        if (IsServiceRunningOk()) {
            try {
                // Play requests are serialised on the class lock, which the delayed retry below
                // also uses.
                synchronized (YzsTTsCommon.class) {
                    getStub().PlayTTS(strText);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {

            // new Handler() binds to the calling thread's Looper, so PlayTTS must run on a thread
            // that has one, such as the main thread. If the stub is still null after 300 ms, the
            // text is not played.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (m_stubService != null) {

                        try {

                            synchronized (YzsTTsCommon.class) {

                                getStub().PlayTTS(strText);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }, 300);

        }
    }

    /**
     * UnisoundConfig 相关参数设置
     *
     * @param strServerUrl 服务器地址
     * @param strAppKey    appkey
     * @param strAppSecret appsecret
     */
    public static void SetUnisoundEnvCfg(String strServerUrl, String strAppKey, String strAppSecret) {

        // The three-argument form uses the ASR address as the TTS address too.
        SetUnisoundEnvCfg(strServerUrl, strAppKey, strAppSecret, strServerUrl);
    }

    public static void SetUnisoundEnvCfg(String strServerUrl, String strAppKey, String strAppSecret, String ttsServerAddr) {

        if (TextUtils.isEmpty(strAppKey) ||
                TextUtils.isEmpty(strAppSecret)) {
            new Throwable("AppKey&Secret should not be EMPTY!");
        }

        // Key and secret are assigned even when empty. The server addresses change only for
        // non-empty values, so an empty URL keeps the previous address.
        UnisoundConfig.appKey = strAppKey;
        UnisoundConfig.secret = strAppSecret;

        if (!TextUtils.isEmpty(strServerUrl))
            UnisoundConfig.ASR_SERVER_ADDR = strServerUrl;

        if (!TextUtils.isEmpty(ttsServerAddr)) {
            UnisoundConfig.TTS_SERVER_ADDR = ttsServerAddr;
        }
    }

    /**
     * 停止播放TTS
     */
    public static void StopPlayTTS() {

        // Unlike PlayTTS, a stop while disconnected is dropped at once after requesting a rebind,
        // with no delayed retry.
        if (IsServiceRunningOk()) {
            try {
                getStub().StopPlayTTS();
            } catch (RemoteException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * 设置发音人
     */
    public static void setPlayer(String player) {

        if (IsServiceRunningOk()) {
            try {
                getStub().setPlayRoler(player);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 增加播放事件
     */
    public static void addPlayerCallback(IPlayerCallback playerCallback) {

        if (IsServiceRunningOk()) {
            try {
                // The wrapper forwards each of the six service events to the caller's callback.
                // When the service runs in another process, these calls arrive on a binder thread.
                final IPlayerCallback playerCallback_inter = playerCallback;
                getStub().addPlayerCallback(new ITtsPlayCallBackAidlInterface.Stub() {
                    @Override
                    public void onCompleted() throws RemoteException {

                        playerCallback_inter.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode, String des) throws RemoteException {

                        playerCallback_inter.onError(errorCode, des);
                    }

                    @Override
                    public void onInitialized() throws RemoteException {

                        playerCallback_inter.onInitialized();
                    }

                    @Override
                    public void onRelease() throws RemoteException {

                        playerCallback_inter.onRelease();
                    }

                    @Override
                    public void onStart() throws RemoteException {

                        playerCallback_inter.onStart();
                    }

                    @Override
                    public void onStop() throws RemoteException {

                        playerCallback_inter.onStop();
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除回调
     */
    public static void removePlayerCallback() {

        if (IsServiceRunningOk()) {
            try {
                // No callback is passed, so which registration is removed is decided by the
                // service.
                getStub().removePlayerCallback();
            } catch (RemoteException e) {

                e.printStackTrace();
            }
        }
    }

    ;

    /**
     * 初始化TTS参数
     */
    public static void initTTSParams(final TTsBuilder builder) {

        if (IsServiceRunningOk()) {
            try {
                // Stereo mode on the local audio source is set before the parameters reach the
                // service. It is on only when getStereo() returns 1, and any other value turns it
                // off.
                UnisoundAudioSouce.getInstance().SetIsStereoMode(builder.getStereo() == 1);
                getStub().initTTSParams(builder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {

            // This is the same one-shot 300 ms retry as PlayTTS, but here the remote call is made
            // without the class lock.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (m_stubService != null) {

                        try {
                            UnisoundAudioSouce.getInstance().SetIsStereoMode(builder.getStereo() == 1);
                            getStub().initTTSParams(builder);
                        } catch (RemoteException e) {

                            e.printStackTrace();
                        }

                    }

                }
            }, 300);

        }
    }
}
