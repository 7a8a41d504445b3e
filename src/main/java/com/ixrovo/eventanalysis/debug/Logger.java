/*
 * Wraps android.util.Log so every tag starts with "[AutoEvent]". Debug output is gated by
 * EventAnalysisManager flags, while warning, error and info output is written whatever those flags
 * say.
 */
package com.ixrovo.eventanalysis.debug;

import android.util.Log;

import com.ixrovo.eventanalysis.EventAnalysisManager;

public class Logger {

  /**
   * Prefix joined in front of each caller tag, so tag "X" is logged as "[AutoEvent]X".
   */
  private static final String TAG = "[AutoEvent]";

  private Logger() {
  }

  /**
   * Logs only when showReleaseLog or isDebugMode is set; String.valueOf turns a null content into
   * the text "null" rather than failing.
   */
  public static void d(String tag, String content) {
    if (EventAnalysisManager.showReleaseLog) {
      String logTag = TAG + tag;
      Log.d(logTag, String.valueOf(content));
    } else if (EventAnalysisManager.isDebugMode) {
      String logTag = TAG + tag;
      Log.d(logTag, String.valueOf(content));
    }
  }

  public static void d(String content) {
    // An empty tag leaves the bare prefix as the log tag.
    d("", content);
  }

  public static void e(String tag, String content) {
    String logTag = TAG + tag;
    Log.e(logTag, String.valueOf(content));
  }

  public static void e(String content) {
    e("", content);
  }

  public static void error(String tag, String content) {
    e(tag, content);
  }

  /**
   * Both branches write the same warning, so warnings appear regardless of showReleaseLog.
   */
  public static void w(String tag, String content) {
    if (EventAnalysisManager.showReleaseLog) {
      String logTag = TAG + tag;
      Log.w(logTag, String.valueOf(content));
    } else {
      String logTag = TAG + tag;
      Log.w(logTag, String.valueOf(content));
    }
  }

  /**
   * Uses the bare prefix as the tag, with no caller tag appended.
   */
  public static void i(String content) {
    Log.i(TAG, String.valueOf(content));
  }

  public static void log(String content) {
    Log.i(TAG, String.valueOf(content));
  }

  public static void log(String tag, String content) {
    Log.i(TAG + tag, String.valueOf(content));
  }
}
