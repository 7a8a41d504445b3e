/*
 * Only string constants live here. They must stay distinct within the object they key, because
 * JSONObject.put on a repeated key overwrites the earlier value. EventHeader fills the header
 * keys, EventUploader.post nests that header and the event array under str_header and str_body,
 * and postExposure writes the exp_ keys at the top level of its own message.
 */
package com.ixrovo.eventanalysis.common;

/**
 * Field names used as JSON keys in the uploaded message. Numeric strings form the compact header
 * and body format, and the exp_ names form the flat format built by postExposure. Changing a value
 * changes what the receiving side must parse.
 */
public final class EventField {
    private EventField() {}

    // header
    public static final String str_time = "1";
    public static final String str_app_version = "2";
    public static final String str_appid = "3";
    public static final String str_channel = "4";
    /**
     * EventHeader writes the fixed string "2.2.0" here; str_sdk_version is a separate key filled
     * from DeviceUtil.getSdkVersion().
     */
    public static final String str_SDOVer = "5";
    public static final String str_os = "6";
    public static final String str_os_version = "7";
    public static final String str_lac = "8";
    public static final String str_cid = "9";
    public static final String str_mcc = "10";
    public static final String str_mnc = "11";
    public static final String str_carrier = "12";
    public static final String str_access = "13";
    public static final String str_lat = "15";
    public static final String str_lng = "16";
    public static final String str_country = "17";
    public static final String str_language = "18";
    /**
     * Written as whole hours: the raw offset in milliseconds divided by 3,600,000 with truncation,
     * so +5:30 (19,800,000 ms) is sent as 5. Falls back to 8 from Constants.DEFAULT_TIMEZONE.
     */
    public static final String str_timezone = "19";
    /**
     * Set to the number 0 only when the network type string equals "Wi-Fi"; no address is written.
     */
    public static final String str_wifi_ip = "20";
    public static final String str_device_model = "21";
    /**
     * Formatted as width*height in pixels, for example 1080*2340.
     */
    public static final String str_resolution = "22";
    @Deprecated
    public static final String str_Line1_Number = "23";
    /**
     * Holds Unknown on API 29 and above, and below that the IMEI when it was read with the privacy
     * flag set.
     */
    public static final String str_device_id = "24";
    /**
     * Carries the same Android ID as str_android_id; both keys are left out while no ID has been
     * read.
     */
    public static final String str_guid = "25";
    public static final String str_mac = "26";
    @Deprecated
    public static final String str_SimNumber = "27";
    public static final String str_event = "29";
    public static final String str_event_desc = "30";
    /**
     * The string "0" for landscape, "1" for portrait, "2" or "3" from the hard keyboard state,
     * otherwise "-1".
     */
    public static final String str_Orient = "31";
    public static final String str_page_id = "32";
    /**
     * Falls back to Unknown in the header when the configured id is empty or "-1".
     */
    public static final String str_user_id = "33";
    public static final String str_state = "34";
    public static final String str_reserve1 = "35";
    /**
     * The message built by EventUploader.post has exactly these two top-level keys: the header
     * object and the array of event bodies.
     */
    public static final String str_header = "36";
    public static final String str_body = "37";
    /**
     * Only present when EventAnalysisManager.oaId is non-empty.
     */
    public static final String str_oaid = "40";
    public static final String str_android_id = "42";

    //body
    public static final String str_session_id = "503";
    public static final String str_start_millis = "501";
    public static final String str_end_millis = "502";
    public static final String str_duration = "504";
    public static final String str_type = "505";
    public static final String str_feedback = "509";
    public static final String str_flush = "507";
    public static final String str_TimeMillis = "508";
    /**
     * Although grouped with body keys, EventHeader places this key in the header.
     */
    public static final String str_sdk_version = "515";  // SDK版本
    public static final String str_error = "516";                // 错误信息
    public static final String str_context = "517";
    /**
     * Also written into the header by EventHeader, with Unknown when the name cannot be read.
     */
    public static final String str_app_name = "513";            // 客户端的应用名
    public static final String str_app_installed = "518";        // 已安装应用名列表
    public static final String str_app_pkgName = "551";
    public static final String str_title = "553";                // 当前页title

    public static final String str_collect_type = "1000";
    public static final String str_native_page = "1001";

    public static final String str_message_id = "1002";

    public static final String str_view_path = "1003";            // view在page中的位置

    public static final String str_text = "1004";                // view里展示的text内容

    public static final String str_ext = "1005";                // 扩展字段

    public static final String str_event_type = "1006";
    public static final String str_frame_type = "1007";
    public static final String str_tag = "1008";

    public static final String str_is_cache = "1011";            // 是否是cache的数据

    //SPM
    public static final String str_spm_event = "5001";
    public static final String str_spm_params = "5002";


    //other fields
    public static final String exp_proj = "proj";
    public static final String exp_appid = "appid";
    public static final String exp_log_time = "log_time";
    /**
     * postExposure always sends an empty string for this key.
     */
    public static final String exp_httpforwardip = "httpforwardip";
    public static final String exp_event = "event";
    public static final String exp_event_desc = "event_desc";
    /**
     * Sent as the plain string of the configured id, so "-1" is not replaced by Unknown as it is
     * in the header.
     */
    public static final String exp_user_id = "user_id";
    public static final String exp_app_version = "app_version";
    public static final String exp_spm_cnt = "spm_cnt";
    /**
     * Holds the event array; the exposure message has no header object, so app and user fields sit
     * beside it at top level.
     */
    public static final String exp_data = "data";
    public static final String exp_spm_event = "spm_event";
    public static final String exp_page_id = "page_id";
}
