/*
 * Pushes the device token, user token, app ID, channel and network type code as key=value pairs
 * under option 1098 onto a speech object that is either a d_2 or a SpeechEngine. Null or any other
 * type is logged and gives false.
 */
package com.ixrovo.speech.UnisoundSpeech;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;

import f.k.c.d_2;
import sdk.speech.client.SpeechEngine;

/**
 * Pushes the same five pajk_* header values that UnisoundVpr.Start sets, onto either a d_2
 * (through C) or an SpeechEngine (through S).
 */
public class UserInfo {
    public static boolean apply(Object obj) {
        if (null != obj){
            // Null or empty tokens become the text unkown, so each key still carries a value; app
            // ID and channel are passed as returned.
            String imeiStr = getDeviceToken();
            if(TextUtils.isEmpty(imeiStr))
                imeiStr = "unkown";
            String tkStr = getUserToken();
            if(TextUtils.isEmpty(tkStr))
                tkStr = "unkown";
            // d_2 is tested before SpeechEngine. Both branches send the same five pairs in the
            // same order, through C or setOption, and return true without checking what those
            // calls did.
            if (obj instanceof d_2) {
                d_2 tmpCore = (d_2)obj;
                tmpCore.C(1098, "pajk_dtk=" + imeiStr );//dtk
                tmpCore.C(1098, "pajk_tk=" + tkStr);//tk ticket
                tmpCore.C(1098, "pajk_aid=" + getAppId());//appId
                tmpCore.C(1098, "pajk_chl=" + getChannel());//channel
                tmpCore.C(1098, "pajk_vc=" +  getVersionCode());//versionCode
                return true;
            } else if(obj instanceof SpeechEngine) {
                SpeechEngine asr = (SpeechEngine)obj;
                asr.setOption(1098, "pajk_dtk=" + imeiStr );//dtk
                asr.setOption(1098, "pajk_tk=" + tkStr);//tk
                asr.setOption(1098, "pajk_aid=" + getAppId());//appId
                asr.setOption(1098, "pajk_chl=" + getChannel());//channel
                asr.setOption(1098, "pajk_vc=" + getVersionCode());//versionCode
                return true;
            } else{
                LogUtil.logError("The object is not TTS or ASR.\n");
                return false;
            }
        }
        // Reached only for null input.
        LogUtil.logError("The object is null!\n");
        return false;
    }

    private static String getDeviceToken() {
        return MobileApiConfig.getInstance().getDeviceToken();
    }

    private static String getUserToken() {
        return MobileApiConfig.getInstance().getUserToken();
    }

    private static String getAppId() {
        return ConfigReader.getAppId();
    }

    private static String getChannel() {
        return ConfigReader.getChannel();
    }

    private static int getVersionCode() {
        // Returns the network type code for the app context, which is the value sent under
        // pajk_vc.
        return NetworkUtil.getNetworkTypeCode(BSBaseApplication.getAppContext());
    }

}
