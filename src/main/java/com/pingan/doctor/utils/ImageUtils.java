package com.pingan.doctor.utils;

import android.text.TextUtils;

public class ImageUtils {

  public static String filterPath(String path) {
    if (!TextUtils.isEmpty(path) && path.startsWith("tfs://")) {
      return path.replace("tfs://", "");
    }
    return path;
  }
}
