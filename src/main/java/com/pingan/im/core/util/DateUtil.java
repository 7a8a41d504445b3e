/*
 * Turns a millisecond timestamp into text with a caller-supplied date pattern in the Chinese
 * locale.
 */
package com.pingan.im.core.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    public static String long2String(long times,String format){
        String s="";
        // Times below 1 and null or empty patterns all yield an empty string.
        if(times<1||format==null||"".equals(format))return s;
        Date date=new Date(times);
        SimpleDateFormat sdf=new SimpleDateFormat(format,Locale.CHINA);
        s=sdf.format(date);
        return s;
    }
}
