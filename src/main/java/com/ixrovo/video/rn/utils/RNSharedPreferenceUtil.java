/*
 * Stores and reads small app settings and flags in Android SharedPreferences, with a named getter
 * and setter pair for each setting. Every pair goes through the generic save, get and remove
 * helpers at the bottom. Those helpers open a preference file by name in MODE_PRIVATE and commit
 * each write at once. Most pairs use the log_status file. Some pin TYPE_DEFAULT, TYPE_OTHERS or
 * TYPE_JPUSH_DEVICE_TOKEN instead, and a getter must name the same file as its setter to see the
 * value. The day checks compare today's Julian day number with a stored one, so calling the
 * matching setter marks the current day as done.
 */
package com.ixrovo.video.rn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import java.util.Set;
import java.util.TimeZone;

/**
 * All members are static and the class holds no instance state; each call reopens the preferences
 * through the Context it is given. The getters other than getScore dereference the Context outside
 * any try block, so a null Context throws there, while the save helpers catch it.
 */
public class RNSharedPreferenceUtil {
    /**
     * Names of preference files passed to getSharedPreferences. Each name is a separate file, so
     * the same key in two of them holds two independent values.
     */
    public static final String TYPE_LOG_STATUS = "log_status";
    public static final String TYPE_OTHERS = "others";
    public static final String TYPE_JPUSH_DEVICE_TOKEN = "jpush_device_token";
    public static final String TYPE_DEFAULT = "default_settings";
    /**
     * Key strings as written on disk. Renaming a field is harmless, but changing a string value
     * stops these methods from finding data already saved under the old string.
     */
    private static final String KEY_PAGE_INDEX = "page_index";
    private static final String KEY_INDEX_LOG_TIME = "index_log_time";
    private static final String KEY_AD_START = "ad_start";
    private static final String KEY_AD_END = "ad_end";
    private static final String KEY_AD_URL = "ad_url";
    private static final String KEY_IS_AD_READY = "is_ad_ready";
    private static final String KEY_SPLASH_URL = "splash_pic";
    private static final String KEY_HAS_SHARED_MAP_TREASURE = "key_has_shared_map_treasure";
    private static final String KEY_SCORE = "score";
    public static final String KEY_IS_CARD_USER = "is_card_user";
    private static final String KEY_CARD_NO = "key_card_no";
    private static final String KEY_IS_FIRST_ENTER_PEDO = "key_is_first_enter_pedo";
    private static final String KEY_MALE_INTEREST_PERIOD = "key_male_interest_period";
    // new user gift
    private static final String KEY_IS_GET_REGISTER_GIFT = "key_is_get_register_gift";
    public static final String STEP_NOTIFICATION_ON = "step_notification_on";
    private static final String KEY_IS_BIZ_USER = "key_is_biz_user";
    private static final String KEY_IS_CHECK_BIZ_USER_FIRST = "key_is_check_biz_user_first";
    public static final String KEY_USER_BITMAP = "key_user_bitmap";
    private static final String KEY_BIZ_ID = "key_biz_id";
    private static final String KEY_HEALTH_TASK_CHECK_DAY = "health_task_check_day";
    private static final String KEY_HEALTH_TASK_UPDATE_DAY = "health_task_update_day";
    public static final String KEY_MAIN_TIPS_STEP = "key_main_tips_step";
    private static final String KEY_CHECKIN_DAY_INT = "check_day_int";
    private static final String KEY_CURRENTACT_DAY_INT = "currentact_day_int";
    private static final String KEY_APP_CURRENT_VERSION = "app_current_version";
    private static final String KEY_HOME_ENTRANCE_ICON_ARRAY_STRING = "home_entrance_icon_array_string";
    private static final String KEY_HOME_ENTRANCE_ICON_UPDATE_STATE = "home_entrance_icon_update_state";
    private static final String KEY_HOME_ENTRANCE_ICON_VERSION = "key_home_entrance_icon_version";
    private static final String KEY_HOME_ENTRANCE_ICON_REQUEST_DAY = "home_entrance_icon_request_day";
    private static final String KEY_APPEND_ACTION = "append_action";
    private static final String KEY_GET_MONEY_FLOAT_WIDGET_CLOSE_DAY = "get_money_float_widget_close_day";
    public static final String KEY_ACCEPT_NEW_MSG = "accept_new_msg";
    private static final String KEY_BLACK_HOUSE = "black_house";
    private static final String KEY_GET_GIFT_DAY_INT = "key_get_gift_day_int";
    // 协同团队位置
    private static final String COACHING_TEAM_POSITION = "coachint_team_position";
    private static final String KEY_REGISTER_APP_VER = "key_register_app_ver";
    public static final String KEY_RESTORE_PRESCRIBEID = "key_restore_prescribeID";
    public static final String KEY_EXIT_PLAY_CURRENT_POSITION = "paly_current_position";
    public static final String KEY_SHOULD_SHOW_MAIN_TIPS = "key_should_show_main_tips";
    public static final String KEY_MYDOCTOR_ID = "My_Adviser_Id";
    public static final String KEY_PLAN_SETTED = "KEY_PLAY_SETTED";

    public static final String KEY_KSP_CHECK_NAME = "sp_check_item_key";
    public static final String KEY_SP_STEP_DATA_LOAD = "sp_step_data_load";
    public static final String KEY_SP_SETTING_TARGET = "sp_setting_pedometer_target";
    public static final String KEY_SP_SETTING_ITEM_KEY = "sp_setting_item_key";
    public static final String KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST = "sp_step_data_total_distance_last_key";
    public static final String KEY_SP_PAF_INIT_RESULT = "sp_paf_init_result";

    // 待办任务个数
    private static final String KEY_UNFINISH_TASK_COUNT = "unfinish_task_count";
    public static final String KEY_FINISH_TASK_TTIME = "finish_task_time";
    public static final String KEY_CONFIG_LAST_REQUEST_TIME = "config_last_query_time";

    private static final String KEY_LAST_APP_VERSION = "key_last_app_version";
    private static final String KEY_FIRST_INIT_CONTACT = "key_first_init_contact";
    private static final String KEY_PEDO_FIRST_IN = "pedo_first_in";
    private static final String KEY_HOT_SUBJECT_HAS_NEW = "key_health_circle_hot_subject_has_new";
    private static final String KEY_HOT_TOPIC_HAS_NEW = "key_health_circle_hot_topic_has_new";
    private static final String KEY_HOT_SUBJECT_ID = "key_health_circle_hot_subject_id";
    private static final String KEY_HOT_TOPIC_ID = "key_health_circle_hot_topic_id";
    private static final String KEY_AWARDS_IS_NEW = "awards_is_new";

    private static final String KEY_HEALTH_PLAN_HAS_NEW_PLAN = "health_plan_has_new_plan";
    private static final String KEY_HEALTH_PLAN_SHOW_BUTTON = "health_plan_show_button";
    private static final String KEY_NO_REQUEST_PAYMENT_CARDS = "key_no_request_payment_cards";
    private static final String KEY_GET_PAYMENT_CARDS_DAY_INT = "key_get_payment_cards_day_int";
    private static final String KEY_NEW_USER_GIFT_CHECK_DAY = "new_user_gift_check_day";
    private static final String KEY_NEW_USER_GIFT_NULL_RESPONSE = "new_user_gift_null_response";

