package com.ixrovo.android.base.monitor;

/**
 * Who is reporting: the app and user details that go with every APM report.
 */
public interface ApmInfoInterface {
    String getAppId();

    long getUserId();

    String getDtk();

    long getVersionCode();
}
