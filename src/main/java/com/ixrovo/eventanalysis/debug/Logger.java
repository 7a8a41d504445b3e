package com.ixrovo.eventanalysis.debug;

import com.ixrovo.eventanalysis.EventAnalysisManager;

public class Logger {

  private static final String TAG = "[AutoEvent]";

  private Logger() {
  }

  /**
   * showReleaseLog is checked before isDebugMode, so with both flags off no tag is built.
   */
  public static void d(String tag, String content) {
    if (EventAnalysisManager.showReleaseLog) {
      String logTag = TAG + tag;
    } else if (EventAnalysisManager.isDebugMode) {
      String logTag = TAG + tag;
    }
  }

  public static void e(String tag, String content) {
    String logTag = TAG + tag;
  }

  /**
   * Both branches build the same prefixed tag, whatever showReleaseLog holds.
   */
  public static void w(String tag, String content) {
    if (EventAnalysisManager.showReleaseLog) {
      String logTag = TAG + tag;
    } else {
      String logTag = TAG + tag;
    }
  }
}
