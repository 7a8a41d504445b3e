/*
 * Runs one recognition session per call on a single speech engine and delivers the parsed outcome
 * to a caller-supplied callback. init configures the engine, registers the shared listener and
 * stores an untyped callback. OpenVpr then records the business type, casts that callback to the
 * matching interface and calls Start, which builds the request parameters and headers and starts
 * the engine. The listener logs events, forwards volume changes to a separately set listener, and
 * turns errors and results into calls on whichever callback OpenVpr chose. The business type and
 * the two callback fields are shared state, so init must run before OpenVpr. CloseVpr stops and
 * releases the engine and drops the singleton.
 */
package com.ixrovo.speech.UnisoundSpeech;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.bricksandroid.framework.Library.json.JsonUtil;
import com.ixrovo.speech.Services.ILivingDetectAidlInterface;
import com.ixrovo.speech.Services.IVolumeChangeInterface;
import com.ixrovo.speech.Services.IVprCallBackAidlInterface;
import com.ixrovo.speech.UnisoundSpeech.ModelVpr.Semantic;
import com.ixrovo.speech.UnisoundSpeech.ModelVpr.UlcAction;
import com.ixrovo.speech.UnisoundSpeech.ModelVpr.VprResult;
import com.ixrovo.speech.tools.CAsrCache;

import sdk.speech.client.SpeechEngine;
import sdk.speech.client.MessageListener;

/**
 * Singleton around one SpeechEngine. The callback object given to init is cast in OpenVpr to the
 * living-detect or the normal VPR interface, chosen by bizType, and results go back through that
 * same interface.
 */
public class UnisoundVpr {

    /**
     * Built once per instance in the constructor; every option, start and stop goes through it,
     * and init and Start touch it only while holding the class lock.
     */
    private SpeechEngine mUnderstander = null;
    /**
     * Stored by init and left untyped until OpenVpr casts it. onError and onResult test it for
     * null before delivering anything.
     */
    private Object m_objCallBackTemp = null;
    /**
     * Assigned only by OpenVpr when bizType is not 5; receives OnVprResponse from onError and
     * onResult.
     */
    private IVprCallBackAidlInterface m_cbNomalVpr = null;
    /**
     * Assigned only by OpenVpr when bizType is 5; receives onDetectResult from onError and
     * onResult.
     */
    private ILivingDetectAidlInterface m_cbLivingDetect = null;

    /**
     * Business type of the current session. 5 selects living-detect handling in every callback and
     * any other value the normal path; it stays 1 until OpenVpr runs.
     */
    private int m_iBizType = 1;
    private String m_strPhoneNum = "";

    ////////////////////////////////////////////////////////////单例//////////////////////////////////////////////////////////////////////////
    private static UnisoundVpr m_instant;
    private UnisoundVpr() {
        // Builds the engine from the app context and the configured key and secret, then attaches
        // the shared audio source after calling SetSavePcmPath(false, "") on it.
        mUnderstander = new SpeechEngine(BSBaseApplication.getAppContext(), UnisoundConfig.appKey, UnisoundConfig.secret);
        UnisoundAudioSouce.getInstance().SetSavePcmPath(false, "");
        mUnderstander.setAudioSource(UnisoundAudioSouce.getInstance());
    }
    /**
     * Double-checked creation under the class lock. After CloseVpr clears m_instant, the next call
     * builds a new instance with a new SpeechEngine.
     */
    public static UnisoundVpr getInstat() {
        if(m_instant == null)  {
            synchronized (UnisoundVpr.class) {
                if(m_instant == null) {
                    m_instant = new UnisoundVpr();
                }
            }
        }
        return m_instant;
    }

    //////////////////////////////////////////////////////////////通信工具///////////////////////////////////////////////////////////////////////////
    public boolean init(Context context, Object obj) {
        // Takes the same class lock as Start, so engine configuration here and in Start never
        // interleaves. The callback is stored after the lock is released, and true is returned
        // whatever the engine did.
        synchronized (UnisoundVpr.class) {
            mUnderstander.setOption(1054, true);
            mUnderstander.setOption(1001, 1);
            mUnderstander.setOption(4003, UnisoundConfig.ASR_SERVER_ADDR);// 网络服务地址
            mUnderstander.setOption(1082, 9);
            mUnderstander.setListener(m_cbUnderstander);
            mUnderstander.init("");
        }
        m_objCallBackTemp = obj;
        return true ;
    }

