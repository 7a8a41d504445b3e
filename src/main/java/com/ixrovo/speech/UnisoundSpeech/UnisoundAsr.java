/*
 * Wraps a cloud speech engine as a process-wide singleton. The engine records audio, sends it for
 * recognition and forwards results to one of two AIDL callbacks: a plain recognition callback or a
 * living-detection callback. Callers pass an untyped callback to SetCallBack, load engine options
 * with one of the init methods, then call OpenAsr, which resolves the callback's type and starts
 * the engine. The engine reports back through one MessageListener: onEvent drives a recording
 * status and volume updates, and onResult parses the JSON reply and routes it by which callback is
 * set. CloseAsr stops and releases the engine and drops the singleton, so getInstant builds a
 * fresh engine next time.
 */
package com.ixrovo.speech.UnisoundSpeech;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.bricksandroid.framework.Library.json.JsonUtils;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.speech.Services.ILivingDetectAidlInterface;
import com.ixrovo.speech.Services.ISpeechCallBackAidlInterface;
import com.ixrovo.speech.Services.IVolumeChangeInterface;
import com.ixrovo.speech.UnisoundSpeech.ModelVpr.Semantic;
import com.ixrovo.speech.UnisoundSpeech.ModelVpr.UlcAction;
import com.ixrovo.speech.tools.CAsrCache;

import sdk.speech.client.SpeechEngine;
import sdk.speech.client.MessageListener;

import java.util.HashMap;

import org.json.JSONObject;

public class UnisoundAsr {
    private static String TAG = UnisoundAsr.class.getSimpleName();

    /**
     * Cleared by CloseAsr. Start returns early while it is null, so after a close this object can
     * no longer start, and callers must go back through getInstant.
     */
    private static UnisoundAsr m_instant;

    /**
     * Static and untyped. OpenAsr decides whether it is a normal-recognition or living-detection
     * callback. onError and onResult drop everything while it is null, which is how CancelAsr
     * silences late engine callbacks.
     */
    private static Object m_objCallBackTemp;
    /**
     * Static and never cleared by CloseAsr or CancelAsr, so the volume listener carries over to
     * the next engine built by getInstant.
     */
    private static IVolumeChangeInterface m_cbVolume;

    /**
     * initNormal uses the TK, DTK, AID, VC and BS keys as "key=value" engine options; callers may
     * also pass any of these keys to setPajkParams.
     */
    public static final String KEY_PAJK_PN = "pajk_pn";
    public static final String KEY_PAJK_ET = "pajk_ext";
    public static final String KEY_PAJK_TK = "pajk_tk";
    public static final String KEY_PAJK_DTK = "pajk_dtk";
    public static final String KEY_PAJK_AID = "pajk_aid";
    public static final String KEY_PAJK_VC = "pajk_vc";
    public static final String KEY_PAJK_BS = "pajk_bs";

    public interface IAsrResultListener {
        void OnAsrResult(boolean bOk, AsrResultType resultType, String strAsrText, String strSessionId);
        void onAsrErrorResult(int nErrorCode, String strDesc);
    }

    public interface IAsrAndNluResultListener {
        void OnAsrResult(AsrNluResponse resp);
        void onAsrErrorResult(int nErrorCode, String strDesc);
    }

    public interface IAsrVolumeChangeListener {
        void OnVolumeChange(int nVolume);
    }

    /**
     * onResult sends the name() of a constant as a string over the AIDL callback. It picks the
     * constant by matching result_type "change", "partial" or "full" without regard to case.
     */
    public enum AsrResultType {
        VOICE_UNKOWN,
        VOICE_CHANGE,
        VOICE_PARTIAL,
        VOICE_FULL,
    }

    /**
     * Bundles the same four values that OnAsrResult carries as separate arguments.
     */
    public static class AsrNluResponse {
        public boolean m_bOk;
        public AsrResultType m_resultType;
        public String m_strAsrText;
        public String m_strSessionId;

        public AsrNluResponse(boolean bOk, AsrResultType resultType, String strAsrText,  String strSessionId) {
            this.m_bOk = bOk;
            this.m_resultType = resultType;
            this.m_strAsrText = strAsrText;
            this.m_strSessionId = strSessionId;
        }
    }

