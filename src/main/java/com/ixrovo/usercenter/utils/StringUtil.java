/*
 * Turns numeric error codes into localized messages read from the app's string resources, and
 * provides small text helpers: a blank check, an empty check, a lower-case hex MD5 digest and
 * removal of surrounding double quotes. All methods are static and independent, and none keeps any
 * state, so they can be called in any order. Only getErrorMessage needs a Context, because it
 * reads its text through Context.getString.
 */
package com.ixrovo.usercenter.utils;

import android.content.Context;

import com.ixrovo.usercenter.R;

public class StringUtil {
    /**
     * Picks one string resource per error code and returns its text. It returns null only when the
     * context is null. Any code not listed falls to the default message, so a non-null context
     * always yields a message.
     */
    public static String getErrorMessage(Context context, int error) {
        String res = null;
        // A null context returns null before any lookup, because every branch below calls
        // getString on the context. Callers that pass a possibly null context must handle a null
        // result.
        if (null == context) {
            return res;
        }
        // Negative codes, the 4097–4107 range and the large server codes each map to their own
        // resource. Some codes share a resource, so different codes can show identical text.
        switch (error) {
            case -100:
                res = context.getString(R.string.server_error_UNKNOWN_ERROR); // Unknown error.
                break;
            case -120:
                res = context.getString(R.string.server_error_UNKNOWN_METHOD); // Unknown method.
                break;
            case -140:
                res = context.getString(R.string.server_error_PARAMETER_ERROR); // Parameter error.
                break;
            case -160:
                res = context.getString(R.string.server_error_ACCESS_DENIED); // Access denied.
                break;
            case -180:
                res = context.getString(R.string.server_error_SIGNATURE_ERROR); // Signature error.
                break;
            case -200:
                res = context.getString(R.string.server_error_REQUEST_PARSE_ERROR); // Request parse error.
                break;
            case -220:
                res = context.getString(R.string.server_error_API_UPGRADE); // API upgrade.
                break;
            case -250:
                // The mobile number is not registered.
                res = context.getString(R.string.server_error_MOBILE_NOT_REGIST);
                break;
            case -260:
                // Dynamic code is not match.
                res = context.getString(R.string.server_error_DYNAMIC_CODE_ERROR);
                break;
            case -270:
                // Not yet received.
                res = context.getString(R.string.server_error_NOT_YET_RECEIVED_1003100);
                break;
            case -280:
                // The appId does not exist.
                res = context.getString(R.string.server_error_APPID_NOT_EXIST);
                break;
            case -300:
                // The access token has expired.
                res = context.getString(R.string.server_error_TOKEN_EXPIRE);
                break;
            case -320:
                // Does not exist trusted device.
                res = context.getString(R.string.server_error_NO_TRUSTED_DEVICE);
                break;
            case -340:
                // There is no active device.
                res = context.getString(R.string.server_error_NO_ACTIVE_DEVICE);
                break;
            case -360:
                // Token error.
                res = context.getString(R.string.server_error_TOKEN_ERROR);
                break;
            case -370:
                // User account is locked.
                res = context.getString(R.string.server_error_USER_LOCKED);
                break;
            // -380 reads the same resource as -370, so both codes show the same locked-account
            // text.
            case -380:
                // User account is locked.
                res = context.getString(R.string.server_error_USER_LOCKED);
                break;
            // 4097 has no body of its own and falls through to 4099, so both codes show the
            // network-access-failed text.
            case 4097: // Local error network access failed.
            case 4099:
                res = context.getString(R.string.local_error_network_access_failed);
                break;
            case 4100: // Local error device token is missing.
                res = context.getString(R.string.local_error_device_token_missing);
                break;
            case 4101: // Local error network unavailable.
                res = context.getString(R.string.network_unavailable);
                break;
            case 4102: // Local error not login.
                res = context.getString(R.string.local_error_not_login);
                break;
            case 4103: // Local error no recommand doctors.
                res = context.getString(R.string.local_error_no_recommand_doctors);
                break;
            case 4104:
                res = context.getString(R.string.local_error_no_doctor_info);
                break;
            case 4105: // Local error upload pic failed.
                res = context.getString(R.string.picture_upload_failed);
                break;
            // 4106 also reuses the network-access-failed text, making three codes that show one
            // message.
            case 4106:
                res = context.getString(R.string.local_error_network_access_failed);
                break;
            case 4107: // Local error sdcard unavailable.
                res = context.getString(R.string.local_error_sdcard_unavailable);
                break;
            // For most of the seven- and eight-digit codes, the code number is repeated in the
            // resource name. Keep the two in step when adding a code.
            case 1003010:
                // It could not find users according to account-password.
                res = context.getString(R.string.server_error_USERNAME_OR_PASSWORD_ERROR_1003010);
                break;
            case 1003020:
                // It could not find users by username.
                res = context.getString(R.string.server_error_USER_NOT_FOUND_1003020);
                break;
            case 1003030:
                // Login failed.
                res = context.getString(R.string.server_error_LOGIN_FAILED_1003030);
                break;
            case 1003040:
                // The user exists.
                res = context.getString(R.string.server_error_USER_EXIST_1003040);
                break;
            case 1003050:
                // Device phone number error.
                res = context.getString(R.string.server_error_DEVICE_PHONE_NUM_ERROR_1003050);
                break;
            case 1003060:
                // Same password error.
                res = context.getString(R.string.server_error_SAME_PASSWORD_ERROR_1003060);
                break;
            case 1003070:
                // The sms password is error.
                res = context.getString(R.string.server_error_SMS_PASSWORD_ERROR_1003070);
                break;
            case 1003130:
                // The static password does not set.
                res = context.getString(R.string.server_error_STATIC_PASSWORD_NOT_SET_1003130);
                break;
            case 3100060:
                // Not authorization.
                res = context.getString(R.string.server_error_NOT_AUTHORIZATION_ERROR_3100060);
                break;
            case 3600014:
                res = context.getString(R.string.server_error_INCLUDE_EMOJI_SYMBOL);
                break;
            case 3600017:
                res = context.getString(R.string.server_error_IM_GROUP_USER_LIMIT_ERROR_3600017);
                break;
            // Both codes fall through to one resource, so either one shows the nickname-repeat
            // message.
            case 3601000: // SIMS-UserNickRepeat(昵称已存在)
            case 3602000: // SIMS-UserNickRepeat(昵称已存在)
                res = context.getString(R.string.server_error_SIMS_USER_NICK_REPEAT_3601000);
                break;
            case 9000000:
                res = context.getString(R.string.server_error_TASK_NOT_FOUND_9000000);
                break;
            case 9000020: // Task not open
                res = context.getString(R.string.server_error_TASK_NOT_OPEN_9000020);
                break;
            case 9000040: // Task running
                res = context.getString(R.string.server_error_TASK_RUNNING_9000040);
                break;
            case 9000410:
                res = context.getString(R.string.server_error_ACTIVITY_NO_FOUND_9000410);
                break;
            case 9000460:
                res = context.getString(R.string.server_error_ACTIVITY_JOINED_9000460);
                break;
            case 9000520: // Favour.ResourceAlreadyExists
                res = context.getString(R.string.server_error_FAVOURED_EXIST_9000520);
                break;
            case 9000530: // Favour.ResourceNotExists
                res = context.getString(R.string.server_error_FAVOURED_NOT_EXIST_9000530);
                break;
            case 13000011:
                res = context.getString(R.string.server_error_GROUP_NOT_EXIST_13000011);
                break;
            case 13000014:
                res = context.getString(R.string.server_error_USER_JOIN_GROUP_USER_MAX_13000014);
                break;
            case 16000077:
                res = context.getString(R.string.server_error_DOCTOR_INFO_NOT_MODIFIABLE_16000077);
                break;
            case 16000080:
                res = context.getString(R.string.server_error_LACK_OF_INFO_16000080);
                break;
            case 16000090:
                res = context.getString(R.string.server_error_SCHEDULE_NOT_FOUND_16000090);
                break;
            case 16000180:
                res = context.getString(R.string.server_error_SCHEDULE_DATE_ERROR_16000180);
                break;
            case 16999994:
                res = context.getString(R.string.server_error_MISSING_PARAMETER_16999994);
                break;
            // This catches every code not listed, including 0, gaps such as 4098 and unknown
            // server codes. For example, getErrorMessage(ctx, 4098) returns the
            // server_error_DEFAULT text.
            default:
                res = context.getString(R.string.server_error_DEFAULT);
                break;
        }

        return res;
    }

