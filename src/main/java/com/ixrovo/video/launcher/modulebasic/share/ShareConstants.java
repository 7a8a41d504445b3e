/*
 * Holds the shared action name, extra key and integer codes for share click steps and share result
 * outcomes.
 */
package com.ixrovo.video.launcher.modulebasic.share;

public class ShareConstants {

    public static String ACTION_SHARE_CLICK = "action_share_click";
    public static String EXTRA_ACTION_CODE = "action_code";

    //share click flow index
    public static int SHARE_CLICK_CANCEL = 1;
    public static int SHARE_ClICK_SHARE_ICON = 2;
    public static int SHARE_CLICK_SHARE_DIALOG = 3;
    /**
     * Has no initializer, so it holds 0 unless assigned, apart from the click codes 1 to 3.
     */
    public static int SHARE_CLICK_BANNER;

    //sns result
    public static int SNS_RESULT_SUCCESS = 0;
    public static int SNS_RESULT_CANCEL = 1;
    public static int SNS_RESULT_FAILED = 2;
}
