/*
 * Finds a display name and icon for the chat partner and writes them into the context's notify
 * message. It reads a local user record and a doctor profile, both keyed by the message's chatId,
 * and picks a name/icon pair from them. A pair embedded in the message's feature JSON can then
 * override that choice. The doctor profile also sets the charged flag. Lookup errors are caught
 * and treated as missing data, so the chain continues with whatever was found.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.consult.im.internal.db.DoctorProfileDBHelper;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 获取chat用户信息
 * 主要是获取用户的名字和头像信息
 *
 */
public class ChatUserParser extends NotifyMessageParser<NotifyMessageContext> {

    /**
     * Returns null when no profile is stored, and a found profile is refreshed from its ext data
     * before use. If that refresh throws, the profile read so far is still returned.
     */
    private DoctorProfile findDoctorProfile(long doctorId) {
        DoctorProfile doctorProfile = null;
        try {
            doctorProfile = DoctorProfileDBHelper.getHelper().findByDoctorId(doctorId);
            if (doctorProfile == null) {
                return null;
            }
            DoctorProfile.updateDoctorProfileByExt(doctorProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doctorProfile;
    }

    /**
     * Any database error yields null, which parserUser treats the same as a missing user.
     */
    private UserBasicInfo findUserInfo(long chatId) {
        try {
            return RoomDatabase.getImUserDaoFact().getLocalImUser(chatId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The local user wins when actionType is 4 or when its icon is non-empty. Otherwise a doctor
     * profile wins, and after that a local user with an empty icon. For example, a user with an
     * empty icon plus a stored profile gives the doctor's name and image. The result is null only
     * when both lookups are null.
     */
    private Pair<String, String> parserUser(NotifyMessageContext context, UserBasicInfo userBasicInfo
            , DoctorProfile doctorProfile) {
        Pair<String, String> userInfo = null;
        ImMessage message = context.getImMessage();
        if (userBasicInfo != null) {
            if (message.actionType == 4) {
                userInfo = new Pair<>(userBasicInfo.nickName, userBasicInfo.userIconUrl);
                return userInfo;
            } else if (!TextUtils.isEmpty(userBasicInfo.userIconUrl)) {
                userInfo = new Pair<>(userBasicInfo.nickName, userBasicInfo.userIconUrl);
                return userInfo;
            }
        }

        if (doctorProfile != null) {
            userInfo = new Pair<>(doctorProfile.name, doctorProfile.imgUrl);
        } else if (userBasicInfo != null) {
            userInfo = new Pair<>(userBasicInfo.nickName, userBasicInfo.userIconUrl);
        }
        return userInfo;
    }

    /**
     * The flag is left untouched when no doctor profile exists.
     */
    private void updateDoctorChargeFlag(NotifyMessageContext context, DoctorProfile doctorProfile) {
        if (doctorProfile != null) {
            context.getNotifyMessage().isShowCharged(doctorProfile.showChargeIcon());
        }
    }

    /**
     * A null pair leaves the name and icon as they were.
     */
    private void updateUserInfo(NotifyMessageContext context, Pair<String, String> userInfo) {
        if (userInfo != null) {
            context.getNotifyMessage()
                    .msg_box_name(userInfo.first)
                    .msg_box_icon(userInfo.second);
        }

    }

    /**
     * 从feature的json中读取u3和u2，两者都不为空时返回(u3, u2)
     */
    private Pair<String, String> getFeatureUInfo(String feature) {
        // Invalid JSON, a non-object root, a missing key or a non-string value all throw and are
        // caught, so they give null just like the empty case.
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(feature).getAsJsonObject();
            String u3 = jsonObject.get("u3").getAsString();
            String u2 = jsonObject.get("u2").getAsString();

            if (!StringUtils.isEmpty(u3) && !StringUtils.isEmpty(u2)) {
                return new Pair<String, String>(u3, u2);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "ChatUserParser... ");
        ImMessage message = context.getImMessage();
        long chatId = message.chatId;
        UserBasicInfo userBasicInfo = findUserInfo(chatId);
        // The same chatId serves as the doctor id for the profile lookup.
        DoctorProfile doctorProfile = findDoctorProfile(chatId);

        Pair<String, String> userInfo = parserUser(context, userBasicInfo, doctorProfile);

        // The substring check is a cheap pre-filter: the feature is parsed only when both keys
        // appear, and a valid pair replaces the name and icon chosen above.
        if (message.getFeature().contains("u2") && message.getFeature().contains("u3")) {
            Pair<String, String> featureInfo = getFeatureUInfo(message.feature);
            if (featureInfo != null) {
                userInfo = featureInfo;
            }
        }
        LogUtils.log2File("MessageNotifyManager", "ChatUserParser parserUser pair="
                + (userInfo == null ? "null" : (userInfo.first + "----" + userInfo.second)));

        updateUserInfo(context, userInfo);

        // This runs even when no name/icon pair was found.
        updateDoctorChargeFlag(context, doctorProfile);

        preformNextParser(context);
    }
}
