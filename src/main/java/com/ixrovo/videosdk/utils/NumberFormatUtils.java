package com.ixrovo.videosdk.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.doctor.R;

import java.math.BigDecimal;

/**
 * Text helpers of the live pages: counts in 万, voice durations, question lines and overflow checks.
 */
public class NumberFormatUtils {

    /**
     * Up to 9999 as digits; above, floored to one decimal in 万 ("1.2万"), "1万" for 10000–10999.
     */
    public static String formatCount(Context context, long num) {
        if (num <= 9999 || context == null) {
            return String.valueOf(num);
        }
        BigDecimal result = new BigDecimal(num).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_FLOOR);
        String value = result.stripTrailingZeros().toPlainString();
        return value + context.getString(R.string.ls_ten_thousand);
    }

    /**
     * Seconds as 15" under a minute, as 1'05" from a minute on.
     */
    public static String formatDuration(int seconds) {
        if (seconds < 60) {
            return Math.max(seconds, 0) + "\"";
        }
        return (seconds / 60) + "'" + String.format("%02d", seconds % 60) + "\"";
    }

    public static String joinText(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /**
     * "nick（男，30岁）：content"; the gender and age parts are left out when unknown.
     */
    public static String buildQuestionText(Context context, String nick, String content, int age, String gender) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(nick)) {
            builder.append(nick);
        }
        String genderText = genderText(context, gender);
        if (!TextUtils.isEmpty(genderText) || age > 0) {
            builder.append("（");
            if (!TextUtils.isEmpty(genderText)) {
                builder.append(genderText);
                if (age > 0) {
                    builder.append("，");
                }
            }
            if (age > 0) {
                builder.append(age).append(context.getString(R.string.patient_age));
            }
            builder.append("）");
        }
        if (builder.length() > 0) {
            builder.append("：");
        }
        if (content != null) {
            builder.append(content);
        }
        return builder.toString();
    }

    private static String genderText(Context context, String gender) {
        if (TextUtils.isEmpty(gender)) {
            return "";
        }
        if ("M".equalsIgnoreCase(gender) || "MALE".equalsIgnoreCase(gender) || "1".equals(gender)) {
            return context.getString(R.string.gender_male);
        }
        if ("F".equalsIgnoreCase(gender) || "FEMALE".equalsIgnoreCase(gender) || "2".equals(gender)) {
            return context.getString(R.string.gender_female);
        }
        return gender;
    }

    /**
     * True when the laid-out text needs more than the given number of lines, or its last shown
     * line is ellipsized.
     */
    public static boolean isTextOverflow(TextView textView, int lines) {
        if (textView == null) {
            return false;
        }
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int count = layout.getLineCount();
        return count > lines || (count > 0 && layout.getEllipsisCount(count - 1) > 0);
    }

    /** The text that starts a reply to a comment, such as "回复@nick：". */
    public static String buildReplyText(Context context, com.ixrovo.videosdk.entities.CommentVO comment) {
        String nick = comment != null && comment.userNick != null ? comment.userNick : "";
        return context.getString(R.string.vod_show_reply_prefix, nick);
    }
}
