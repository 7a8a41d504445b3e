/*
 * Date and time helpers built on the system clock, Calendar and android.text.format.Time in the
 * default time zone. Besides small helpers for week starts, counters and hour ranges, it turns a
 * timestamp in milliseconds into text relative to now. The strings come from resources, and the
 * style switches on whether the time_language resource equals "cn".
 * getFormatDateTimeStrIgnoreFuture clamps future times and delegates to getFormatDateTimeNew. In
 * the cn style that method writes hours, days, months or years ago, and falls back to an
 * English-style date when no case matches.
 */
package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.text.format.Time;

import com.ixrovo.video.goods.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Returns midnight of startDay, a Calendar.SUNDAY to SATURDAY constant, in the week that holds
     * date, or the current week when date is null. The first day of the week is set before
     * DAY_OF_WEEK so the week is counted from startDay.
     */
    public static Date getFirstDayOfWeek(Date date, int startDay) {
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        calendar.setFirstDayOfWeek(startDay);
        calendar.set(Calendar.DAY_OF_WEEK, startDay);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }


    /**
     * Takes epoch seconds. Returns true when the value lies less than 300 seconds (five minutes)
     * before now, and for any later value, since the difference is then negative.
     */
    public static boolean isBatter(long lastShowMsTime/*秒*/) {
        return (System.currentTimeMillis() / 1000 - lastShowMsTime) < (5 * 60);
    }

    /**
     * Formats seconds as [HH:]MM:SS. Hours appear only when non-zero and are padded below 10;
     * minutes and seconds are always two digits. Example: 3725 gives 1 hour with 125 left, then 2
     * minutes with 5 left, so "01:02:05". 59 gives "00:59", and 3600 gives "01:00:00".
     */
    public static String getTimeCounter(long durationSec) {
        StringBuffer buffer = new StringBuffer(10);
        long temp = durationSec / 3600;
        if (temp > 0) {
            durationSec = durationSec % 3600;
            if (temp < 10) {
                buffer.append("0");
                buffer.append(temp);
                buffer.append(":");
            } else {
                buffer.append(temp);
                buffer.append(":");
            }
        }

        temp = durationSec / 60;
        if (temp > 0) {
            durationSec = durationSec % 60;
            if (temp < 10) {
                buffer.append("0");
                buffer.append(temp);
                buffer.append(":");
            } else {
                buffer.append(temp);
                buffer.append(":");
            }
        } else {
            buffer.append("00:");
        }

        if (durationSec < 10) {
            buffer.append("0");
            buffer.append(durationSec);
        } else {
            buffer.append(durationSec);
        }
        return buffer.toString();
    }

    public static boolean isBetweenTime(int startHour, int endHour) {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // Both ends are inclusive by hour, so 9 to 17 covers 09:00 through 17:59. A range across
        // midnight such as 22 to 6 never matches.
        if (currentHour >= startHour && currentHour <= endHour) return true;
        return false;
    }

    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());
    }

    public static String getFormatDateTimeStr(long time,Context context){
        //格式化时间
        long currTime = System.currentTimeMillis();
        // Whole seconds from time to now, truncated to int: positive for the past, negative for
        // the future. Exactly zero is "just now".
        int deltaS = (int) ((currTime - time) / 1000);
        String mLastMsgTime;
        if (deltaS == 0) {
            mLastMsgTime = context.getString(R.string.just_now);
        } else if (deltaS < 0) {
            // Future times read as right away under a minute, whole minutes later under an hour,
            // otherwise a date or clock time chosen by whether year and day of year match now.
            deltaS = -deltaS;
            if (deltaS < 60) {
                mLastMsgTime = context.getString(R.string.list_right_away);
            } else if (deltaS < 3600) {
                mLastMsgTime = context.getString(R.string.list_minutes_later,
                        deltaS / 60);
            } else {
                Time now = new Time();
                now.set(currTime);
                Time other = new Time();
                other.set(time);
                if ("cn".equals(context.getString(R.string.time_language))) {
                    if (now.year != other.year) {
                        mLastMsgTime = other.format("%y-%m-%d");
                    } else if (now.yearDay != other.yearDay) {
                        mLastMsgTime = other.format("%m-%d");
                    } else {
                        mLastMsgTime = other.format("%R");
                    }
                } else {
                    if (now.year != other.year) {
                        mLastMsgTime = other.format("%b %d %y");
                    } else if (now.yearDay != other.yearDay) {
                        mLastMsgTime = other.format("%b %d");
                    } else {
                        mLastMsgTime = other.format("%I:%M%p");
                    }
                }
            }
        } else if ("cn".equals(context.getString(R.string.time_language))) {
            // Past times in the cn style: under a minute is just now, then whole minutes, so 150 s
            // gives 2 followed by the minutes-passed string.
            if ( deltaS < 60) {
                mLastMsgTime = context.getString(R.string.just_now);
            } else if (deltaS < 3600 && deltaS >= 60) {
                mLastMsgTime = deltaS / 60 + context
                        .getString(R.string.list_minutes_passed);
            }else {
                Time now = new Time();
                now.set(currTime);
                Time other = new Time();
                other.set(time);
                TimeZone localTimeZone = TimeZone.getDefault();
                // Julian days use the raw zone offset without daylight saving. They tell today,
                // yesterday and the day before apart from older dates, which show as yy-mm-dd in
                // another year or mm-dd in this one.
                int julianDay = Time.getJulianDay(now.toMillis(false),
                        localTimeZone.getRawOffset());
                int oldJulianDay = Time
                        .getJulianDay(other.toMillis(false),
                                localTimeZone.getRawOffset());
                if (julianDay == oldJulianDay) {
                    mLastMsgTime = other.format("%R");
                } else if (julianDay == oldJulianDay + 1) {
                    mLastMsgTime = context.getString(R.string.list_yesterday)
                            + other.format(" %R");
                } else if (julianDay == oldJulianDay + 2) {
                    mLastMsgTime = context
                            .getString(R.string.list_before_yesterday)
                            + other.format(" %R");
                } else if (now.year != other.year) {
                    mLastMsgTime = other.format("%y-%m-%d");
                } else {
                    mLastMsgTime = other.format("%m-%d");
                }
            }
        } else {
            Time now = new Time();
            now.set(currTime);
            Time other = new Time();
            other.set(time);
            // Non-cn times show the clock time when the day matches, month and day within the
            // year, and month, day and two-digit year otherwise.
            if (now.year != other.year) {
                mLastMsgTime = other.format("%b %d %y");
            } else if (now.yearDay != other.yearDay) {
                mLastMsgTime = other.format("%b %d");
            } else {
                mLastMsgTime = other.format("%I:%M%p");
            }
        }
        return mLastMsgTime;
    }

    /**
     * 将时间格式化为相对当前时间的描述
     */
    public static String getFormatDateTimeNew(long time,Context context){
        // Matches getFormatDateTimeStr except that cn past times of an hour or more are written as
        // hours, days, months or years ago.
        long currTime = System.currentTimeMillis();
        int deltaS = (int) ((currTime - time) / 1000);
        String mLastMsgTime;
        if (deltaS == 0) {
            mLastMsgTime = context.getString(R.string.just_now);
        } else if (deltaS < 0) {
            deltaS = -deltaS;
            if (deltaS < 60) {
                mLastMsgTime = context.getString(R.string.list_right_away);
            } else if (deltaS < 3600) {
                mLastMsgTime = context.getString(R.string.list_minutes_later,
                        deltaS / 60);
            } else {
                Time now = new Time();
                now.set(currTime);
                Time other = new Time();
                other.set(time);
                if ("cn".equals(context.getString(R.string.time_language))) {
                    if (now.year != other.year) {
                        mLastMsgTime = other.format("%y-%m-%d");
                    } else if (now.yearDay != other.yearDay) {
                        mLastMsgTime = other.format("%m-%d");
                    } else {
                        mLastMsgTime = other.format("%R");
                    }
                } else {
                    if (now.year != other.year) {
                        mLastMsgTime = other.format("%b %d %y");
                    } else if (now.yearDay != other.yearDay) {
                        mLastMsgTime = other.format("%b %d");
                    } else {
                        mLastMsgTime = other.format("%I:%M%p");
                    }
                }
            }
        } else if ("cn".equals(context.getString(R.string.time_language))) {
            if ( deltaS < 60) {
                mLastMsgTime = context.getString(R.string.just_now);
            } else if (deltaS < 3600 && deltaS >= 60) {
                mLastMsgTime = deltaS / 60 + context
                        .getString(R.string.list_minutes_passed);
            }
            else {
                Time now = new Time();
                now.set(currTime);
                Time other = new Time();
                other.set(time);
                TimeZone localTimeZone = TimeZone.getDefault();
                int julianDay = Time.getJulianDay(now.toMillis(false),
                        localTimeZone.getRawOffset());
                int oldJulianDay = Time
                        .getJulianDay(other.toMillis(false),
                                localTimeZone.getRawOffset());
                // 未匹配到相对描述时保持为null，下面改用日期格式
                mLastMsgTime = null;
                if (julianDay == oldJulianDay) {
                    // Same day: the hour difference, one less when the minute has not yet come
                    // round, so 13:20 to 15:10 gives 15-13-1 = 1 hour.
                    if(now.minute >= other.minute){
                        mLastMsgTime = (now.hour-other.hour)+"小时前";
                    }else {
                        mLastMsgTime = (now.hour-other.hour-1)+"小时前";
                    }
                } else if (julianDay == oldJulianDay + 1) {
                    // Calendar yesterday: one day when the current hour is at or past the old
                    // hour, else the hours crossed, so 22:00 to 08:00 gives 8+24-22 = 10 hours.
                    if (now.hour-other.hour>=0){
                        mLastMsgTime = "1天前";
                    }else {
                        mLastMsgTime = (now.hour+24-other.hour)+"小时前";
                    }
                } else if (now.year == other.year) {
                    // Same month: the difference of day of month. Time months are 0-based, so 0,
                    // 2, 4, 6, 7, 9 and 11 are the 31-day months in the note. When the current
                    // month is one of those, the count is the Julian day difference. Other month
                    // pairs leave null.
                    if (now.month == other.month) {
                        mLastMsgTime = (now.monthDay-other.monthDay)+"天前";
                    } else if (now.month == 0 || now.month == 2 || now.month == 4
                            || now.month == 6 || now.month == 7 || now.month == 9
                            || now.month == 11){//31天 1 3 5 7 8 10 12
                        if (Math.abs(now.monthDay-other.monthDay)<31) {
                            mLastMsgTime = (julianDay-oldJulianDay)+"天前";
                        }else if (now.monthDay==1){//29
                            if (Math.abs(now.monthDay-other.monthDay)<29) {
                                mLastMsgTime = (now.monthDay-other.monthDay)+"天前";
                            }
                        }else {
                            mLastMsgTime = (now.month-other.month)+"个月前";
                        }
                    }
                } else {
                    // Previous year: the same month gives one year, else months counted across the
                    // year end, so November (10) to March (2) gives 2+12-10 = 4 months.
                    if (now.year-other.year==1){
                        if (now.month==other.month){
                            mLastMsgTime = "1年前";
                        }else {
                            mLastMsgTime = (now.month+12-other.month)+"个月前";
                        }
                    }else if (now.month>other.month){
                        mLastMsgTime = (now.year-other.year)+"年前";
                    }else if (now.month==other.month){
                        if (now.monthDay>other.monthDay){
                            mLastMsgTime = (now.year-other.year)+"年前";
                        }
                    }else {
                        mLastMsgTime = (now.year-other.year-1)+"年前";
                    }
                }

                // Any case above that left null uses the non-cn date style instead.
                if (mLastMsgTime == null) {
                    now = new Time();
                    now.set(currTime);
                    other = new Time();
                    other.set(time);
                    if (now.year != other.year) {
                        mLastMsgTime = other.format("%b %d %y");
                    } else if (now.yearDay != other.yearDay) {
                        mLastMsgTime = other.format("%b %d");
                    } else {
                        mLastMsgTime = other.format("%I:%M%p");
                    }
                }
            }
        } else {
            Time now = new Time();
            now.set(currTime);
            Time other = new Time();
            other.set(time);
            if (now.year != other.year) {
                mLastMsgTime = other.format("%b %d %y");
            } else if (now.yearDay != other.yearDay) {
                mLastMsgTime = other.format("%b %d");
            } else {
                mLastMsgTime = other.format("%I:%M%p");
            }
        }

        return mLastMsgTime;
    }
    public static String getFormatDateTimeStrIgnoreFuture(long time,Context context){
        long currTime = System.currentTimeMillis();
        // Future times and times within the last second are moved to one second ago, so the
        // delegate sees a past time rather than a future one.
        if (time>currTime-1000)
            time = currTime-1000;
        return getFormatDateTimeNew(time,context);
    }
}
