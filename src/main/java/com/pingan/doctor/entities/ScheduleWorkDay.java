/*
 * Records whether a doctor works the morning and the afternoon of one weekday. getWeekRes maps the
 * day to its display string, and getWeekDays builds a blank Monday-to-Sunday week.
 */
package com.pingan.doctor.entities;

import com.pingan.doctor.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作日
 * 
 */
public class ScheduleWorkDay implements Serializable {

    /**
     * Keep this fixed: changing it makes workdays serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8113477693236804344L;

    /**
     * Constants are declared Monday first, matching the 1-to-7 numbering in the comments, so
     * ordinal() + 1 gives that number (SUNDAY is 6 + 1 = 7).
     */
    public enum Week {
        MONDAY, // 1
        TUESDAY, // 2
        WEDNESDAY, // 3
        THURSDAY, // 4
        FRIDAY, // 5
        SATURDAY, // 6
        SUNDAY, // 7
    }

    public Week week;
    public boolean mornig;
    public boolean afternoon;

    public ScheduleWorkDay(Week week, boolean mornig, boolean afternoon) {
        this.week = week;
        this.mornig = mornig;
        this.afternoon = afternoon;
    }

    /**
     * Every constant has its own case, so the initial Monday value is only a default. A null week
     * throws NullPointerException at the switch.
     */
    public int getWeekRes() {
        int nRes = R.string.week_monday;
        switch (this.week) {
        case MONDAY:
            nRes = R.string.week_monday;
            break;
        case TUESDAY:
            nRes = R.string.week_tuesday;
            break;
        case WEDNESDAY:
            nRes = R.string.week_wednesday;
            break;
        case THURSDAY:
            nRes = R.string.week_thursday;
            break;
        case FRIDAY:
            nRes = R.string.week_friday;
            break;
        case SATURDAY:
            nRes = R.string.week_saturday;
            break;
        case SUNDAY:
            nRes = R.string.week_sunday;
            break;
        }
        return nRes;
    }

    /**
     * Returns a new list on each call, with seven entries in Monday-to-Sunday order and both
     * half-days set to false. Callers can therefore change it without affecting other calls.
     */
    public static List<ScheduleWorkDay> getWeekDays() {
        List<ScheduleWorkDay> workDays = new ArrayList<ScheduleWorkDay>();
        ScheduleWorkDay dayMonday = new ScheduleWorkDay(Week.MONDAY, false,
                false);
        ScheduleWorkDay dayTuesday = new ScheduleWorkDay(Week.TUESDAY, false,
                false);
        ScheduleWorkDay dayWednesday = new ScheduleWorkDay(Week.WEDNESDAY,
                false, false);
        ScheduleWorkDay dayThursday = new ScheduleWorkDay(Week.THURSDAY, false,
                false);
        ScheduleWorkDay dayFriday = new ScheduleWorkDay(Week.FRIDAY, false, false);
        ScheduleWorkDay dayStarday = new ScheduleWorkDay(Week.SATURDAY, false,
                false);
        ScheduleWorkDay dayWeek = new ScheduleWorkDay(Week.SUNDAY, false, false);

        workDays.add(dayMonday);
        workDays.add(dayTuesday);
        workDays.add(dayWednesday);
        workDays.add(dayThursday);
        workDays.add(dayFriday);
        workDays.add(dayStarday);
        workDays.add(dayWeek);
        return workDays;
    }

    @Override
    public String toString() {
        return "ScheduleWorkDay [week=" + week + ", mornig=" + mornig
                + ", afternoon=" + afternoon + "]";
    }
}