    public static final String KEY_LAST_TIME_MSG_COUNT = "key_last_time_msg_count";
    public static final String KEY_LAST_TIME_MSG_INCOMING = "key_last_time_msg_incoming";
    public static final String KEY_LAST_TIME_OPEN_MSG_BOX = "key_last_time_open_msg_box";

    public static final String KEY_SERVER_MAIN_HOME_TYPE = "key_server_main_home_type";
    public static final String KEY_LAST_MAIN_HOME_TYPE = "key_last_main_home_type";
    public static final String KEY_LAST_MAIN_HOME_TAB = "key_last_main_home_tab";

    private static final String KEY_JPUSH_PRIVATE_TOKEN_ID = "jpush_private_token_id";
    private static final String KEY_PUSH_TOKEN_ID = "push_token_id";
    private static final String KEY_H5_CACHE_STATE = "key_h5_cache_state";
    private static final String KEY_HEAD_LINE_FOOT_TIP_CHECK_DAY = "head_line_foot_tip_check_day";
    public static final String KEY_SEARCH_HINT = "_hint";
    public static final String KEY_SEARCH_DB = "_db";
    public static final String KEY_SEARCH_TAG = "_tag";
    public static final String KEY_SEARCH_HINT_DATA = "_hint_keyword";
    private static final String KEY_GUIDE_STATUS = "guide_status";
    private static final String KEY_IS_REGISTER_PUSH_TOKEN = "is_registed_push_token";
    private static final String KEY_IS_REGISTER_APNS_TOKEN = "is_registed_apns_token";
    private static final String KEY_FIRST_LAND_PLAYER = "first_land_player";
    private static final String KEY_VIDEO_TREASURE_RECORD = "key_video_treasure_record";
    private static final String KEY_LIVE_SHOW_TREASURE_RECORD = "key_live_show_treasure_record";
    private static final String KEY_VIDEO_SHARE_TIPS = "key_video_share_tips";
    private static final String KEY_VIDEO_SHARE_TIPS_ANIM = "key_video_share_tips_anim";

    private static final String KEY_GET_ACTIVE_NETWORK_TYPE = "key_get_network_type";
    public static final String IS_FIRST_GET_PEDOMETER_DATA = "is_first_get_pedometer_data";
    private static final String KEY_HEALTH_PLAN_SYNC_TAG = "health_plan_sync_tag";
    private static final String KEY_LAST_INSTALL_NOTIFY = "key_last_install_notify";
    private static final String KEY_LAST_UPDATE_NOTIFY = "key_last_update_notify";
    private static final String KEY_LOCAL_H5_REV_CACHE_INIT = "key_local_h5_rev_cache_init";
    private static final String KEY_SHORT_VIDEO_ENCODER_TYPE = "key_short_video_encoder_type";

    private static final String KEY_DYNAMIC_PATCH_NAME_10001 = "key_dynamic_patch_name_10001";
    private static final String KEY_DYNAMIC_PATCH_TIMES = "key_dynamic_patch_times";

    // 医嘱初始tab
    public static final String KEY_DEFAULT_FRAGMENT = "medical_tab_default_fragment";
    private static final String KEY_HOT_NEWS_TARGET_ID = "key_hot_news_target_id";

    private static final String KEY_UPDATE_NET_TYPE= "KEY_UPDATE_NET_TYPE";
    public static final String KEY_EXIT_APP_TIME = "exit_app_time";
    public static final String KEY_CIRCLE_PATICIPATED = "CIRCLE_PATICIPATED";

    private static final String KEY_HAS_NEW_ORDER = "key_has_new_order";
    private static final String KEY_NEW_ALARM_TIME = "new_alarm_time";
    private static final String KEY_IS_GET_HC_USER_HEALTH_PARA = "key_is_get_hc_user_health_para";


    

    /**
     * Returns null when no id was ever saved, because the string getter defaults to null for a
     * missing key.
     */
    public static String getBizId(Context context) {
        return getString(context, KEY_BIZ_ID);
    }

    /**
     * Passing null removes the stored id rather than saving an empty value.
     */
    public static void setBizId(Context context, String bizID) {
        save(context, KEY_BIZ_ID, bizID);
    }

    /**
     * Reads false until setIsBizUser stores true.
     */
    public static boolean isBizUser(Context context) {
        return getBoolean(context, KEY_IS_BIZ_USER, false);
    }

    public static void setIsBizUser(Context context, boolean isBizUser) {
        save(context, KEY_IS_BIZ_USER, isBizUser);
    }

    /**
     * Defaults to true, so a fresh install reports a first check until setCheckUizFirst(false) is
     * stored.
     */
    public static boolean isCheckUizFirst(Context context) {
        return getBoolean(context, KEY_IS_CHECK_BIZ_USER_FIRST, true);
    }

    public static void setCheckUizFirst(Context context, boolean isFirst) {
        save(context, KEY_IS_CHECK_BIZ_USER_FIRST, isFirst);
    }

    /**
     * Null when never saved.
     */
    public static String getUserBitmap(Context context) {
        return getString(context, KEY_USER_BITMAP);
    }

    /**
     * Stored as a String; a null argument removes the key.
     */
    public static void setUserBitmap(Context context, String bitmap) {
        save(context, KEY_USER_BITMAP, bitmap);
    }

