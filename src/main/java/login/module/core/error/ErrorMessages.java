package login.module.core.error;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;

/**
 * Text shown to the user for an account error code.
 */
public class ErrorMessages {

    public static String getMessage(Context context, int code) {
        String msg = ApiErrorCode.getErrorString(code);
        return msg == null || msg.isEmpty() ? "操作失败，请稍后重试(" + code + ")" : msg;
    }
}
