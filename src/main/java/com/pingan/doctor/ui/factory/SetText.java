package com.pingan.doctor.ui.factory;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SetText {

    /**
     * Calls setText(CharSequence) through reflection. getMethod searches the view's public
     * methods, inherited ones included; if no setText is found the setTextEx fallback runs.
     */
    public static void setTextData(View view, String data) {
        //通过反射调用setText方法
        try {
            Method setText = view.getClass().getMethod("setText", CharSequence.class);
            setText.invoke(view, data);
        } catch (NoSuchMethodException e) {
            //TODO 此尝试也有可能不成功
            setTextDataEx(view, data);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lookup rule for setTextEx. Every failure is only printed, so the view can stay
     * unchanged without the caller being told.
     */
    public static void setTextDataEx(View view, String data) {
        //通过反射调用setTextEx方法
        try {
            Method setTextEx = view.getClass().getMethod("setTextEx", CharSequence.class);
            setTextEx.invoke(view, data);
        } catch (NoSuchMethodException e) {
            //TODO 此尝试也有可能不成功
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
