/*
 * React Native module that exposes the device's full screen size in pixels to JavaScript as the
 * constants "width" and "height". getConstants calls the two getters, and each reads the default
 * display's real metrics through the WindowManager.
 */
package com.pingan.rn.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class DisplayMetricsUtil extends BasicMedicJavaModule {

    /**
     * Name that getName hands to React Native, under which JavaScript finds this module.
     */
    public final static String RN_NAME = "DisplayMetricsUtil";

    public DisplayMetricsUtil(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The map holds the sizes measured at the moment of this call.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("width", getWidth(getReactApplicationContext()));
        constants.put("height", getHeight(getReactApplicationContext()));
        return constants;
    }

  public int getWidth(Context context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // getRealMetrics needs API 17, so on older devices the fields of the fresh DisplayMetrics stay
    // 0 and this returns 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getCurrentActivity();
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      // Real metrics include the area taken by system bars, unlike getMetrics.
      wm.getDefaultDisplay().getRealMetrics(displayMetrics);
    }
    return displayMetrics.widthPixels;
  }
  public int getHeight(Context context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getCurrentActivity();
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      wm.getDefaultDisplay().getRealMetrics(displayMetrics);
    }
    return displayMetrics.heightPixels;
  }
}
