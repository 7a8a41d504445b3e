/*
 * Static-only holder of debug hooks for page events and view events, each taking a context and an
 * AutoEventInfo; the private constructor keeps it from being instantiated.
 */
package com.ixrovo.eventanalysis.debug;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;

public class Debugger {

  private static Animation viewAnimation;

  private Debugger() {
  }

  public static void debugOnEventPage(Context context, AutoEventInfo eventInfo) {
  }

  public static void debugOnEventView(Context context, AutoEventInfo eventInfo) {
  }

  public static void debugOnEventView(Context context, View view, AutoEventInfo eventInfo) {
  }
}
