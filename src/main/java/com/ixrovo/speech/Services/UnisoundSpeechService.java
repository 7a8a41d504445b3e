/*
 * Exposes speech recognition, voiceprint, text-to-speech and noise checking to bound clients
 * through one Binder object returned from onBind. Every remote method forwards to a process-wide
 * singleton such as UnisoundAsr, UnisoundVpr, UnisoundTTS, UnisoundEnv or CAsrCache, so all
 * clients share the same engines and settings. Recognition calls follow one order: register the
 * callback, run an init variant, then OpenAsr. onDestroy closes recognition and voiceprint capture
 * and stops speech output.
 */
package com.ixrovo.speech.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAsr;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAudioSouce;
import com.ixrovo.speech.UnisoundSpeech.UnisoundEnv;
import com.ixrovo.speech.UnisoundSpeech.UnisoundTTS;
import com.ixrovo.speech.UnisoundSpeech.UnisoundVpr;
import com.ixrovo.speech.tools.CAsrCache;

import java.util.Timer;
import java.util.TimerTask;

public class UnisoundSpeechService extends Service {
    private ISpeechCallBackAidlInterface m_cbAsr = null;
    /**
     * Calls from other processes arrive on Binder pool threads, so these methods can run
     * concurrently with one another against the shared singletons.
     */
    private ISpeechProvideAidlInterface.Stub mBinder = new ISpeechProvideAidlInterface.Stub() {
        public void OpenAsr(ISpeechCallBackAidlInterface cb) throws RemoteException {
            // The callback is registered before init and OpenAsr so results produced once
            // recognition starts have a receiver; it goes to a static setter shared by every
            // client.
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNormal();
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void OpenAsrWithNlu(ISpeechCallBackAidlInterface cb) throws RemoteException {
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNlu();
            UnisoundAsr.getInstant().OpenAsr();
        }

        // Follows the same open sequence, but the callback is a living-detect listener and init
        // also takes the detection URL.
        public void OpenAsrWithLivingDetect(String livingDetectUrl, ILivingDetectAidlInterface cb) throws RemoteException {
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initLivingDetect(livingDetectUrl);
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void SetIsStereoMode(boolean isStereo) throws RemoteException {
            UnisoundAudioSouce.getInstance().SetIsStereoMode(isStereo);
        }

        public void SetPlayTTSMode(boolean isPlayTTSMode) throws RemoteException {
            UnisoundTTS.setPlayMode(isPlayTTSMode);
        }

        public void OpenAsrWithSaveAudio(String strPcmFileName, ISpeechCallBackAidlInterface cb) throws RemoteException {
            // The save flag and file name are set on the shared audio source before init and
            // OpenAsr run for this session.
            UnisoundAudioSouce.getInstance().SetSavePcmPath(true, strPcmFileName);
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNormal();
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void OpenAsrWithNluAndSaveAudio(String strPcmFileName, ISpeechCallBackAidlInterface cb) throws RemoteException {
            UnisoundAudioSouce.getInstance().SetSavePcmPath(true, strPcmFileName);
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNlu();
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void StopASR() {
            UnisoundAsr.getInstant().CloseAsr();
        }

        public void CancelASR() {
            UnisoundAsr.getInstant().CancelAsr();
        }

        public void OpenVpr(String strTextId, int nVprModel) throws RemoteException {
            UnisoundVpr.getInstat().OpenVpr(strTextId, nVprModel);
        }

        public void PlayTTS(String strData) throws RemoteException {
            // When the TTS class reports it should stop before playing, current output is stopped
            // first; init then runs on every call with the application context before the text is
            // queued with push.
            if (UnisoundTTS.IsStopRunningBeforPlay()) {
                UnisoundTTS.getInstant().innerStop();
            }
            UnisoundTTS.getInstant().init(BSBaseApplication.getAppContext());
            UnisoundTTS.getInstant().push(strData);
        }

        public void StopPlayTTS() throws RemoteException {
            UnisoundTTS.getInstant().Stop();
        }

        // Starts recording, then polls on a Timer thread whose first run comes after 500 ms and
        // then every 100 ms.
        public void CheckNoisily(final INoisyAidlInterface cb) throws RemoteException {
            UnisoundEnv.getInstant().startRecord();
            final long lStartTime = System.currentTimeMillis();
            final Timer tm = new Timer();
            tm.schedule(new TimerTask() {
                public void run() {
                    try {
                        // Each tick refreshes the amplitude while the recorder runs. Once more
                        // than 5000 ms have passed since the start, the noise result goes to cb.
                        // For example, a tick at 5100 ms reports, while one at 4900 ms only
                        // samples.
                        if (UnisoundEnv.getInstant().IsRunning()) {
                            UnisoundEnv.getInstant().UpdateAmp();
                            if (System.currentTimeMillis() - lStartTime > 5000) {
                                LogUtil.log("\u662f\u5426\u5608\u6742:" + UnisoundEnv.getInstant().IsNoisily());
                                try {
                                    cb.OnNoiseCheckResult(UnisoundEnv.getInstant().IsNoisily());
                                } finally {
                                    tm.cancel();
                                    UnisoundEnv.getInstant().stopRecord();
                                }
                                return;
                            }
                            return;
                        }
                        // If recording stopped before the deadline, for instance through
                        // StopCheckNoisy, the timer is cancelled without calling cb.
                        tm.cancel();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, 500, 100);
        }

        public void StopCheckNoisy() throws RemoteException {
            UnisoundEnv.getInstant().stopRecord();
        }

        public void StopVprAudioInput() {
            UnisoundVpr.getInstat().CloseVpr();
        }

        public void setPlayRoler(String strRoler) throws RemoteException {
            UnisoundTTS.getInstant().setPlayRoler(strRoler);
        }

        public void initTTSParams(TTsBuilder search) throws RemoteException {
            UnisoundTTS.getInstant().setTTsParams(search);
        }

        public long GetLastAsrTime() throws RemoteException {
            // Returns the later of the last recognition time and the last TTS time; for example
            // 1200 and 1500 give 1500.
            return Math.max(UnisoundAsr.GetLastAsrTime(), UnisoundTTS.GetLastTime());
        }

        public void InitVprLivingDetect(ILivingDetectAidlInterface cb) throws RemoteException {
            // Both init methods pass the application context rather than the service, and differ
            // only in the callback type handed to the voiceprint singleton.
            UnisoundVpr.getInstat().init(BSBaseApplication.getAppContext(), cb);
        }

        public void InitVpr(IVprCallBackAidlInterface cb) throws RemoteException {
            UnisoundVpr.getInstat().init(BSBaseApplication.getAppContext(), cb);
        }

        public void setIPlayerCallback(ITtsPlayCallBackAidlInterface cb) throws RemoteException {
            UnisoundTTS.getInstant().setCallback(cb);
        }

        public void addPlayerCallback(ITtsPlayCallBackAidlInterface cb) throws RemoteException {
            UnisoundTTS.getInstant().addCallback(cb);
        }

        public void removePlayerCallback() throws RemoteException {
            UnisoundTTS.getInstant().removeCallback();
        }

        public void SetAsrVolumeChangeListener(IVolumeChangeInterface cb) throws RemoteException {
            UnisoundAsr.getInstant().SetVolumeChangeListener(cb);
        }

        public void SetVprVolumeChangeListener(IVolumeChangeInterface cb) throws RemoteException {
            UnisoundVpr.getInstat().SetVolumeChangeListener(cb);
        }

        public String getLastSessionId() throws RemoteException {
            return CAsrCache.getInstant().getLastSessionId();
        }

        public String getLastAsrRecongize() throws RemoteException {
            return CAsrCache.getInstant().getLastAsrRecongize();
        }

        // The lower-case open methods keep the callback, init, OpenAsr order and pass VAD mode,
        // model path and pause values through to initNormal unchanged.
        public void openAsr(int vadMode, ISpeechCallBackAidlInterface cb) throws RemoteException {
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNormal(vadMode);
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void openAsrWithVoiceModel(int vadMode, String modelPath, ISpeechCallBackAidlInterface cb) throws RemoteException {
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNormal(vadMode, modelPath);
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void openAsrWithVoiceModelAndVad(int vadMode, String modelPath, boolean vadEnable, int headPau, int endPau, ISpeechCallBackAidlInterface cb) throws RemoteException {
            UnisoundAsr.SetCallBack(cb);
            UnisoundAsr.getInstant().initNormal(vadMode, modelPath, vadEnable, headPau, endPau);
            UnisoundAsr.getInstant().OpenAsr();
        }

        public void openAsrWithMulti(int vadMode, String modelPath, String hotword, boolean vadEnable, int headPau, int endPau, boolean isStereo, String saveAudioPath, ISpeechCallBackAidlInterface cb) throws RemoteException {
        }
    };

    /**
     * Every bind returns this same Stub instance, so all clients reach one set of shared engines.
     */
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    public void onCreate() {
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        UnisoundAsr.getInstant().CloseAsr();
        UnisoundVpr.getInstat().CloseVpr();
        UnisoundTTS.getInstant().Stop();
    }
}