    /**
     * Treats whitespace-only text as empty: "  " trims to "" and gives true. isEmpty gives false
     * for the same input because it does not trim.
     */
    public static boolean isStrEmpty(String str) {
        if ((str == null) || (str.trim().length() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        // Checks length only, so " " counts as not empty here but blank in isStrEmpty.
        return str == null || str.length() == 0;
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes; "" for null. */
    public static String stringToMD5(String str) {
        // Null input gives "" without hashing. The empty string instead hashes to a full
        // 32-character value, so null and "" produce different results.
        if (str == null) {
            return "";
        }
        try {
            // The text is encoded as UTF-8 before hashing, so the same characters give the same
            // digest on every platform. MD5 always yields 16 bytes.
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(str.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Reserves two characters per byte, since each byte becomes two hex digits: 16 bytes
            // give 32 characters.
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so a byte of -1 becomes 255 and
                // prints as "ff". %02x pads small values, so 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // A missing MD5 algorithm also returns "", the same value as null input, so callers
            // cannot tell the two cases apart.
            return "";
        }
    }

    /** Drops one pair of surrounding double quotes, so "\"abc\"" gives "abc"; other text is unchanged. */
    public static String removeQuotationMarks(String str) {
        // The length check stops a lone quote from counting as both the start and the end: "\""
        // stays unchanged, while "\"\"" becomes "".
        if (str != null && str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length() - 1);
        }
        // Null, text with a quote on only one side, and unquoted text come back unchanged. Only
        // one outer pair is removed, so "\"\"a\"\"" gives "\"a\"".
        return str;
    }
}
