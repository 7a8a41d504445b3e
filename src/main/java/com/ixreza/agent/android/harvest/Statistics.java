/*
 * Static entry points for custom events, page timing, user-defined logs and exceptions, and
 * business user data. Event and log calls go to EventManager and user data goes to
 * UserInfoManager, with the arguments passed on unchanged and nothing validated in this class.
 */
package com.ixreza.agent.android.harvest;

import com.ixreza.event.EventManager;
import com.ixreza.user.UserInfoManager;

import java.util.Map;

public class Statistics {
    public static final int USER_INFO_MAP_MAX = 50;// 自定义 Map  长度最大值

    /**
     * This overload sends no parameters; the three-argument overload routes to onEventWithParams
     * instead.
     */
    public static void onEvent(String category, String event) {
        EventManager.onEvent(category, event);
    }

    public static void onEvent(String category, String event, Map<String, Object> parameterMap) {
        EventManager.onEventWithParams(category, event, parameterMap);
    }

    /**
     * Start and end are separate calls with the same pageName and bundleScope arguments, so
     * callers must supply matching values to both.
     */
    public static void onPageStart(String pageName, String bundleScope) {
        EventManager.onPageStart(pageName, bundleScope);
    }

    public static void onPageEnd(String pageName, String bundleScope) {
        EventManager.onPageEnd(pageName, bundleScope);
    }

    public static void setDefinedLog(String description, String value) {

        EventManager.setDefinedLog(description, value);
    }

    public static void setUserException(String description, String desc, String stackTrace) {
        EventManager.setUserException(description, desc, stackTrace);
    }

    /**
     * 上传业务用户ID
     */
    public static void onMemberId(String member_id) {
        UserInfoManager.setMemberId(member_id);
    }

    /**
     * 业务相关用户基本信息
     */

    public static void setUserInfo(Map<String, Object> userInfo) {
        UserInfoManager.setUserInfo(userInfo);
    }

    /**
     * 业务自定义字段
     */
    public static void setUserInfo(String name, Object value) {

        // Sets one named field, whereas the Map overload passes the whole map in a single call.
        UserInfoManager.setUserInfoField(name, value);

    }
}