    /**
     * Defaults to true when the key is missing, so the setting starts on.
     */
    public static boolean isStepNotifivationOn(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, STEP_NOTIFICATION_ON, true);
    }

    public static void setStepNotificationOn(Context context, boolean isOn) {
        save(context, STEP_NOTIFICATION_ON, isOn);
    }

    // new user gift
    public static boolean IsGetRegisterGift(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, KEY_IS_GET_REGISTER_GIFT, false);
    }

    /**
     * Within this class only this method writes the key, and always with true; clearLogStatus is
     * what returns it to the false default.
     */
    public static void setGetRegisterGift(Context context) {
        save(context, KEY_IS_GET_REGISTER_GIFT, true);
    }

    /**
     * Defaults to true until setPedoFirstIn stores otherwise.
     */
    public static boolean isPedoFirstIn(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, KEY_PEDO_FIRST_IN, true);
    }

    public static void setPedoFirstIn(Context context, boolean isOn) {
        save(context, KEY_PEDO_FIRST_IN, isOn);
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static boolean getMaleInterestPeriod(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, KEY_MALE_INTEREST_PERIOD, true);
    }

    public static void setMaleInterestPeriod(Context context, boolean isOn) {
        save(context, KEY_MALE_INTEREST_PERIOD, isOn);
    }

    /**
     * Defaults to true until setIsFirstEnterPedo stores false.
     */
    public static boolean isFirstEnterPedo(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, KEY_IS_FIRST_ENTER_PEDO, true);
    }

    public static void setIsFirstEnterPedo(Context context, boolean isOn) {
        save(context, KEY_IS_FIRST_ENTER_PEDO, isOn);
    }

    public static void setCardNo(Context context, String cardNo) {
        save(context, KEY_CARD_NO, cardNo);
    }

    /**
     * Null when no card number was saved.
     */
    public static String getCardNo(Context context) {
        return RNSharedPreferenceUtil.getString(context, KEY_CARD_NO);
    }

    public static void setIsCardUser(Context context, boolean isCardUser) {
        save(context, KEY_IS_CARD_USER, isCardUser);
    }

    /**
     * False when the key is missing.
     */
    public static boolean isCardUser(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, KEY_IS_CARD_USER, false);
    }

    /**
     * Overwrites the total; updateScore is the method that adds to it.
     */
    public static void setScore(Context context, long score) {
        save(context, KEY_SCORE, score);
    }

    /**
     * A null Context gives 0 before any file access. A missing key makes the long getter return
     * -1, which the clamp turns into 0, and any stored negative is reported as 0 as well.
     */
    public static long getScore(Context context) {
        if (context == null)
            return 0;
        long score = getLong(context, KEY_SCORE);
        score = (score >= 0) ? score : 0;
        return score;
    }

    /**
     * Reads the clamped total, adds score and saves the sum in a separate commit. Example: stored
     * 30 plus 5 saves 35, and nothing stored plus 5 saves 0 + 5 = 5.
     */
    public static void updateScore(Context context, long score) {
        setScore(context, getScore(context) + score);
    }

    /**
     * False when nothing is stored.
     */
    public static boolean hasNewOrder(Context context) {
        return getBoolean(context, KEY_HAS_NEW_ORDER, false);
    }

    public static void setNewOrder(Context context, boolean hasNewOrder) {
        save(context, KEY_HAS_NEW_ORDER, hasNewOrder);
    }

    /**
     * Stores today's Julian day number. The offset argument is in seconds, hence the division: a
     * zone at UTC+8 has a raw offset of 28800000 ms, passed as 28800. The raw offset leaves
     * daylight saving out, so days turn over by standard time.
     */
    public static void setHealthTaskLisDay(Context context) {
        save(context, KEY_HEALTH_TASK_CHECK_DAY, Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000));
    }

    /**
     * 0 means never stored, which isGetHealthTaskList checks first.
     */
    public static int getHealthTaskLisDay(Context context) {
        return getInt(context, KEY_HEALTH_TASK_CHECK_DAY);
    }

    /**
     * True only when a day was stored and today is not past it. Example: stored day D and today D
     * gives true; today D+1 gives false; nothing stored gives false.
     */
    public static boolean isGetHealthTaskList(Context context) {
        if (getHealthTaskLisDay(context) == 0) { //没有获取过
            return false;
        }
        // Uses the same formula as the setter so both sides agree on where a day starts.
        int day = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        return (day <= getHealthTaskLisDay(context));
    }

    /**
     * Saves whatever long the caller passes; no day is computed here.
     */
    public static void setHealthTaskLisUpdateDay(Context context, long update_day) {
        save(context, KEY_HEALTH_TASK_UPDATE_DAY, update_day);
    }

    /**
     * -1 when never saved, since the long getter defaults to -1.
     */
    public static long getHealthTaskLisUpdateDay(Context context) {
        return getLong(context, KEY_HEALTH_TASK_UPDATE_DAY);
    }

    /**
     * True when today is later than the stored day. Nothing stored reads as 0, below any real
     * Julian day, so the first call is true. After setCurrentActDay it stays false until the
     * standard-time date rolls over.
     */
    public static boolean CheckCurrentActDay(Context context) {
        int today = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        int last_act_day = getInt(context, KEY_CURRENTACT_DAY_INT);
        return (today > last_act_day);
    }

    /**
     * Marks today as done for CheckCurrentActDay.
     */
    public static void setCurrentActDay(Context context) {
        save(context, KEY_CURRENTACT_DAY_INT, Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000));
    }

    /**
     * Same day test as CheckCurrentActDay, but on the check-in key: true on first use and once per
     * new day.
     */
    public static boolean CheckDay(Context context) {
        int today = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        int last_checkin_day = getInt(context, KEY_CHECKIN_DAY_INT);
        return (today > last_checkin_day);
    }

    /**
     * Marks today for CheckDay; until the date changes CheckDay returns false.
     */
    public static void setCheckInDayInt(Context context) {
        save(context, KEY_CHECKIN_DAY_INT, Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000));
    }

    /**
     * True when today is after the stored gift day; unset reads as 0, so the first call is true.
     */
    public static boolean CheckGetGiftDay(Context context) {
        int today = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        int last_gift_day = getInt(context, KEY_GET_GIFT_DAY_INT);
        return (today > last_gift_day);
    }

    /**
     * Marks today for CheckGetGiftDay.
     */
    public static void setGetGiftDayInt(Context context) {
        save(context, KEY_GET_GIFT_DAY_INT, Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000));
    }

    /**
     * Lives in the default_settings file, not log_status, so clearLogStatus keeps it.
     */
    public static void setMyLastMainHomeTab(Context context, int type) {
        save(TYPE_DEFAULT, context, KEY_LAST_MAIN_HOME_TAB, type);
    }

    /**
     * 0 when nothing is stored.
     */
    public static int getMyLastMainHomeTab(Context context) {
        return getInt(TYPE_DEFAULT, context, KEY_LAST_MAIN_HOME_TAB, 0);
    }

    /**
     * Also in default_settings, next to the last tab.
     */
    public static void setMyLastMainHomeType(Context context, int type) {
        save(TYPE_DEFAULT, context, KEY_LAST_MAIN_HOME_TYPE, type);
    }

    /**
     * 0 when nothing is stored.
     */
    public static int getMyLastMainHomeType(Context context) {
        return getInt(TYPE_DEFAULT, context, KEY_LAST_MAIN_HOME_TYPE, 0);
    }

    /**
     * Kept in log_status as a String; null removes it.
     */
    public static void setServerMainHomeType(Context context, String type) {
        save(context, KEY_SERVER_MAIN_HOME_TYPE, type);
    }

    /**
     * Null when never set.
     */
    public static String getServerMainHomeType(Context context) {
        return getString(context, KEY_SERVER_MAIN_HOME_TYPE);
    }

    /**
     * Both push tokens live in the jpush_device_token file, apart from the other settings, so
     * clearing log_status leaves them in place.
     */
    public static void setJPushPrivateToken(Context context, String token) {
        save(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_JPUSH_PRIVATE_TOKEN_ID, token);
    }

    /**
     * Null when no token is stored.
     */
    public static String getJPushPrivateToken(Context context) {
        return getString(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_JPUSH_PRIVATE_TOKEN_ID);
    }

    /**
     * Null removes the stored token.
     */
    public static void setPushToken(Context context, String token) {
        save(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_PUSH_TOKEN_ID, token);
    }

    /**
     * Reads from the jpush_device_token file, where setPushToken writes.
     */
    public static String getPushToken(Context context) {
        return getString(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_PUSH_TOKEN_ID);
    }

    /**
     * Stored as an int in log_status.
     */
    public static void setAppCurrentVersion(Context context, int appVersion) {
        save(context, KEY_APP_CURRENT_VERSION, appVersion);
    }

    /**
     * 0 when never saved.
     */
    public static int getAppCurrentVersion(Context context) {
        return getInt(context, KEY_APP_CURRENT_VERSION);
    }

    /**
     * 0 when the register version key was never written.
     */
    private static int getRegisterVer(Context context) {
        return getInt(context, KEY_REGISTER_APP_VER);
    }

    /**
     * Defaults to true through the explicit-default reader, which returns that default for a
     * missing key.
     */
    public static boolean isInitContactFirst(Context context) {
        return getBooleanDefault(TYPE_LOG_STATUS, context, KEY_FIRST_INIT_CONTACT, true);
    }

    /**
     * Writes to log_status, the same file isInitContactFirst reads.
     */
    public static void setInitContactFirst(Context context, boolean isFirst) {
        save(context, KEY_FIRST_INIT_CONTACT, isFirst);
    }

    /**
     * Stores the flag getFirstLandPlayerTag reads.
     */
    public static void setFirstLandPlayerTag(Context context, boolean is_first) {
        save(context, KEY_FIRST_LAND_PLAYER, is_first);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getFirstLandPlayerTag(Context context) {
        return getBooleanDefault(context, KEY_FIRST_LAND_PLAYER);
    }

    /**
     * False until setKeyHasLoadStepData stores true.
     */
    public static boolean getKeyHasLoadStepData(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, IS_FIRST_GET_PEDOMETER_DATA, false);
    }

    public static void setKeyHasLoadStepData(Context context, boolean isLoad) {
        save(context, IS_FIRST_GET_PEDOMETER_DATA, isLoad);
    }

    /**
     * Reads what setFirstTimeSyncHealthPlan stored, whose parameter is the not-first-time flag;
     * false when nothing is stored.
     */
    public static boolean isNotFirstTimeSyncHealthPlan(Context context) {
        return getBooleanDefault(context, KEY_HEALTH_PLAN_SYNC_TAG);
    }

    /**
     * The value saved is isNotFirstTime as passed, not its inverse.
     */
    public static void setFirstTimeSyncHealthPlan(Context context, boolean isNotFirstTime) {
        save(context, KEY_HEALTH_PLAN_SYNC_TAG, isNotFirstTime);
    }

    /**
     * Kept in the others file, so it survives clearLogStatus.
     */
    public static void setLastInstallTime(Context context, long time) {
        save(TYPE_OTHERS, context, KEY_LAST_INSTALL_NOTIFY, time);
    }

    /**
     * -1 when never saved.
     */
    public static long getLastInstallTime(Context context) {
        return getLong(TYPE_OTHERS, context, KEY_LAST_INSTALL_NOTIFY);
    }

    /**
     * Also in the others file.
     */
    public static void setLastUpdateTime(Context context, long time) {
        save(TYPE_OTHERS, context, KEY_LAST_UPDATE_NOTIFY, time);
    }

    /**
     * -1 when never saved.
     */
    public static long getLastUpdateTime(Context context) {
        return getLong(TYPE_OTHERS, context, KEY_LAST_UPDATE_NOTIFY);
    }

    /**
     * Saves the index and the current time as two separate commits, so getPageIndexTime reports
     * when the index was last written.
     */
    public static void setPageIndex(Context context, int pageIndex) {
        save(context, KEY_PAGE_INDEX, pageIndex);
        save(context, KEY_INDEX_LOG_TIME, System.currentTimeMillis());
    }

    /**
     * 0 when nothing is stored.
     */
    public static int getPageIndex(Context context) {
        return getInt(context, KEY_PAGE_INDEX);
    }

    /**
     * -1 when setPageIndex has never run.
     */
    public static long getPageIndexTime(Context context) {
        return getLong(context, KEY_INDEX_LOG_TIME);
    }

    /**
     * Pairs with getAdStart; isAdValid reads both bounds.
     */
    public static void setAdStart(Context context, long adStart) {
        save(context, KEY_AD_START, adStart);
    }

    /**
     * Reads the end time directly with a default of 0, so an unset end puts every current time
     * after it.
     */
    public static long getAdEnd(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);

        if (sharedPreferences == null) return System.currentTimeMillis();

        long out = 0;
        out = sharedPreferences.getLong(KEY_AD_END, out);
        return out;
    }

    /**
     * An unset start defaults to the clock at the moment of reading, not to 0.
     */
    public static long getAdStart(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return 0;
        }
        long out = System.currentTimeMillis();
        out = sharedPreferences.getLong(KEY_AD_START, out);
        return out;
    }

    /**
     * Upper bound used by isAdValid, inclusive.
     */
    public static void setAdEnd(Context context, long adEnd) {
        save(context, KEY_AD_END, adEnd);
    }

    /**
     * Unlike the generic string getter, a missing key yields an empty string rather than null.
     */
    public static String getAdUrl(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return null;
        String out = "";
        out = sharedPreferences.getString(KEY_AD_URL, out);
        return out;
    }

    /**
     * Saves under the same key getAdUrl reads; null removes it.
     */
    public static void setAdImageUrl(Context context, String url) {
        save(context, KEY_AD_URL, url);
    }

    /**
     * False until setAdReady runs.
     */
    public static boolean isAdImageReady(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean(KEY_IS_AD_READY, false);
    }

    /**
     * Valid when start < now <= end. now is taken before getAdStart reads the clock, so an unset
     * start comes back equal to or later than now and fails the first test, and an unset end reads
     * 0 and fails the second. Example: start 1000, end 5000: now 3000 or 5000 gives true, now 1000
     * gives false.
     */
    public static boolean isAdValid(Context context) {
        long now = System.currentTimeMillis();
        long start = getAdStart(context);
        long end = getAdEnd(context);

        return (now > start) && (now <= end);
    }

    /**
     * Only ever writes true.
     */
    public static void setAdReady(Context context) {
        save(context, KEY_IS_AD_READY, true);
    }

    /**
     * Saved as an int in log_status.
     */
    public static void saveCoachingTeamPosition(Context context, int position) {
        save(context, COACHING_TEAM_POSITION, position);
    }
    
    /**
     * 0 when no position was saved.
     */
    public static int getCoachingTeamPosition(Context context) {
        return getInt(context, COACHING_TEAM_POSITION);
    }

    /**
     * Stores the caller's time as a long.
     */
    public static void setExitAppTime(Context context,long time){
        save(context,KEY_EXIT_APP_TIME,time);
    }

    //退出APP的时间
    public static long getExitAppTime(Context context){
        return getLong(context,KEY_EXIT_APP_TIME);
    }

    /**
     * Caller-supplied time.
     */
    public static void setFinishTaskTime(Context context,long time){
        save(context,KEY_FINISH_TASK_TTIME,time);
    }

    /**
     * -1 when never saved.
     */
    public static long getFinishTaskTime(Context context){
        return getLong(context,KEY_FINISH_TASK_TTIME);
    }

    /**
     * Caller-supplied time of the last config request.
     */
    public static void setConfigLastRequestTime(Context context,long time){
        save(context,KEY_CONFIG_LAST_REQUEST_TIME,time);
    }

    /**
     * -1 when never saved, so a caller comparing against now sees a very old time.
     */
    public static long getConfigLastRequestTime(Context context){
        return getLong(context,KEY_CONFIG_LAST_REQUEST_TIME);
    }

    /**
     * Null removes the stored URL.
     */
    public static void setSplashUrl(Context context, String splashUrl) {
        save(context, KEY_SPLASH_URL, splashUrl);
    }

    /**
     * Null when never saved.
     */
    public static String getSplashUrl(Context context) {
        return getString(context, KEY_SPLASH_URL);
    }

    /**
     * Saves the flag isPlanSetted reads, whatever the parameter is called.
     */
    public static void setPlanSetted(Context context, boolean isRegisterVersion) {
        save(context, KEY_PLAN_SETTED, isRegisterVersion);
    }

    /**
     * False when nothing is stored.
     */
    public static boolean isPlanSetted(Context context) {
        return getBoolean(context, KEY_PLAN_SETTED, false);
    }

    public static void setGuideStatus(Context context, boolean guideStatus) {
        save(context, KEY_GUIDE_STATUS, guideStatus);
    }

    /**
     * Reads the flag setGuideStatus writes, from the same log_status file, with false for a
     * missing key.
     */
    public static boolean isGuideFinish(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }
        boolean black = false;
        black = sharedPreferences.getBoolean(KEY_GUIDE_STATUS, black);
        return black;
    }

    /**
     * Null removes the stored action.
     */
    public static void setAppendAction(Context context, String appendAction) {
        save(context, KEY_APPEND_ACTION, appendAction);
    }

    /**
     * Null when unset.
     */
    public static String getAppendAction(Context context) {
        return getString(context, KEY_APPEND_ACTION);
    }

    /**
     * Kept in the others file; the day number is whatever the caller passes.
     */
    public static void setHealthHomePageFloatWidgetCloseDay(Context context, int day) {
        save(TYPE_OTHERS, context, KEY_GET_MONEY_FLOAT_WIDGET_CLOSE_DAY, day);
    }

    /**
     * 0 when never saved.
     */
    public static int getHealthHomePageFloatWidgetCloseDay(Context context) {
        return getInt(TYPE_OTHERS, context, KEY_GET_MONEY_FLOAT_WIDGET_CLOSE_DAY);
    }

    /**
     * -1 when no id is stored.
     */
    public static long getBindedDoctorId(Context cxt) {
        return getLong(cxt, KEY_MYDOCTOR_ID);
    }

    /**
     * Stored as a long in log_status.
     */
    public static void setBindedDoctorId(Context cxt, long docID) {
        save(cxt, KEY_MYDOCTOR_ID, docID);
    }

    public static void setAcceptNewMsg(Context context, boolean accept) {
        save(context, KEY_ACCEPT_NEW_MSG, accept);
    }

    /**
     * Uses the two-argument boolean getter, whose default is true, so new messages count as
     * accepted until false is saved.
     */
    public static boolean getAcceptNewMsg(Context context) {
        return getBoolean(context, KEY_ACCEPT_NEW_MSG);
    }

    public static void updateMedicalTabDefaultFragment(Context context, int fragId) {
        save(context, KEY_DEFAULT_FRAGMENT, fragId);
    }

    /**
     * Explicit default 0 for a missing key.
     */
    public static int getMedicalTabDefaultFragment(Context context) {
        return getInt(context, KEY_DEFAULT_FRAGMENT, 0);
    }

    public static void setBlackHouse(Context context, boolean isBlackHouse) {
        save(context, KEY_BLACK_HOUSE, isBlackHouse);
    }

    /**
     * False unless setBlackHouse stored true.
     */
    public static boolean isBlackHouse(Context context) {
        return getBoolean(context, KEY_BLACK_HOUSE, false);
    }

    /**
     * -1 when never saved.
     */
    public static long getHotSubjectFirstId(Context context) {
        return getLong(context, KEY_HOT_SUBJECT_ID);
    }

    public static void setHotSubjectFirstId(Context context, long id) {
        save(context, KEY_HOT_SUBJECT_ID, id);
    }

    public static void setHotSubjectHasNew(Context context, boolean isNew) {
        save(context, KEY_HOT_SUBJECT_HAS_NEW, isNew);
    }

    /**
     * Defaults to true, so a fresh install reports something new until false is stored.
     */
    public static boolean isHotSubjectHasNew(Context context) {
        return getBoolean(context, KEY_HOT_SUBJECT_HAS_NEW, true);
    }

    /**
     * Also defaults to true until setHotTopicHasNew stores false.
     */
    public static boolean isHotTopicHasNew(Context context) {
        return getBoolean(context, KEY_HOT_TOPIC_HAS_NEW, true);
    }

    public static void setHotTopicHasNew(Context context, boolean isNew) {
        save(context, KEY_HOT_TOPIC_HAS_NEW, isNew);
    }

    /**
     * Stored as a String despite the parameter name; null removes it.
     */
    public static void setHotTopicFirstStr(Context context, String id) {
        save(context, KEY_HOT_TOPIC_ID, id);
    }

    /**
     * Null when unset.
     */
    public static String getHotTopicFirstStr(Context context) {
        return getString(context, KEY_HOT_TOPIC_ID);
    }

    /**
     * Defaults to true until setAwardsIsNew stores false.
     */
    public static boolean isAwardsIsNew(Context context) {
        return getBoolean(context, KEY_AWARDS_IS_NEW, true);
    }

    public static void setAwardsIsNew(Context context, boolean isNew) {
        save(context, KEY_AWARDS_IS_NEW, isNew);
    }

    /**
     * Null removes the stored record.
     */
    public static void setLiveShowTreasureRecord(Context context, String content) {
        save(context, KEY_LIVE_SHOW_TREASURE_RECORD, content);
    }

    /**
     * Null when no record was saved.
     */
    public static String getLiveShowTreasureRecord(Context context) {
        return getString(context, KEY_LIVE_SHOW_TREASURE_RECORD);
    }

    /**
     * Same null rule as the live-show record.
     */
    public static void setVideoTreasureRecord(Context context, String content) {
        save(context, KEY_VIDEO_TREASURE_RECORD, content);
    }

    /**
     * Null when unset.
     */
    public static String getVideoTreasureRecord(Context context) {
        return getString(context, KEY_VIDEO_TREASURE_RECORD);
    }

    /**
     * Null removes the stored text.
     */
    public static void setVideoShareTips(Context context, String content) {
        save(context, KEY_VIDEO_SHARE_TIPS, content);
    }

    public static String getVideoShareTips(Context context) {
        return getString(context, KEY_VIDEO_SHARE_TIPS);
    }

    /**
     * Null removes the stored value.
     */
    public static void setVideoShareTipsAnim(Context context, String content) {
        save(context, KEY_VIDEO_SHARE_TIPS_ANIM, content);
    }

    public static String getVideoShareTipsAnim(Context context) {
        return getString(context, KEY_VIDEO_SHARE_TIPS_ANIM);
    }

    /**
     * False until setCircleEntered runs.
     */
    public static boolean isCircleEntered(Context context) {
        return getBoolean(context, KEY_CIRCLE_PATICIPATED, false);
    }

    /**
     * Only ever writes true.
     */
    public static void setCircleEntered(Context context) {
        save(context, KEY_CIRCLE_PATICIPATED, true);
    }

    /**
     * Stores a caller-supplied day number as an int.
     */
    public static void setMapTreasureSharedDay(Context context, int day) {
        save(context, KEY_HAS_SHARED_MAP_TREASURE, day);
    }

    /**
     * 0 when never saved.
     */
    public static int getMapTreasureSharedDay(Context context) {
        return getInt(context, KEY_HAS_SHARED_MAP_TREASURE);
    }

    public static void setHasNewPlan(Context context, boolean hasNew) {
        save(context, KEY_HEALTH_PLAN_HAS_NEW_PLAN, hasNew);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getHasNewPlan(Context context) {
        return getBooleanDefault(context, KEY_HEALTH_PLAN_HAS_NEW_PLAN);
    }

    public static void setShowAddButton(Context context, boolean hasNew) {
        save(context, KEY_HEALTH_PLAN_SHOW_BUTTON, hasNew);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getShowAddButton(Context context) {
        return getBooleanDefault(context, KEY_HEALTH_PLAN_SHOW_BUTTON);
    }

    /**
     * Reads log_status with default false, the same file setNoRequestPaymentCards writes.
     */
    public static boolean hasSetNoRequestPaymentCards(Context context) {
        return getBooleanDefault(TYPE_LOG_STATUS, context, KEY_NO_REQUEST_PAYMENT_CARDS, false);
    }

    public static void setNoRequestPaymentCards(Context context, boolean hasSet) {
        save(context, KEY_NO_REQUEST_PAYMENT_CARDS, hasSet);
    }

    /**
     * Uses != rather than >, so it is also true when the stored day is ahead of today, for
     * instance after the device clock is moved back. Unset reads as 0 and gives true.
     */
    public static boolean CheckPaymentCardsDay(Context context) {
        int today = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        int last_check_paymentcardlist_day = getInt(context, KEY_GET_PAYMENT_CARDS_DAY_INT);
        return (today != last_check_paymentcardlist_day);
    }

    /**
     * Marks today so CheckPaymentCardsDay is false for the rest of the day.
     */
    public static void setPaymentCardsDayInt(Context context) {
        save(context, KEY_GET_PAYMENT_CARDS_DAY_INT, Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000));
    }

    /**
     * 0 when never saved; the day number comes from the caller.
     */
    public static int getNewUserGiftCheckDay(Context context) {
        return getInt(context, KEY_NEW_USER_GIFT_CHECK_DAY);
    }

    public static void setNewUserGiftCheckDay(Context context, int day) {
        save(context, KEY_NEW_USER_GIFT_CHECK_DAY, day);
    }

    /**
     * Reads through getBoolean2 with default false.
     */
    public static boolean getNewUserGiftHasNullResponse(Context context) {
        return getBoolean2(TYPE_LOG_STATUS, context, KEY_NEW_USER_GIFT_NULL_RESPONSE, false);
    }

    /**
     * Writes to log_status, where getBoolean2 reads here.
     */
    public static void setNewUserGiftHasNullResponse(Context context, boolean is_null) {
        save(context, KEY_NEW_USER_GIFT_NULL_RESPONSE, is_null);
    }

    public static void saveLastAppVersion(Context context, int appVersion) {
        save(context, KEY_LAST_APP_VERSION, appVersion);
    }

    /**
     * 0 when never saved.
     */
    public static int getLastAppVersion(Context context) {
        return getInt(context, KEY_LAST_APP_VERSION);
    }

    /**
     * Names log_status explicitly, the same file the shorter overloads use.
     */
    public static void setLasttimeOpenMsgBox(Context context, long time) {
        save(TYPE_LOG_STATUS, context, KEY_LAST_TIME_OPEN_MSG_BOX, time);
    }

    /**
     * -1 when never saved.
     */
    public static long getLasttimeOpenMsgBox(Context context) {
        return getLong(TYPE_LOG_STATUS, context, KEY_LAST_TIME_OPEN_MSG_BOX);
    }

    public static void setLasttimeMsgIncoming(Context context, long time) {
        save(TYPE_LOG_STATUS, context, KEY_LAST_TIME_MSG_INCOMING, time);
    }

    /**
     * -1 when never saved.
     */
    public static long getLasttimeMsgIncoming(Context context) {
        return getLong(TYPE_LOG_STATUS, context, KEY_LAST_TIME_MSG_INCOMING);
    }

    public static void setLasttimeMsgCount(Context context, int count) {
        save(TYPE_LOG_STATUS, context, KEY_LAST_TIME_MSG_COUNT, count);
    }

    /**
     * 0 when never saved.
     */
    public static int getLasttimeMsgCount(Context context) {
        return getInt(TYPE_LOG_STATUS, context, KEY_LAST_TIME_MSG_COUNT);
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static boolean getH5CacheState(Context context) {
        return getBoolean(context, KEY_H5_CACHE_STATE, true);
    }

    /**
     * Saves the parameter unchanged under the cache-state key.
     */
    public static void setH5CacheState(Context context, boolean mForceCloseH5Cache) {
        save(context, KEY_H5_CACHE_STATE, mForceCloseH5Cache);
    }

    /**
     * Compares against a caller-chosen key in log_status. Unboxing throws NullPointerException if
     * version is null. An unwritten key reads as -1, so only a version of -1 matches it.
     */
    public static boolean isH5CacheLatest(Context context, String key, Long version) {
        long cachedVersion = getLong(context, key);
        return version.longValue() == cachedVersion;
    }

    /**
     * Use the same key later passed to isH5CacheLatest. version.longValue() runs before save,
     * outside its try block, so a null version throws here.
     */
    public static void updateH5CacheVersion(Context context, String key, Long version) {
        save(context, key, version.longValue());
    }

    public static int getHeadLineFootTipCheckDay(Context context) {
        return getInt(context, KEY_HEAD_LINE_FOOT_TIP_CHECK_DAY);
    }

    public static void setHeadLineFootTipCheckDay(Context context, int day) {
        save(context, KEY_HEAD_LINE_FOOT_TIP_CHECK_DAY, day);
    }

    /**
     * Kept in the others file with default false.
     */
    public static boolean isTabBarIconUpdated(Context context) {
        return getBoolean(TYPE_OTHERS, context, KEY_HOME_ENTRANCE_ICON_UPDATE_STATE, false);
    }

    public static void setTabBarIconUpdated(Context context, boolean state) {
        save(TYPE_OTHERS, context, KEY_HOME_ENTRANCE_ICON_UPDATE_STATE, state);
    }

    /**
     * 0 when never saved.
     */
    public static int getTabBarIconDirVersion(Context context) {
        return getInt(TYPE_OTHERS, context, KEY_HOME_ENTRANCE_ICON_VERSION);
    }

    public static void setTabBarIconDirVersion(Context context, int version) {
        save(TYPE_OTHERS, context, KEY_HOME_ENTRANCE_ICON_VERSION, version);
    }

    /**
     * 0 when never saved.
     */
    public static int getTabBarIconRequestDay(Context context) {
        return getInt(TYPE_OTHERS, context, KEY_HOME_ENTRANCE_ICON_REQUEST_DAY);
    }

    public static void setTabBarIconRequestDay(Context context, int day) {
        save(TYPE_OTHERS, context, KEY_HOME_ENTRANCE_ICON_REQUEST_DAY, day);
    }

    /**
     * Builds one key per index, e.g. index 2 gives home_entrance_icon_array_string_2, so each
     * index keeps its own set; a null set removes that index's entry.
     */
    public static void setTabBarIconImgStringSet(Context context,Set<String> set,int index) {
        save(TYPE_OTHERS, context, String.format("%s_%d", KEY_HOME_ENTRANCE_ICON_ARRAY_STRING, index), set);
    }

    /**
     * Same key formula as the setter; null when nothing is stored for that index. The set comes
     * from the preferences cache, so change a copy rather than the returned object.
     */
    public static Set<String> getTabBarIconImgStringSet(Context context,int index) {
        return getStringSet(TYPE_OTHERS, context, String.format("%s_%d", KEY_HOME_ENTRANCE_ICON_ARRAY_STRING, index));
    }

    public static void setActiveNetworkType(Context context, int type) {
        save(TYPE_OTHERS, context, KEY_GET_ACTIVE_NETWORK_TYPE, type);
    }

    /**
     * Defaults to -1, so a stored 0 can be told apart from a type never saved.
     */
    public static int getActiveNetworkType(Context context) {
        return getInt(TYPE_OTHERS, context, KEY_GET_ACTIVE_NETWORK_TYPE, -1);
    }

    public static void setLocalH5RevCacheInit(Context context, boolean state) {
        save(TYPE_OTHERS, context, KEY_LOCAL_H5_REV_CACHE_INIT, state);
    }

    /**
     * False when nothing is stored in the others file.
     */
    public static boolean isLocalH5RevCacheInit(Context context) {
        return getBoolean(TYPE_OTHERS, context, KEY_LOCAL_H5_REV_CACHE_INIT, false);
    }

    public static void setShortVideoEncoderType(Context context, int type) {
        save(context, KEY_SHORT_VIDEO_ENCODER_TYPE, type);
    }

    public static int getShortVideoEncoderType(Context context) {
        // Explicit default 0 when unset.
        return getInt(context, KEY_SHORT_VIDEO_ENCODER_TYPE,0);
    }

    /**
     * Null removes the stored name.
     */
    public static void updateDynamicPatchName(Context context, String name) {
        save(context, KEY_DYNAMIC_PATCH_NAME_10001, name);
    }

    /**
     * Null when unset.
     */
    public static String getDynamicPatchName(Context context){
        return getString(context, KEY_DYNAMIC_PATCH_NAME_10001);
    }

    /**
     * The count is kept as a String, not an int.
     */
    public static void updateDynamicPatchTimes(Context context, String times) {
        save(context, KEY_DYNAMIC_PATCH_TIMES, times);
    }

    /**
     * Null when unset.
     */
    public static String getDynamicPatchTimes(Context context){
        return getString(context, KEY_DYNAMIC_PATCH_TIMES);
    }

    /**
     * Null when no target id was saved.
     */
    public static String getHotNewsTargetId(Context context) {
        return getString(context, KEY_HOT_NEWS_TARGET_ID);
    }

    public static void setHotNewsTargetId(Context context,String hotNewsTargetId) {
        save(context, KEY_HOT_NEWS_TARGET_ID, hotNewsTargetId);
    }

    /**
     * Kept in the others file.
     */
    public static void setUpdateNetType(Context context, int type){
        save(TYPE_OTHERS ,context,KEY_UPDATE_NET_TYPE,type);
    }

    /**
     * 0 when nothing is stored.
     */
    public static int getUpdateNetType(Context context){
        return getInt(TYPE_OTHERS,context,KEY_UPDATE_NET_TYPE,0);
    }

    public static int getUnfinishTaskCount(Context context) {
        // 0 when never saved.
        return getInt(context, KEY_UNFINISH_TASK_COUNT);
    }

    public static void setUnfinishTaskCount(Context context, int taskCount) {
        save(context, KEY_UNFINISH_TASK_COUNT, taskCount);
    }

    /**
     * A stored 0 is treated as unset. Example: stored 0 with defaultValue 7 returns 7; stored 3
     * returns 3. When a value exists the file is read twice.
     */
    public static int getSpCheckItemKey(Context context, int defaultValue) {
        if (RNSharedPreferenceUtil.getInt(context, KEY_KSP_CHECK_NAME) != 0) {
            return RNSharedPreferenceUtil.getInt(context, KEY_KSP_CHECK_NAME);
        }
        return defaultValue;
    }

    public static void setSpCheckItemKey(Context context, int key) {
        save(context, KEY_KSP_CHECK_NAME, key);
    }

    /**
     * Same rule: 0 or missing yields defaultValue, any other stored int is returned.
     */
    public static int getKeySpSettingTarget(Context context, int defaultValue) {
        if (RNSharedPreferenceUtil.getInt(context, KEY_SP_SETTING_TARGET) != 0) {
            return RNSharedPreferenceUtil.getInt(context, KEY_SP_SETTING_TARGET);
        }
        return defaultValue;
    }

    public static void setKeySpSettingTarget(Context context, int target) {
        save(context, KEY_SP_SETTING_TARGET, target);
    }

    /**
     * Uses the two-argument boolean getter, so the result is true until false is saved.
     */
    public static boolean getKeySpSettingItemKey(Context context) {
        return RNSharedPreferenceUtil.getBoolean(context, KEY_SP_SETTING_ITEM_KEY);
    }

    public static void setKeySpSettingItemKey(Context context, boolean settingItemKey) {
        save(context, KEY_SP_SETTING_ITEM_KEY, settingItemKey);
    }

    /**
     * Records the current time, not a caller value.
     */
    public static void setKeyNewAlarmTime(Context context) {
        save(context, KEY_NEW_ALARM_TIME, System.currentTimeMillis());
    }

    /**
     * -1 when never saved.
     */
    public static long getNewAlarmTime(Context context) {
        return getLong(context, KEY_NEW_ALARM_TIME);
    }

    /**
     * Stored as a float in log_status.
     */
    public static void setKeySpStepDataTotalDistanceLast(Context context, float totalDistance) {
        save(context, KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST, totalDistance);
    }

    /**
     * 0f when never saved.
     */
    public static float getKeySpStepDataTotalDistanceLast(Context context) {
        return getFloat(context, KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getPAFInitResult(Context context) {
        return getBooleanDefault(context, KEY_SP_PAF_INIT_RESULT);
    }

    public static void setPAFInitResult(Context context, boolean initResult) {
        save(context, KEY_SP_PAF_INIT_RESULT, initResult);
    }

    public static boolean isGetHCUserHealthPara(Context context) {
        return getBoolean(context, KEY_IS_GET_HC_USER_HEALTH_PARA, false);
    }

    public static void setGetHCUserHealthPara(Context context, boolean isGet) {
        save(context, KEY_IS_GET_HC_USER_HEALTH_PARA, isGet);
    }

    /**
     * Defaults to 1 in the default_settings file.
     */
    public static int getMainTipsStep(Context context) {
        return getInt(TYPE_DEFAULT, context, KEY_MAIN_TIPS_STEP, 1);
    }

    public static void setMainTipsStep(Context context, int step) {
        save(TYPE_DEFAULT, context, KEY_MAIN_TIPS_STEP, step);
    }

    /**
     * True until showMainTipsDone writes false into default_settings.
     */
    public static boolean shouldShowMainTips(Context context) {
        return getBoolean(TYPE_DEFAULT, context, KEY_SHOULD_SHOW_MAIN_TIPS, true);
    }

    /**
     * Only ever writes false.
     */
    public static void showMainTipsDone(Context context) {
        save(TYPE_DEFAULT, context, KEY_SHOULD_SHOW_MAIN_TIPS, false);
    }

    /**
     * Stored as a long in log_status.
     */
    public static void setPlayCurrentPosition(Context context, long position){
        save(context,KEY_EXIT_PLAY_CURRENT_POSITION,position);
    }

    /**
     * -1 when never saved.
     */
    public static long getPlayCurrentPosition(Context context){
        return getLong(context,KEY_EXIT_PLAY_CURRENT_POSITION);
    }

    /**
     * Overloads without a type all write to log_status, the same file the type-less getters read.
     */
    public static void save(Context context, String key, boolean value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }


    static void save(Context context, String key, int value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    static void save(Context context, String key, long value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    static void save(Context context, String key, float value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    /**
     * Opens the named file, puts the value and commits synchronously. A null key skips the put but
     * still commits an empty edit. Any exception, including one from a null Context, is caught and
     * printed, so the caller gets no signal.
     */
    public static void save(String type, Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            if (key != null) {
                editor.putBoolean(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the boolean version, with putInt.
     */
    public static void save(String type, Context context, String key, int value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            if (key != null) {
                editor.putInt(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the boolean version, with putLong.
     */
    public static void save(String type, Context context, String key, long value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            if (key != null) {
                editor.putLong(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the boolean version, with putFloat.
     */
    static void save(String type, Context context, String key, float value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            if (key != null) {
                editor.putFloat(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void save(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    /**
     * Public route for string writes into log_status under a caller-chosen key.
     */
    public static void saveStringValue(Context context, String key, String value){
        save(TYPE_LOG_STATUS, context, key, value);
    }

    /**
     * Reads from log_status, the file saveStringValue writes.
     */
    public static String getStringValue(Context context, String key){
        return getString(context, key);
    }

    /**
     * A null key returns before the file is opened. A null value removes the key, so a later
     * string read returns null for it.
     */
    public static void save(String type, Context context, String key, String value) {
        if (key == null) return;
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            if (value != null) {
                editor.putString(key, value);
            } else {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null rules as the String save; the set is handed to putStringSet as it is.
     */
    public static void save(String type, Context context, String key, Set<String> set) {
        if (key == null) return;
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            if (set != null) {
                editor.putStringSet(key, set);
            } else {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to the three-argument reader, so a missing key reads as true.
     */
    static boolean getBoolean(Context context, String key) {
        return getBoolean(TYPE_LOG_STATUS, context, key);
    }


    /**
     * Caller picks the default for a missing key.
     */
    static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(TYPE_LOG_STATUS, context, key, defaultValue);
    }


    /**
     * A missing key reads as false.
     */
    static boolean getBooleanDefault(Context context, String key) {
        return getBooleanDefault(TYPE_LOG_STATUS, context, key);
    }

    /**
     * A missing key reads as 0.
     */
    static int getInt(Context context, String key) {
        return getInt(TYPE_LOG_STATUS, context, key);
    }


    static int getInt(Context context, String key, int defaultValue) {
        return getInt(TYPE_LOG_STATUS, context, key, defaultValue);
    }

    /**
     * A missing key reads as -1.
     */
    static long getLong(Context context, String key) {
        return getLong(TYPE_LOG_STATUS, context, key);
    }

    /**
     * A missing key reads as 0f.
     */
    static float getFloat(Context context, String key) {
        return getFloat(TYPE_LOG_STATUS, context, key);
    }

    /**
     * A missing key reads as null.
     */
    static String getString(Context context, String key) {
        return getString(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Returns the stored value or defaultValue; the initial true on out is overwritten by the
     * read.
     */
    static boolean getBoolean(String type, Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return true;
        boolean out = true;
        out = sharedPreferences.getBoolean(key, defaultValue);
        return out;
    }


    /**
     * A missing key reads as true.
     */
    public static boolean getBoolean(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return true;
        return sharedPreferences.getBoolean(key, true);
    }

    /**
     * Same read as getBoolean with a default, except that the branch with no preferences object
     * gives false instead of true.
     */
    public static boolean getBoolean2(String type, Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return false;
        boolean out = false;
        out = sharedPreferences.getBoolean(key, defaultValue);
        return out;
    }


    /**
     * A missing key reads as false.
     */
    static boolean getBooleanDefault(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return false;
        boolean out = false;
        out = sharedPreferences.getBoolean(key, out);
        return out;
    }

    /**
     * Returns defaultValue both for a missing key and when no preferences object comes back.
     */
    static boolean getBooleanDefault(String type, Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return defaultValue;
        return sharedPreferences.getBoolean(key, defaultValue);
    }


    /**
     * A missing key reads as 0.
     */
    public static int getInt(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return 0;
        int out = 0;
        out = sharedPreferences.getInt(key, out);
        return out;
    }


    /**
     * A missing key yields defaultValue.
     */
    static int getInt(String type, Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * -1 marks a missing key for every long getter here; getScore clamps it to 0, and other
     * callers see -1 as it is.
     */
    public static long getLong(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return 0;
        long out = -1;
        out = sharedPreferences.getLong(key, out);
        return out;
    }

    /**
     * A missing key reads as 0f.
     */
    static float getFloat(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return 0f;
        float out = 0f;
        out = sharedPreferences.getFloat(key, out);
        return out;
    }

    /**
     * A missing key reads as null, not an empty string.
     */
    public static String getString(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return "";
        String out = null;
        out = sharedPreferences.getString(key, out);
        return out;
    }

    /**
     * Null when no set is stored under the key.
     */
    public static Set<String> getStringSet(String type, Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return null;
        return sharedPreferences.getStringSet(key, null);
    }


    /**
     * Removes every key in the named file only; other files keep their values. Exceptions are
     * caught and printed.
     */
    public static void clearPreference(String type, Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks log_status only.
     */
    static boolean contains(Context context, String key) {
        return contains(context, TYPE_LOG_STATUS, key);
    }

    /**
     * Here the file name is the second argument, unlike the other helpers where it comes first.
     */
    static boolean contains(Context context, String type, String key) {
        return context.getSharedPreferences(type, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Works on log_status only. A null key leaves the file unchanged but still commits.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    TYPE_LOG_STATUS, Context.MODE_PRIVATE
            ).edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes log_status, which holds most settings here: the score, ad times and every flag written
     * by the type-less save overloads. Values in default_settings, others and jpush_device_token
     * survive.
     */
    public static void clearLogStatus(Context context) {
        clearPreference(TYPE_LOG_STATUS, context);
    }

}
