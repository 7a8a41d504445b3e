/*
 * Holds a process-wide, swappable IConfig that supplies the user id; until setConfig is called,
 * the default returns 0.
 */
package com.ixrovo.videocore.bridge;

public class UserInfoConfig {

  public static long INVALID_USER_ID = -1;

  private static IConfig mDefault = new IConfig() {

    @Override
    public long getUserId() {
      return 0;
    }
  };

  private static IConfig mInstance = mDefault;

  public static IConfig getInstance() {
    return mInstance;
  }

  public static void setConfig(IConfig config) {
    // Passing null restores the default, so getInstance never returns null.
    mInstance = config == null ? mDefault : config;
  }

  public interface IConfig {

    long getUserId();
  }
}
