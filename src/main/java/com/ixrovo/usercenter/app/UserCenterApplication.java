/*
 * Application subclass that, on creation, stores itself in a static context shared with subclasses
 * and builds a presenter with itself as view.
 */
package com.ixrovo.usercenter.app;

import android.app.Activity;
import android.content.Context;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import java.util.ArrayList;

public class UserCenterApplication extends BSBaseApplication implements ApplicationIf {
  private Presenter mPresenter;
  protected static Context mContext;
  protected static ArrayList<Activity> bindCardActivityList = new ArrayList<>();

  @Override public void onCreate() {
    super.onCreate();

    // The static context stays null until onCreate has run.
    mContext = this;
    mPresenter = new Presenter(this);
  }
}
