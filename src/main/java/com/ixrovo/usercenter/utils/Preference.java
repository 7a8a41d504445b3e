/*
 * String constants for keys and values: phone number and dynamic code, an "action" key, action
 * values for login, SMS-password login, register, find password, set password, start app, finish
 * and request user acquire, and extra names for SMS content, upstream SMS phone number, person id,
 * main UI action and chosen answer.
 */
package com.ixrovo.usercenter.utils;

/**
 * @desc 常数
 */
public class Preference {

    public static String PHONE_NUMBER   = "phone_number";
    public static String DYNAMIC_CODE   = "dynamic_code";
    public static String ACTION         = "action";
    public static String ACTION_LOGIN   = "action_login";
    public static String ACTION_LOGIN_BY_SMSPWD  = "action_login_by_smspwd";
    public static String ACTION_REGISTER = "action_register";
    public static String ACTION_FIND_PWD = "action_find_pwd";
    public static String ACTION_SET_PASSWORD = "action_set_password";
    public static String ACTION_START_APP = "action_start_app";
    public static String ACTION_FINISH = "action_finish";
    public static String ACTION_REQUEST_USER_ACQUIRE = "action_request_user_acquire";
    public static String EXTRA_SMS_CONTENT = "sms_content";
    public static String EXTRA_UP_STREAM_SMS_PHONE_NUMBER = "up_stream_sms_phone_number";
    public static String EXTRA_PERSON_ID = "person_id";
    public static String EXTRA_MAIN_UI = "main_ui_action";
    public static String EXTRA_CHOOSE_ANSWER = "choose_answer";
}
