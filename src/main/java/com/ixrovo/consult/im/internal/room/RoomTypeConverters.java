/*
 * Room type converters that store Date values as text of the form yyyy-MM-dd HH:mm:ss and Boolean
 * values as their string form.
 */
package com.ixrovo.consult.im.internal.room;

import androidx.room.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RoomTypeConverters {
    @TypeConverter
    public static final Date dateFromString(String string) {
        // A formatter is made per call because SimpleDateFormat is not thread-safe. It uses the
        // default time zone and locale. Text that fails to parse gives null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (string != null) {
            try {
                return simpleDateFormat.parse(string);
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }

    }

    @TypeConverter
    public static final String dateToString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            return simpleDateFormat.format(date);
        }
        return null;
    }

    @TypeConverter
    public static final Boolean booleanfromString(String string) {
        // A null column reads as false, and any text other than "true", ignoring case, also reads
        // as false.
        return string != null ? Boolean.parseBoolean(string) : false;
    }

    @TypeConverter
    public static String booleanToString(Boolean value) {
        return value.toString();
    }


}
