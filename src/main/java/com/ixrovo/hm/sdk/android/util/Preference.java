/*
 * Static helpers over Android SharedPreferences. Every call opens the named preference file in
 * MODE_PRIVATE; writes go through an Editor and are committed synchronously. Overloads without a
 * type argument forward to TYPE_DEFAULT. Domain accessors for the first-start flag, location names
 * and a doctor draft cache are built on these same primitives. The class also holds many shared
 * string keys and action names. No state is kept in memory between calls; all state lives in the
 * preference files, so calls need no particular order.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;


public class Preference {

    /**
     * File name used by every overload without a type argument, by remove(Context, String), and by
     * the first-start and location helpers.
     */
    public static final String TYPE_DEFAULT = "default_settings";

    /**
     * Overload choice follows the static type of value: save(c, "k", 5) stores an int and save(c,
     * "k", 5L) stores a long. Reading a key back with a getter of another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static void save(Context c, String key, String value){
        save(TYPE_DEFAULT,c, key, value);
    }

    public static void save(Context c, String key, boolean value){
        save(TYPE_DEFAULT,c, key, value);
    }

    public static void save(Context c, String key, int value){
        save(TYPE_DEFAULT,c, key, value);
    }

    public static void save(Context c, String key, long value){
        save(TYPE_DEFAULT,c, key, value);
    }

    public static void save(Context c, String key, float value){
        save(TYPE_DEFAULT,c, key, value);
    }

    public static void save(String type, Context c, String key, String value){
        try {
            // A null key skips the whole write, so nothing is committed.
            if (key != null) {
                SharedPreferences mPreferences = c.getSharedPreferences(
                        type, android.content.Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                // A null value deletes the key, so save(c, key, null) acts as a remove.
                if (value != null) {
                    mEditor.putString(key, value);
                } else {
                    mEditor.remove(key);
                }

                // commit writes to disk before returning. Its boolean success result is ignored,
                // and exceptions such as a null context are only printed.
                mEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(String type, Context c, String key, int value) {
        try {
            SharedPreferences mPreferences = c.getSharedPreferences(
                    type, android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            // Unlike the String variant, a null key still opens and commits an editor, just with
            // no change in it.
            if (key != null)
                mEditor.putInt(key, value);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(String type, Context c, String key, boolean value) {
        try {
            SharedPreferences mPreferences = c.getSharedPreferences(
                    type, android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            if (key != null)
                mEditor.putBoolean(key, value);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(String type, Context c, String key, long value) {
        try {
            SharedPreferences mPreferences = c.getSharedPreferences(
                    type, android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            if (key != null)
                mEditor.putLong(key, value);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(String type, Context c, String key, float value) {
        try {
            SharedPreferences mPreferences = c.getSharedPreferences(
                    type, android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            if (key != null)
                mEditor.putFloat(key, value);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(Context c, String key){
        return getString(TYPE_DEFAULT,c,key);
    }

    public static String getString(String type, Context c, String key){
        String value = null;
        // Getters have no try/catch, so a null context or a type mismatch throws to the caller.
        SharedPreferences preferences = c.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        if (preferences != null) {
            // Returns null when the key is absent.
            value = preferences.getString(key, null);
        }
        return value;
    }

    public static long getLong(Context c, String key){
        return getLong(TYPE_DEFAULT,c,key);
    }

    public static long getLong(String type, Context c, String key){
        long value = 0;
        SharedPreferences preferences = c.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        if (preferences != null) {
            // A stored 0 and an absent key both give 0. Use contains to tell them apart.
            value = preferences.getLong(key,0);
        }
        return value;
    }

    public static int getInt(Context c, String key){
        return getInt(TYPE_DEFAULT,c,key);
    }

    public static int getInt(String type, Context c, String key){
        int value = 0;
        SharedPreferences preferences = c.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        if (preferences != null) {
            value = preferences.getInt(key, 0);
        }
        return value;
    }

    public static boolean getBoolean(Context c, String key){
        return getBoolean(TYPE_DEFAULT,c,key);
    }

    public static boolean getBoolean(String type, Context c, String key){
        // The boxed Boolean is unboxed on return. The result is false when the key is absent.
        Boolean value = false;
        SharedPreferences preferences = c.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        if (preferences != null) {
            value= preferences.getBoolean(key, false);
        }
        return value;
    }


    public static boolean getBoolean(String type, Context c, String key, boolean defaultValue ){
        Boolean value = false;
        SharedPreferences preferences = c.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        if (preferences != null) {
            // defaultValue is returned only when the key is absent, never when it is stored as
            // false.
            value= preferences.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static float getFloat(Context c, String key){
        return getFloat(TYPE_DEFAULT,c,key);
    }

    public static float getFloat(String type, Context c, String key){
        float value = 0;
        SharedPreferences preferences = c.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        if (preferences != null) {
            value = preferences.getFloat(key, 0);
        }
        return value;
    }


    public static boolean contains(Context context, String type, String key){
        SharedPreferences shp = context.getSharedPreferences(type,
                android.content.Context.MODE_PRIVATE);
        // Throws on a null context, because nothing is caught here.
        return shp.contains(key);
    }

    public static boolean contains(Context context, String key){
        return contains(context,TYPE_DEFAULT,key);
    }

    /**
     * Always targets TYPE_DEFAULT. Use remove(type, c, key) for other files.
     */
    public static void remove(Context context, String key){
        try {
            SharedPreferences mPreferences = context.getSharedPreferences(
                    TYPE_DEFAULT, android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            if (key != null) {
                mEditor.remove(key);
            }

            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String type, Context c, String key){
        try {
            SharedPreferences mPreferences = c.getSharedPreferences(
                    type, android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            if (key != null) {
                mEditor.remove(key);
            }

            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearPreference(String type,Context context){
        try {
            SharedPreferences preference = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            // Clears every key of that file. For TYPE_DEFAULT this includes the first-start flag
            // and the location entries.
            editor.clear();
            editor.commit();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static String KEY_LOGIN_STATE = "key_login_state";

    public static String PHONE_NUMBER = "phone_number";
    public static String DYNAMIC_CODE ="dynamic_code";
    public static String IS_DEVICE_TRUST ="is_device_trust";

    public static String ACTION_FIND_PWD = "action_find_pwd";
    public static String ACTION_SET_PASSWORD = "action_set_password";
    public static String ACTION_REQUEST_USER_ACQUIRE = "action_request_user_acquire";
    public static String ACTION_REQUEST_TRUST_DEVICE = "action_request_trust_device";

    public static String EXTRA_SMS_CONTENT = "sms_content";

    public static String EXTRA_UP_STREAM_SMS_PHONE_NUMBER = "up_stream_sms_phone_number";

    public static String EXTRA_HIDE_WECHAT = "hide_wechat";
    public static String EXTRA_HIDE_GLANCE = "hide_glance";

    public static final String EXTRA_FROM = "from";
    public static String EXTRA_SAFETY_QUESTION = "question";
    public static String ACTION_PERSON_LIST_UPDATE = "action_person_list_update";
    public static String DEVICE_REGISTER ="device_register";
    public static String EXTRA_CHOOSE_ANSWER = "choose_answer";


    public static String ACTION_REGISTER_RESULT = "com.ixrovo.pd.action.register_result";

    public static final String BC_ACTION_NOTIFY_MESSAGE = "com.ixrovo.usercenter.action_notify_message";
    public static final String BC_ACTION_NOTIFY_CREDITS = "com.ixrovo.usercenter.action_notify_credits";
    /**
     * 没有已激活的设备
     */
    public static String BC_ACTION_NO_ACTIVE_DEVICE = "com.ixrovo.usercenter.action_no_active_device";

    private static String KEY_FIRST_BOOT_APP = "key_first_start_app";

    /**
     * Default true means a file that has never held the key reports a first start.
     */
    private static final boolean DEFAULT_VALUE_FIRST_BOOT = true;

    public static boolean isAppFirstStart(Context context){
        // Stays true until setAppFirstStart writes false into TYPE_DEFAULT, and becomes true again
        // if that key is removed or the file is cleared.
        return getBoolean(TYPE_DEFAULT,context,KEY_FIRST_BOOT_APP,DEFAULT_VALUE_FIRST_BOOT);
    }

    public static void setAppFirstStart(Context context){
        save(context,KEY_FIRST_BOOT_APP,false);
    }

    /**
     * Location values are stored as Strings in TYPE_DEFAULT. Passing null to one of the setters
     * below deletes the key through the String save.
     */
    public static String KEY_CURRENT_CITY = "city";
    public static String KEY_CURRENT_CITY_CODE = "city_code";
    public static String KEY_CURRENT_COUNTRY = "county";
    public static String KEY_CURRENT_PROVINCE = "province";

    public static String obtainCityName(Context context){
        return getString(context,KEY_CURRENT_CITY);
    }

    public static void setCityName(Context context,String cityName){
        save(context,KEY_CURRENT_CITY,cityName);
    }

    public static String obtainCountryName(Context context){
        return getString(context,KEY_CURRENT_COUNTRY);
    }

    public static void setCountryName(Context context,String country){
        save(context,KEY_CURRENT_COUNTRY,country);
    }

    public static String obtainProvinceName(Context context){
        return getString(context,KEY_CURRENT_PROVINCE);
    }

    public static void setProvinceName(Context context,String province){
        save(context,KEY_CURRENT_PROVINCE,province);
    }

    public static String obtainCityCode(Context context){
        return getString(context,KEY_CURRENT_CITY_CODE);
    }

    public static void setCityCode(Context context,String cityCode) {
        save(context, KEY_CURRENT_CITY_CODE, cityCode);
    }

    public static boolean isDifferentCity(Context context,String city){
        String oldCity =obtainCityName(context);
        // Returns true only when both names exist and differ, compared case-sensitively. Examples:
        // stored "A" with city "B" gives true; nothing stored gives false; a null city gives
        // false; "A" against "A" gives false.
        return (city!=null && oldCity!=null) && !city.equals(oldCity);
    }
    public static String ACTION = "action";

    public static String ACTION_LOGIN = "action_login" ;
    public static String ACTION_LOGIN_BY_SMSPWD = "action_login_by_smspwd" ;
    public static String ACTION_REGISTER = "action_register" ;
    public static String ACTION_START_APP = "action_start_app";

    public static String ACTION_FINISH = "action_finish";
    public static String ACTION_CHECK_APP_UPDATE = "com.ixrovo.papd.action_check_app_update" ;

    public static String EXTRA_PERSON_ID = "person_id";
    public static final String PERSON_NAME = "person_name";

    public static String ACTION_SPLASH = "com.ixrovo.pd.action.splash";
    public static String ACTION_NOVICE_GUIDE = "com.ixrovo.pd.action.novice";
    public static String EXTRA_MAIN_UI = "main_ui_action";
    public static final String FROM_REGISTER = "register";
    public static final String EXTRA_DATA = "data";

    public static final String EXTRA_IS_SYNC_COOKIE = "is_sync_cookie";

    public static String EXTRA_DR_INFO = "dr_info";
    public static String EXTRA_DOCTOR_ID = "doctor_id";



    public static String EXTRA_DEPARTMENT_CODE = "department_code";
    public static String EXTRA_DEPARTMENT_NAME = "department_name";
    public static String EXTRA_USER_INFO = "user_info";
    public static String EXTRA_USER_ID = "user_id";
    public static String EXTRA_USER_NAME = "user_name";

    public static String ACTION_SHARE_RESULT = "action_share_result";
    public static String EXTRA_CODE = "code";

    public static String EXTRA_MESSAGE = "message";

    public static int CODE_REGISTER_SUCCESS = 0x000A;
    public static int CODE_REGISTER = 0x000B;


    public static String EXTRA_SELECT_TYPE = "type";
    public static String EXTRA_SELECT_CURRENT_VALUE = "value";
    public static String EXTRA_SELECT_CURRENT_VALUES = "values";
    public static String EXTRA_SELECT_CURRENT_VALUE_ID = "value_id";
    public static String EXTRA_SELECT_CURRENT_SERVICE_MINUTES_DESCRIPTION = "service_minutes_description";
    public static String EXTRA_SELECT_CURRENT_SERVICE_PRICE_TYPE = "service_price_type";

    public static final String START_TIME = "start_time";

    /**
     * Draft doctor-profile texts kept while the doctor fills the guide pages, in their own file.
     */
    private static final String TYPE_DOCTOR_INFO_CACHE = "doctor_info_cache";

    /**
     * A null value removes the entry, as the String save does. Clearing TYPE_DEFAULT leaves this
     * file untouched.
     */
    public static void setDoctorInfoCacheString(Context context, String key, String value) {
        save(TYPE_DOCTOR_INFO_CACHE, context, key, value);
    }

    public static String getDoctorInfoCacheString(Context context, String key) {
        return getString(TYPE_DOCTOR_INFO_CACHE, context, key);
    }

    public static void removeDoctorInfoCache(Context context, String key) {
        // Deletes one key from the draft file only. The other draft entries stay.
        remove(TYPE_DOCTOR_INFO_CACHE, context, key);
    }

    public static String EXTRA_MANUAL_APP_UPDATE = "manual_app_update";

    public static String EXTRA_HIDE_REG_LOG_UI = "hide_reg_login";


    public static final String PERSON = "person";

    public static String IS_FIRST_TO_MSG = "is_first_to_msg";
    public static String IS_FIRST_ALARM = "is_first_alarm";

    public static final String START_TYPE = "start_type";
    public static final String START_TYPE_PUSH = "start_type_push";

    public static final String PUSH_MESSAGE_LAST_KEY = "push_message_last_key";

    // for app reject update
    public static final String APP_LATEST_VER = "app_latest_ver";
    public static final String APP_REJECT_UPDATE_TIME = "app_reject_update_time";
    // for push allow flag
    public static final String PUSH_ALLOW = "push_allow";
 }