    /**
     * Must follow init, because the cast uses the callback stored there. Example: bizType 5 with
     * an ILivingDetectAidlInterface object sets m_cbLivingDetect; bizType 2 with that same object
     * throws ClassCastException before Start runs. The field that is not chosen keeps any value
     * from earlier calls.
     */
    public void OpenVpr(String phone, int bizType) {
        m_iBizType = bizType;
        if(m_iBizType == 5)
            m_cbLivingDetect = (ILivingDetectAidlInterface)m_objCallBackTemp;
        else
            m_cbNomalVpr = (IVprCallBackAidlInterface)m_objCallBackTemp;
        Start(phone);

    }

    /**
     * Stops and releases the engine, then clears the singleton so the next getInstat builds a new
     * instance with a new engine.
     */
    public void CloseVpr() {
        if(mUnderstander != null)  {
            mUnderstander.stop();
            mUnderstander.release(1401, "");
            m_instant = null;
        }
    }

    ////////////////////////////////////////////////////////////////监听器///////////////////////////////////////////////////////////////////
    ////////////////////////音量改变/////////
    private IVolumeChangeInterface m_cbVolume = null;
    public interface IVprVolumeChangeListener
    {
        void OnVolumeChange(int volume);
    }
    /**
     * Set independently of init; volume events are forwarded only while this is non-null.
     */
    public void SetVolumeChangeListener(IVolumeChangeInterface volumeSrc) {
        m_cbVolume = volumeSrc;
    }
    ////////////////////////结果回调/////////