    /**
     * Set only by onEvent and read only by isIdle.
     */
    enum AsrStatus{
        idle,
        recording,
        recognizing,
    }

    private SpeechEngine mUnderstander;
    /********  asr相关 ***********/
    private AsrStatus statue = AsrStatus.idle;
    /**
     * If both callbacks are set, onError and onResult serve this one and ignore the
     * living-detection callback.
     */
    private ISpeechCallBackAidlInterface m_cbNomalAsr = null;
    private ILivingDetectAidlInterface m_cbLivingDetect = null;
    /**
     * Static and refreshed on start, error, result and close, so GetLastAsrTime reports the latest
     * engine activity of any kind.
     */
    private static long m_lLastTime;

    public static void SetCallBack(Object obj){
        m_objCallBackTemp = obj;
    }

    public static long GetLastAsrTime(){
        return m_lLastTime;
    }

    /**
     * The single listener the engine reports to; innerInit registers it. Every path to a client
     * callback is gated by m_objCallBackTemp.
     */
    private MessageListener mUnderstanderListener = new MessageListener() {
            /**
             * @param nErrorType    : 错误类型
             * @param value         : 具体错误内容
             */
            @Override
            public void onError(int nErrorType, String value) {
                m_lLastTime = System.currentTimeMillis();
                Logger.log("asr_error type:"+ nErrorType + "   msg:" + value);
                if(m_objCallBackTemp != null) {
                    try {
                        // Normal recognition takes priority; a RemoteException from a dead client
                        // is caught and only printed.
                        if (m_cbNomalAsr != null) {
                            m_cbNomalAsr.onAsrErrorResult(nErrorType, value);
                        } else if (m_cbLivingDetect != null) {
                            m_cbLivingDetect.onDetectResult(false, nErrorType, value);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEvent(int type, int message) {
                // Status moves idle to recording on 1101, to recognizing on 1102, and back to idle
                // on 1119; other events only log.
                switch (type) {
                    case 1101:
                        Logger.log("Recording Start");
                        statue = AsrStatus.recording;
                        break;
                    case 1104:
                        Logger.log("Speech Detected.");
                        break;
                    case 1102:
                        Logger.log("ASR_EVENT_RECORDING_STOP");
                        statue = AsrStatus.recognizing;
                        break;
                    case 1119:
                        Logger.log("ASR_EVENT_NET_END");
                        statue = AsrStatus.idle;
                        break;
                    case 1129:
                        Logger.log("Asr Init done");
                        break;
                    case 1107:
                        Logger.log("ASR_EVENT_RECOGNITION_END");
                        break;
                    case 1154:
                        Logger.log("GENERAL_EVENT_REQUIRE_WRITE_EXTERNAL_STORAGE_PERMISSION");
                        break;
                    case 1151:
                        Logger.log("GENERAL_EVENT_REQUIRE_READ_PHONE_STATE_PERMISSION");
                        break;
                    case 1153:
                        Logger.log("GENERAL_EVENT_REQUIRE_ACCESS_FINE_LOCATION_PERMISSION");
                        break;
                    case 1159:
                        Logger.log("GENERAL_EVENT_REQUIRE_RECORD_AUDIO_PERMISSION");
                        // Reuses onError with the event type as the error code, so a permission
                        // failure reaches the client the same way as an engine error.
                        this.onError(type, "没有录音权限");
                        break;
                    case 1158:
                        Logger.log("GENERAL_EVENT_REQUIRE_READ_CONTACTS_PERMISSION");
                        break;
                    case 1122:
                        if(mUnderstander!=null && m_cbVolume!=null) {
                            try {
                                // getOption returns Object. A non-Integer or null value throws
                                // during the cast or unboxing and is caught below, so no volume is
                                // sent.
                                int nVolume = (Integer) mUnderstander.getOption(1045);
                                Logger.log("ASR_EVENT_VOLUMECHANGE 音量获取成功:" + nVolume);
                                m_cbVolume.OnVolumeChange(nVolume);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1103:
                        Logger.log("ASR_EVENT_VAD_TIMEOUT");
                        // Closing here also releases the engine and clears the singleton, so the
                        // next session needs getInstant.
                        CloseAsr();
                        break;
                    case 1120:
                        Logger.log("ASR_EVENT_END");
                        break;
                    case 1117:
                        Logger.log("ASR_EVENT_CANCEL");
                        break;
                    default:
                        Logger.log("Default:" + type);
                        break;
                }
            }

            /**
             * @param nType   : 消息内容的格式
             * @param message : 消息内容，正常为json格式
             */
            @Override
            public void onResult(int nType, String message) {
                m_lLastTime = System.currentTimeMillis();
                if(m_objCallBackTemp != null) {
                    Logger.log("type: " + nType + "printAsr:" + message);
                    // 解析返回的结果
                    if (!TextUtils.isEmpty(message) &&
                            nType == 1201) {
                        try {
                            ModelTrResponse rsp = JsonUtils.fromJson(message, ModelTrResponse.class);
                            // Exactly one net_asr entry is required. A reply with zero or several
                            // entries is dropped without any callback.
                            if (rsp != null && rsp.net_asr != null && rsp.net_asr.size() == 1) {
                                Net_asr asr = rsp.net_asr.get(0);
                                if(m_cbNomalAsr!=null) {
                                    // The cache is updated before result_type is checked, so it
                                    // also records results whose type matches none of the three
                                    // branches below.
                                    CAsrCache.getInstant().SetLastSessionId(asr.sessionID);
                                    CAsrCache.getInstant().setLastAsrRecongize( asr.recognition_result);
                                    //统一回调
                                    if ("change".compareToIgnoreCase(asr.result_type) == 0) {
                                        m_cbNomalAsr.OnAsrResult(true, AsrResultType.VOICE_CHANGE.name(), asr.recognition_result, asr.sessionID);
                                    } else if ("partial".compareToIgnoreCase(asr.result_type) == 0) {
                                        m_cbNomalAsr.OnAsrResult(true, AsrResultType.VOICE_PARTIAL.name(), asr.recognition_result, asr.sessionID);
                                    } else if ("full".compareToIgnoreCase(asr.result_type) == 0) {
                                        m_cbNomalAsr.OnAsrResult(true, AsrResultType.VOICE_FULL.name(), asr.recognition_result, asr.sessionID);
                                    }
                                }else if(m_cbLivingDetect!=null){
                                    // Living detection only answers on a full result and only when
                                    // net_nlu has at least one entry.
                                    if ("full".compareToIgnoreCase(asr.result_type) == 0) {
                                        if(rsp.net_nlu!=null && rsp.net_nlu.size()>0) {
                                            Semantic sem = rsp.net_nlu.get(0).semantic;
                                            // For example, actionCode 3 with ulcAction
                                            // {success=true, errCode=0} reports (true, 0, msg). A
                                            // missing semantic or action, or any other code,
                                            // reports failure with -1.
                                            if(sem!=null && sem.action!=null && sem.action.ulcAction!=null && sem.action.actionCode==3) {
                                                UlcAction ulcAction = sem.action.ulcAction;
                                                m_cbLivingDetect.onDetectResult(ulcAction.success, ulcAction.errCode, ulcAction.msg);
                                            }else{
                                                m_cbLivingDetect.onDetectResult(false, -1, "服务端出错:"+JsonUtils.toJson(sem));
                                            }
                                        }
                                    }
                                }else{
                                    Logger.log("未支持的业务回调");
                                }

                            }
                        } catch (Exception e) {
                            // JSON parse errors and RemoteException both end here and are only
                            // printed, so the client gets no callback.
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

    /**
     * Builds the engine from the application context and configured credentials, and feeds it
     * audio from the shared audio source singleton.
     */
    private UnisoundAsr(){
        mUnderstander  = new SpeechEngine(BSBaseApplication.getAppContext(), UnisoundConfig.appKey, UnisoundConfig.secret);
        mUnderstander.setAudioSource(UnisoundAudioSouce.getInstance());
    }


    /**
     * Runs only while the singleton exists. It keeps whatever domain the init methods set in
     * option 1008 and falls back to arrayDomain[4] when that option is empty.
     */
    private void Start(){
        if(m_instant == null)
            return;
        // Clears the cached session id so a reply from an earlier session is not taken for this
        // one.
        CAsrCache.getInstant().SetLastSessionId("");
        m_lLastTime = System.currentTimeMillis();
        // Same class lock as getInstant and innerInit, so option setting and start do not
        // interleave with engine setup.
        synchronized (UnisoundAsr.class) {
            mUnderstander.setOption(1044, 16000);
            String strValue = (String)mUnderstander.getOption(1008);
            if(!TextUtils.isEmpty(strValue)){
                String strLog = "设置识别领域为：" + strValue;
                mUnderstander.setOption(1008, strValue);
            }else {
                mUnderstander.setOption(1008, UnisoundConfig.arrayDomain[4]);
            }
            UserInfo.apply(mUnderstander);
            try {
                mUnderstander.start();
            } catch (Exception e) {
                // A failed start goes through the listener's onError with code -1, so the client
                // sees it like any engine error.
                mUnderstanderListener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Double-checked creation under the class lock. After CloseAsr nulls the field, the next call
     * builds a new engine.
     */
    public static UnisoundAsr getInstant(){
        if(m_instant==null){
            synchronized (UnisoundAsr.class) {
                if(m_instant==null){
                    m_instant = new UnisoundAsr();
                }
            }
        }
        return m_instant;
    }

    /**
     * Cancels the engine but keeps it and the singleton, unlike CloseAsr, which releases both.
     */
    public void CacelUnderstander(){
        if(mUnderstander != null)
            mUnderstander.cancel();
    }

    /**
     * Closes first, then drops all callbacks, so any callback still arriving from the engine finds
     * m_objCallBackTemp null and is ignored.
     */
    public void CancelAsr() {
        CloseAsr();
        m_objCallBackTemp = null;
        m_cbLivingDetect = null;
        m_cbNomalAsr = null;
    }

    public void CloseAsr(){
        Logger.log("关闭asr...");
        // stop and release errors are swallowed so the singleton is always cleared, and PCM saving
        // is switched off even when no instance exists.
        m_lLastTime = System.currentTimeMillis();
        if(m_instant!=null){
            try{
                mUnderstander.stop();
                mUnderstander.release(1401, "");
            } catch (Exception e){
            }
            m_instant = null;
        }
        UnisoundAudioSouce.getInstance().SetSavePcmPath(false, "");
    }

    /**
     * Resolves the stored callback by its AIDL type, then starts. An object of another type is
     * only logged, and no client callbacks are set from it.
     */
    public void OpenAsr() {
            Logger.log("开始asr...");
            if(m_objCallBackTemp!=null){
                if(m_objCallBackTemp instanceof ISpeechCallBackAidlInterface){
                    m_cbNomalAsr = (ISpeechCallBackAidlInterface)m_objCallBackTemp;
                }else if(m_objCallBackTemp instanceof ILivingDetectAidlInterface){
                    m_cbLivingDetect = (ILivingDetectAidlInterface)m_objCallBackTemp;
                }else{
                    Logger.log("未支持的业务回调");
                }
            }
        Start();
    }

    public void SetVolumeChangeListener(IVolumeChangeInterface cbVolume){
        m_cbVolume = cbVolume;
    }



    /**
     * Options for initCommonParams. They only take effect when that method runs before OpenAsr.
     */
    private String mAsrDomain;
    private HashMap<String,String> pajkServiceParams;
    private boolean isOpenNLU;
    private JSONObject nulExtJo;
    private String mAudioSavePath;
    private int frontTimeout;
    private int backTimeout;
    /**
     * Starts a fresh, empty parameter map, which setPajkParams needs. frontTimeout and backTimeout
     * are not reset and keep their previous values.
     */
    public UnisoundAsr resetParams(){
        pajkServiceParams = new HashMap<>();
        mAudioSavePath = null;
        mAsrDomain = null;
        isOpenNLU = false;
        nulExtJo = null;
        return this;
    }
    public UnisoundAsr setPajkParams(String key,String value){
        // Values are dropped while resetParams has not created the map.
        if(pajkServiceParams!=null) {
            pajkServiceParams.put(key, value);
        }
        return this;
    }
    public UnisoundAsr setAsrDomain(String domain){
        this.mAsrDomain = domain;
        return this;
    }
    public UnisoundAsr setAudioSavePath(String path){
        mAudioSavePath = path;
        return this;
    }
    /**
     * Leaves frontTimeout and backTimeout as they were.
     */
    public UnisoundAsr setOpenNLU(boolean isNlu,JSONObject nulExtJo){
        this.isOpenNLU = isNlu;
        this.nulExtJo = nulExtJo;
        return this;
    }
    /**
     * @param frontTimeout  VAD前端超时，为0时不设置
     * @param backTimeout   VAD后端超时，为0时不设置
     */
    public UnisoundAsr setOpenNLU(boolean isNlu,JSONObject nulExtJo,int frontTimeout,int backTimeout){
        this.isOpenNLU = isNlu;
        this.nulExtJo = nulExtJo;
        this.frontTimeout = frontTimeout;
        this.backTimeout = backTimeout;
        return this;
    }

    /**
     * Applies the builder fields to the engine but does not call innerInit. Option 1020 is forced
     * false first so a non-NLU call overrides an earlier NLU setting.
     */
    public boolean initCommonParams(){
        mUnderstander.setOption(1020, false);
        if (isOpenNLU){
            mUnderstander.setOption(1020, true);
            mUnderstander.setOption(10013, true);
            // A zero timeout leaves the engine's current value in place.
            if(frontTimeout!=0)
                mUnderstander.setOption(1010, frontTimeout);
            if(backTimeout!=0)
                mUnderstander.setOption(1011, backTimeout);

            if(pajkServiceParams!=null){
                // Joins the map into one string, e.g. {pajk_pn=a, pajk_bs=2} gives
                // "pajk_pn=a;pajk_bs=2;filterName=nlu;" in HashMap order; an empty map gives
                // "filterName=nlu;".
                StringBuilder sb = new StringBuilder();
                for (String key:pajkServiceParams.keySet()) {
                    if(sb.length()>0){
                        sb.append(";");
                    }
                    sb.append(key);
                    sb.append("=");
                    sb.append(pajkServiceParams.get(key));
                }
                if(sb.length()>0){
                    sb.append(";");
                }
                sb.append("filterName=nlu;");
                // 云端Nlu领域过滤器
                mUnderstander.setOption(1017, sb.toString());
            }
        }else{
            if(pajkServiceParams!=null){
                // Without NLU each pair goes to option 1098 as its own "key=value" call.
                for (String key:pajkServiceParams.keySet()) {
                    mUnderstander.setOption(1098, key+"="+pajkServiceParams.get(key));
                }
            }
        }
        // A null or empty domain falls back to arrayDomain[4], the same fallback Start uses.
        if(!TextUtils.isEmpty(mAsrDomain)){
            mUnderstander.setOption(1008, mAsrDomain);
        }else {
            mUnderstander.setOption(1008, UnisoundConfig.arrayDomain[4]);
        }
        return true;
    }

    /**
     * Sets the fixed engine options and the server address, and registers the listener before init
     * so the callbacks above are attached when the engine starts up.
     */
    private boolean innerInit(){
        synchronized (UnisoundAsr.class) {
            mUnderstander.setOption(1076, true);
            mUnderstander.setOption(1054, true);
            mUnderstander.setOption(1063, true);
            mUnderstander.setOption(1056, false);
            mUnderstander.setOption(10013, false);
            mUnderstander.setOption(1001, 1);
            //设置服务地址
            mUnderstander.setOption(1009, UnisoundConfig.ASR_SERVER_ADDR);
            //设置消息返回监听
            mUnderstander.setListener(mUnderstanderListener);
            mUnderstander.init("");
            return true;
        }
    }

    /**
     * Sends all service parameters as one semicolon-joined string in option 1017, ending in
     * filterName=nlu, then runs innerInit.
     */
    public boolean initNlu(){
        mUnderstander.setOption(1020, UnisoundConfig.OPEN_NLU);
        String ext = String.format("pajk_ext={\"intent\":2};pajk_tk=%s;pajk_dtk=%s;pajk_aid=%s;pajk_chl=%s;pajk_vc=%d;filterName=nlu;"
                ,MobileApiConfig.getInstance().getToken()
                ,MobileApiConfig.getInstance().getDeviceToken()
                ,ConfigReader.getSourceName()
                ,ConfigReader.getChannel()
                ,NetworkUtil.getNetworkTypeCode(BSBaseApplication.getAppContext()));
        mUnderstander.setOption(1017, ext);
        return innerInit();
    }

    public boolean initNormal(){
        //是否使用云端NLU功能
        mUnderstander.setOption(1020, UnisoundConfig.OPEN_NLU);
        return innerInit();
    }

    /**
     * Delegates through the two-argument form to the five-argument form with no domain and VAD
     * timeouts off, then runs innerInit again.
     */
    public boolean initNormal(int bs){
        initNormal(bs,null);
        return innerInit();
    }

    public boolean initNormal(int bs,String domain){
        initNormal(bs, domain, false, 0, 0);
        return innerInit();
    }

    /**
     * Sends each service parameter as a separate option-1098 call. The domain is set only when it
     * is non-empty; there is no fallback here.
     */
    public boolean initNormal(int bs,String domain,boolean useVadTimeout,int frontTimeout,int backTimeout){
        //是否使用云端NLU功能
        mUnderstander.setOption(1020, UnisoundConfig.OPEN_NLU);
        mUnderstander.setOption(1098, KEY_PAJK_DTK+"="+MobileApiConfig.getInstance().getDeviceToken());
        mUnderstander.setOption(1098, KEY_PAJK_TK+"="+MobileApiConfig.getInstance().getToken());
        mUnderstander.setOption(1098, KEY_PAJK_AID+"="+ConfigReader.getAppId());
        mUnderstander.setOption(1098, "pajk_chl="+ConfigReader.getChannel());//渠道名
        mUnderstander.setOption(1098, KEY_PAJK_VC + "=" + NetworkUtil.getNetworkTypeCode(BSBaseApplication.getAppContext()));//网络类型
        mUnderstander.setOption(1098, KEY_PAJK_BS + "=" + bs);
        if(!TextUtils.isEmpty(domain)) {
            String strLog = "设置识别领域为：" + domain;
            mUnderstander.setOption(1008, domain);
        }
        boolean result = innerInit();
        // The VAD options are applied after innerInit and are passed even when zero, unlike
        // initCommonParams, which skips zero timeouts.
        if(useVadTimeout){
            mUnderstander.setOption(10013, true);
            mUnderstander.setOption(1010, frontTimeout);
            mUnderstander.setOption(1011, backTimeout);
        }
        return result;
    }

    /**
     * Turns NLU on and puts pn first, then a fixed JSON ext built from CPajkExt(5,10), before the
     * common token, channel and network fields.
     */
    public boolean initLivingDetect(String pn){
        mUnderstander.setOption(1020, true);
        String str = String.format("pajk_pn=%s;pajk_ext=%s;pajk_tk=%s;pajk_dtk=%s;pajk_aid=%s;pajk_chl=%s;pajk_vc=%d;filterName=nlu;"
                ,pn
                ,JsonUtils.toJson(new CPajkExt(5,10))
                ,MobileApiConfig.getInstance().getToken()
                ,MobileApiConfig.getInstance().getDeviceToken()
                ,ConfigReader.getSourceName()
                ,ConfigReader.getChannel()
                ,NetworkUtil.getNetworkTypeCode(BSBaseApplication.getAppContext()));
        mUnderstander.setOption(1017, str);
        return innerInit();
    }

    /**
     * True before any recording event and after the event that sets idle; a session ended by
     * CloseAsr may leave another status in place.
     */
    public boolean isIdle(){
        return statue==AsrStatus.idle;
    }
}
