package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

/**
 * apm日志
 */
public class ApmLogData {
    protected String mType;
    protected long mTick;
    protected String mJSONString;

    public ApmLogData(String type, String json ) {
        mType = type;
        mTick = System.currentTimeMillis();
        mJSONString = json;
    }

    /**
     * Wraps one entry as {"t":type,"ct":tick,"c":content}. Example: type "a", content "x" gives
     * {"t":"a","ct":<tick>,"c":"x"}.
     */
    public String formatString() {
        String fmt = "";
        if (TextUtils.isEmpty(mJSONString)) {
            fmt = "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":\"\"}";
        } else {
            int left_brace = mJSONString.indexOf('{');
            int right_brace = mJSONString.indexOf('}');
            int brace = mJSONString.indexOf(':');

            // Content holding '{', '}' and ':' is embedded as raw JSON; otherwise it is quoted as
            // a string.
            if (left_brace == -1 || right_brace == -1 || brace == -1) {
                fmt = "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":\"" + mJSONString + "\"}";
            } else {
                fmt = "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":" + mJSONString + "}";
            }
        }

        return fmt;
    }
}