    public interface IVprResultListener {
        void OnVprResponse(boolean isSuccess);
        void OnPrintVprResp(String resultStr);

    }
    /**
     * Single listener registered in init. All three methods read the business type and the
     * callbacks that OpenVpr set.
     */
    private MessageListener m_cbUnderstander = new MessageListener()
    {
        @Override
        public void onError(int type, String value) {

            LogUtil.log("vpr_error type:" + type + "   msg:" + value);
            // Type 0 is only logged, and nothing is forwarded before init has stored a callback.
            // The living-detect callback receives the engine's error type as its code, while the
            // normal callback gets only the message.
            if(m_objCallBackTemp ==  null || type == 0) return;
            // Exceptions from the callback, including a NullPointerException if OpenVpr never ran,
            // are printed and swallowed rather than thrown back into the engine.
            try {
                if(m_iBizType == 5)
                    m_cbLivingDetect.onDetectResult(false, type, value);
                else
                    m_cbNomalVpr.OnVprResponse(false, value);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEvent(int type, int message) {
            switch (type) {
                case 1101:
                    LogUtil.log("Recording Start");
                    break;
                case 1141:
                    LogUtil.log("Vpr ASR_EVENT_ACTIVATE_SUCCESS");
                    break;
                case 1102:
                    LogUtil.log("ASR_EVENT_RECORDING_STOP");
                    break;
                case 1122:
                    // With no volume listener set, onEvent returns without logging.
                    if(mUnderstander == null || m_cbVolume == null) return;
                    try {
                        // The volume is read back from the engine as an option rather than taken
                        // from the event's message argument, then cast to int.
                        int volume = (int) mUnderstander.getOption(1045);
                        LogUtil.log("ASR_EVENT_VOLUMECHANGE 音量获取成功:" + volume);
                        m_cbVolume.OnVolumeChange(volume);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1117:
                    LogUtil.log("ASR_EVENT_CANCEL");
                    break;
                case 1103:
                    LogUtil.log("ASR_EVENT_VAD_TIMEOUT");
                    break;
                case 1119:
                    LogUtil.log("ASR_EVENT_NET_END");
                    break;
                case 1107:
                    LogUtil.log("ASR_EVENT_RECOGNITION_END");
                    break;
                case 1140:
                    LogUtil.log("ASR_EVENT_SESSIONID_CHANGED");
                    break;
                case 1104:
                    LogUtil.log("Speech Detected.");
                    break;
                case 1131:
                    LogUtil.log("ASR_EVENT_RECORDING_PREPARED");
                    break;
                case 1120:
                    LogUtil.log("ASR_EVENT_END");
                    break;
                case 1105:
                    LogUtil.log("ASR_EVENT_SPEECH_END");
                    break;
                case 1151:
                    LogUtil.log("GENERAL_EVENT_REQUIRE_READ_PHONE_STATE_PERMISSION");
                    break;
                case 1158:
                    LogUtil.log("GENERAL_EVENT_REQUIRE_READ_CONTACTS_PERMISSION");
                    break;
                case 1154:
                    LogUtil.log("GENERAL_EVENT_REQUIRE_WRITE_EXTERNAL_STORAGE_PERMISSION");
                    break;
                case 1159:
                    LogUtil.log("GENERAL_EVENT_REQUIRE_RECORD_AUDIO_PERMISSION");
                    // The missing record-audio permission is the only event turned into an error,
                    // so the caller receives failure with this event type through onError.
                    onError(type, "没有录音权限");
                    break;
                case 1153:
                    LogUtil.log("GENERAL_EVENT_REQUIRE_ACCESS_FINE_LOCATION_PERMISSION");
                    break;
                case 1129:
                    LogUtil.log("Vpr Init done");
                    break;
                default:
                    LogUtil.log("Default:" + type);
                    break;
            }
        }

        @Override
        public void onResult(int type, String result) {
            LogUtil.log("type:" + type + "    需要解析vpr结果:" + result );
            // Only result type 1210 with a non-empty body is parsed. Any other type, an empty
            // string or a missing callback ends here without notifying anyone.
            if (type != 1210 || m_objCallBackTemp == null || TextUtils.isEmpty(result))return;
            if(m_iBizType == 5) {
                try { //活体检测
                    ModelTrResponse response = JsonUtil.fromJson(result, ModelTrResponse.class);
                    // A response without net_nlu entries returns silently, with no callback; only
                    // the first entry is examined.
                    if(response == null || response.net_nlu == null || response.net_nlu.size() <= 0) return;
                    Net_nlu nluInfo = response.net_nlu.get(0);

                    Semantic semantic = nluInfo.semantic;
                    //1.语义解析失败
                    if(semantic == null || semantic.action == null || semantic.action.ulcAction == null || semantic.action.actionCode != 3) {///error
                        // Anything short of a ulcAction with actionCode 3 reports failure with
                        // code -1 and the semantic block serialised to JSON.
                        m_cbLivingDetect.onDetectResult(false, -1, "服务端出错:" + JsonUtil.toJson(semantic));
                        return ;
                    }

                    // On success the server's success flag, error code and message are passed
                    // through unchanged.
                    UlcAction ulc = semantic.action.ulcAction;
                    //2.语义解析成功
                    m_cbLivingDetect.onDetectResult(ulc.success, ulc.errCode, ulc.msg);
                } catch (Exception e) {
                    // Any parse or callback exception is reported again as failure with code -1; a
                    // second exception from that report is only printed.
                    e.printStackTrace();
                    try {
                        m_cbLivingDetect.onDetectResult(false, -1, "结果解析失败");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            }
            else { //1 注册 2 登陆 3 校验 4 更新
                try {
                    ModelTrResponse response = JsonUtil.fromJson(result, ModelTrResponse.class);
                    // The normal path needs both a net_nlu and a net_asr entry; if either list is
                    // null or empty it returns without calling back.
                    if(response == null || response.net_nlu == null || response.net_nlu.size() <= 0 || response.net_asr == null || response.net_asr.size() <= 0)return ;
                    Net_nlu nluInfo = response.net_nlu.get(0);
                    Net_asr asrInfo = response.net_asr.get(0);
                    //1.语义解析失败
                    VprResult vpr = nluInfo.vprResult;
                    // Success needs vpr.code equal to "0" (ignoring case) plus a non-empty
                    // sessionID and recognition_result. A null vpr.code throws, and the catch
                    // reports failure to the caller.
                    if(vpr == null || vpr.code.compareToIgnoreCase("0")!= 0 || TextUtils.isEmpty(asrInfo.sessionID )
                            || TextUtils.isEmpty(asrInfo.recognition_result )) {///error
                        // The server message is sent only when vpr exists; a null vpr sends null.
                        m_cbNomalVpr.OnVprResponse(false, vpr == null ? null : vpr.message);
                        return ;
                    }

                    //2.语义解析成功
                    CAsrCache.getInstant().setLastAsrRecongize(asrInfo.recognition_result);
                    // The recognised text and the session ID are both cached before success is
                    // reported, so a callback reading CAsrCache sees this session's values.
                    CAsrCache.getInstant().SetLastSessionId(asrInfo.sessionID);
                    m_cbNomalVpr.OnVprResponse(true, vpr.message);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // The failure report carries a null message; an exception from it is only
                        // printed.
                        m_cbNomalVpr.OnVprResponse(false, null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////私有函数///////////////////////////////////////////////////////////////////////////

    private void Start(String phoneNumber) {
        // Clears the cached session ID first, so it stays empty unless this session's result
        // passes the checks in onResult.
        CAsrCache.getInstant().SetLastSessionId("");
        m_strPhoneNum = phoneNumber;
        // The ext JSON is built from the business type and the fixed value 10 through CPajkExt and
        // is used only as pajk_ext inside desparams.
        String ext = JsonUtil.toJson(new CPajkExt(m_iBizType, 10));
        // Options, parameters, headers and start all run under the class lock shared with init.
        synchronized (UnisoundVpr.class) {
            // Sample setting and domain come from fixed slots of the config arrays, index 0 and
            // index 4.
            mUnderstander.setOption(1044, UnisoundConfig.arraySample[0]);
            mUnderstander.setOption(1008, UnisoundConfig.arrayDomain[4]);
            mUnderstander.setOption(1020, true);

            // Semicolon-separated key=value list with each value inserted without escaping.
            // pajk_tk carries the user token, pajk_dtk the device token, and pajk_vc the network
            // type code.
            String desparams = String.format("pajk_pn=%s;pajk_tk=%s;pajk_dtk=%s;pajk_aid=%s;pajk_chl=%s;pajk_vc=%d;" +
                            "filterName=nlu;bizType=%d;pajk_ext=%s;serviceTypeName=bindClient;",
                    phoneNumber,
                    MobileApiConfig.getInstance().getUserToken(),
                    MobileApiConfig.getInstance().getDeviceToken(), ConfigReader.getAppId(),
                    ConfigReader.getChannel(), NetworkUtil.getNetworkTypeCode(BSBaseApplication.getAppContext()),m_iBizType, ext);
            // Example: with bizType 3 the string ends in bizType=3;pajk_ext=<ext
            // JSON>;serviceTypeName=bindClient;, and a semicolon inside any inserted value would
            // split it into extra pairs.
            mUnderstander.setOption(1017, desparams);

            //头信息
            mUnderstander.setOption(1098, "pajk_dtk=" + MobileApiConfig.getInstance().getDeviceToken());
            // Each call with 1098 passes one key=value pair, so the tokens, app ID, channel and
            // network code are sent here as well as inside desparams.
            mUnderstander.setOption(1098, "pajk_tk=" + MobileApiConfig.getInstance().getUserToken());
            mUnderstander.setOption(1098, "pajk_aid=" + ConfigReader.getAppId());
            mUnderstander.setOption(1098, "pajk_chl=" + ConfigReader.getChannel());
            mUnderstander.setOption(1098, "pajk_vc=" + NetworkUtil.getNetworkTypeCode(BSBaseApplication.getAppContext()));
            mUnderstander.setOption(1098, "pajk_ext=ext");
            mUnderstander.setOption(1098, "pajk_pn=" + phoneNumber);  //主要是phoneNumber
            // bizType 1 to 4 add a methodName pair as well as bizType, and 5 adds only bizType.
            // Any other value is logged and sends neither, yet recognition still starts.
            switch (m_iBizType) {
                case 1:
                    mUnderstander.setOption(1098, "methodName=userVprRegister");
                    mUnderstander.setOption(1098, "bizType=" + m_iBizType);
                    break;
                case 2:
                    mUnderstander.setOption(1098, "methodName=userVprLogin");
                    mUnderstander.setOption(1098, "bizType=" + m_iBizType);
                    break;
                case 3:
                    mUnderstander.setOption(1098, "methodName=userVprVerify");
                    mUnderstander.setOption(1098, "bizType=" + m_iBizType);
                    break;
                case 4:
                    mUnderstander.setOption(1098, "methodName=userVprReset");
                    mUnderstander.setOption(1098, "bizType=" + m_iBizType);
                    break;
                case 5:
                    mUnderstander.setOption(1098, "bizType=" + m_iBizType);
                    break;
                default:
                    LogUtil.log("未知的业务场景");
                    break;
            }
            // Added for every business type, after the switch.
            mUnderstander.setOption(1098, "bindMode=user");

            //开始识别
            mUnderstander.start();
        }
    }
}
