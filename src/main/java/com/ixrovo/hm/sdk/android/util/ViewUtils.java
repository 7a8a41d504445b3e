/*
 * Looks up a view by id in an activity or a view and returns it cast to whatever type the caller
 * assigns.
 */
package com.ixrovo.hm.sdk.android.util;

import android.app.Activity;
import android.view.View;

/**
 * 获取布局的Util类
 */
public class ViewUtils {

    public static <T> T findView(Activity mActivity, int id) {
        try {
            // The cast to T is erased, so a wrong type fails with ClassCastException at the
            // caller's assignment, not inside this try.
            return (T) mActivity.findViewById(id);
        } catch (Exception e) {
            throw new NullPointerException("Not find the view by id:"+id);
        }
    }

    public static <T> T findView(View mView, int id) {
        try {
            return (T) mView.findViewById(id);
        } catch (Exception e) {
            throw new NullPointerException("Not find the view by id:"+id);
        }
    }
}
