/*
 * Turns a comment's millisecond timestamp into list text, picking the first matching band by age
 * and then by calendar day, with the wording taken from string resources.
 */
package com.ixrovo.videosdk.utils;

import android.content.Context;

import com.pingan.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time of a comment (ms since 1970) as shown in lists: "刚刚" within a minute, minutes and hours
 * ago within a day, "昨天 HH:mm", then "MM-dd HH:mm" this year and "yyyy-MM-dd" before.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatTime(long time, Context context) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future gives a negative diff and so also reads as just now.
        if (diff < MINUTE) {
            return context.getString(R.string.just_now);
        }
        if (diff < HOUR) {
            return context.getString(R.string.list_minutes_later, String.valueOf(diff / MINUTE));
        }
        // This band wins over the calendar check, so 23:00 yesterday seen at 10:00 today shows as
        // 11 hours ago, not as yesterday.
        if (diff < DAY) {
            return context.getString(R.string.vod_comment_hours_ago, (int) (diff / HOUR));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now - DAY);
        // Yesterday is the calendar day that holds now minus 24 hours: at 10:00 on the 5th, 08:00
        // on the 4th (26h ago) matches, while 23:00 on the 3rd falls through to the date form.
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.list_yesterday) + " "
                    + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        Calendar current = Calendar.getInstance();
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
