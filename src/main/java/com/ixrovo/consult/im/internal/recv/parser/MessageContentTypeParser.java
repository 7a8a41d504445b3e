/*
 * Handles the parser chain link that inspects the JSON text of an ImMessage and lets it continue
 * only when its content suits this client. Some message types carry a "platforms" list that is
 * checked against the client's PlatformSupportManager. One carries a direction matched against the
 * client kind from AppType, and one carries a tip that must not be empty; all other types pass. A
 * null message or a failed check ends the chain with only a log line, with no status code and no
 * ack.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.PlatformSupportManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息内容数据是否为支持类型
 */
public class MessageContentTypeParser extends MessageParser<MessagePacker> {

    /**
     * One Gson instance is reused for every parse this parser does.
     */
    Gson gson = new Gson();

    @Override
    public void parser(MessagePacker messagePacker) {
        LogUtils.log2File("MessageParser", "MessageContentTypeParser... ");
        ImMessage message = messagePacker.messageIm();

        if (message != null && handMessage(message)) {
            preformNextParser(messagePacker);
        } else {
            LogUtils.log2File("MessageParser", "MessageContentTypeParser is not platforms native message: " +
                    (message == null ? "null" : message.msgText));
        }
    }

    /**
     * Types 65000 and 65001 use the platforms check, narrowed to the social doctor platform name
     * when the client kind is 2. Type 90010 uses the direction check and 65021 the tip check.
     */
    private boolean handMessage(ImMessage msg) {
        LogUtils.log2File("MessageParser", "MessageContentTypeParser handMessage msgType=" + msg.msgType);
        int msgType = msg.msgType;
        if ((65000 == msgType || 65001 == msgType)) {
            if (AppType.getInstance().getClient() == 2) {
                return isNativePlatforms(msg.msgText, PlatformSupportManager.getSOCIAL_DOCTOR());
            }
            return isNativePlatforms(msg.msgText);
        } else if (90010 == msgType) {
            return isNativePlatformsForAudioVideo(msg.msgText);
        } else if (65021 == msgType){
            return isNotEmptyTipForMiniProgram("noShowTips", msg.getMsgText());
        }else {
            return true;
        }
    }

    /**
     * Client kind 2 accepts directions 2 and 3, and client kind 1 accepts 1 and 3. For example,
     * direction 3 passes for both, direction 1 fails for kind 2, and any other client kind always
     * fails. Empty text, invalid JSON, or a missing or non-numeric direction returns false.
     */
    private boolean isNativePlatformsForAudioVideo(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return false;
            }
            JSONObject ni = new JSONObject(msg);
            Double direction = ni.getDouble("direction");
            if ((direction == 2 || direction == 3) && AppType.getInstance().getClient() == 2) {
                return true;
            } else if ((direction == 1 || direction == 3) && AppType.getInstance().getClient() == 1){
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isNativePlatforms(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return false;
            }
            // "platforms" lists the platform names that may show the message, e.g. ["native"].
            Map<String, Object> ni = gson.fromJson(msg, Map.class);
            // Gson returns null for the JSON literal null. Malformed text throws and ends in the
            // catch as false.
            if (null == ni) {
                return false;
            }
            if (!ni.containsKey("platforms")) {
                return false;
            }
            // Gson maps JSON arrays to List values, so a string or an object under "platforms"
            // fails here.
            if (!(ni.get("platforms") instanceof List)) {
                return false;
            }
            List<String> n = (List<String>) ni.get("platforms");
            return ConsultImClient.get().getPlatformSupportManager().isSupport(n);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the same checks as the single-argument form, but support is checked against the given
     * platform name as well.
     */
    private boolean isNativePlatforms(String msg, String platformName) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return false;
            }
            Map<String, Object> ni = gson.fromJson(msg, Map.class);
            if (null == ni) {
                return false;
            }
            if (!ni.containsKey("platforms")) {
                return false;
            }
            if (!(ni.get("platforms") instanceof List)) {
                return false;
            }
            List<String> n = (List<String>) ni.get("platforms");
            return ConsultImClient.get().getPlatformSupportManager().isSupport(n, platformName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * {"noShowTips":""} returns false and {"noShowTips":"x"} returns true. A missing key or
     * invalid JSON throws JSONException and returns false.
     */
    private boolean isNotEmptyTipForMiniProgram(String key, String msg) {
        try {
            JSONObject ni = new JSONObject(msg);
            String result = ni.getString(key);
            //如果是空提示语那么就不进行提示
            return !TextUtils.isEmpty(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
