/*
 * Measures app start durations and holds the application Context in a lazily created singleton.
 * onAppStarted must run first: it stores the context, records the start timestamp in AgentConfig,
 * marks a cold start and sets the first-launch flag from an is_first_run preference.
 * onAppLoadEnded later turns that timestamp into a first-launch time (on a first run, or when the
 * version code is above the saved pre_ver) or a cold start time. When hotStartPending is set, it
 * also records a hot start time from the begin time set by onAppRestart. All preferences live in
 * the AppStartTimeInfo file.
 */
package com.ixreza.agent.android.harvest.appstartinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ixreza.config.AgentConfig;

public class AppStaticUtils {

    private static class Holder {
        static AppStaticUtils instance = new AppStaticUtils();
    }

    private Context context;

    /**
     * Returns null until setContext or onAppStarted has run. getPreVer and savePreVer call methods
     * on the result directly, so the context must be set before they are used.
     */
    public static Context getContext() {
        return Holder.instance.context;
    }

    public static int getPreVer() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("AppStartTimeInfo", Context.MODE_PRIVATE);
        // -1 means no version code has been saved yet, and onAppLoadEnded then does not compare
        // versions.
        return sharedPreferences.getInt("pre_ver", -1);

    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static void onAppLoadEnded(String activityName) {
        if (getContext() != null) {
            boolean isUpgrade = false;
            // Example: a saved pre_ver of 12 and a current code of 13 count as an upgrade. With
            // pre_ver -1, only the first-launch flag can cause one.
            int preVer = getPreVer();
            int nowVer = getVersionCode(getContext());
            if (AgentConfig.getInstance().isFirstLaunch()) {
                isUpgrade = true;
            }

            if (preVer != -1) {
                if (nowVer > preVer) {
                    isUpgrade = true;
                }
            }
            if (isUpgrade) {
                // The first-launch time is recorded only after onAppStarted has stored a start
                // time. Otherwise the flag and pre_ver are left as they are, so a later call can
                // still record it.
                if (AgentConfig.getInstance().getAppStartTime() > 0) {
                    if (AgentConfig.ignoreStartTime) {
                        AgentConfig.getInstance().setFirstLaunchTime(0);
                    } else {
                        // Example: a start at 1,000,000 ms and now at 1,002,500 ms gives 2,500 ms.
                        AgentConfig.getInstance().setFirstLaunchTime(System.currentTimeMillis() - AgentConfig.getInstance().getAppStartTime());
                    }
                    // The cold start block below tests isFirstLaunch, so clearing the flag here
                    // lets that block run in this same call as well.
                    AgentConfig.getInstance().setFirstLaunch(false);
                    if (!"".equals(nowVer)) {
                        savePreVer(nowVer);
                    }
                }
            }


            if (!AgentConfig.getInstance().isFirstLaunch()) {
                if (AgentConfig.getInstance().getAppStartTime() > 0) {
                    if (AgentConfig.getInstance().isColdStart()) {
                        if (AgentConfig.ignoreStartTime) {
                            AgentConfig.getInstance().setColdStartTime(0);
                        } else {
                            AgentConfig.getInstance().setColdStartTime(System.currentTimeMillis() - AgentConfig.getInstance().getAppStartTime());
                        }
                        // Clearing the cold start flag means only the first onAppLoadEnded after
                        // onAppStarted records a cold start time.
                        AgentConfig.getInstance().setColdStart(false);
                    }
                }
            }


            if (AgentConfig.hotStartPending) {
                long now = System.currentTimeMillis();
                // The begin time must be in the past and have 13 digits, the length of a current
                // millisecond epoch value, or 0 is recorded. An unset begin time of 0 fails the
                // length test.
                if (now > AgentConfig.hotStartBeginTime && String.valueOf(AgentConfig.hotStartBeginTime).length() == 13) {
                    AgentConfig.getInstance().setHotStartTime(now - AgentConfig.hotStartBeginTime);

                } else {
                    AgentConfig.getInstance().setHotStartTime(0);
                }
                // Clearing the pending flag means each hot start is measured only once.
                AgentConfig.hotStartPending = false;

            }
        }
    }


    public static void onAppRestart(String activityName) {
        if (getContext() != null) {
            // A begin time is recorded only while a hot start is already pending.
            if (AgentConfig.hotStartPending) {
                AgentConfig.hotStartBeginTime = System.currentTimeMillis();
            }
        }

    }

    public static void onAppStarted(Context context) {

        if (context != null) {
            // Each call marks a new cold start, so onAppLoadEnded measures from this call's
            // timestamp.
            AgentConfig.getInstance().setColdStart(true);
            SharedPreferences sharedPreferences = context.getSharedPreferences("AppStartTimeInfo", Context.MODE_PRIVATE);
            // A missing is_first_run reads as true, so the first run after install sets first
            // launch and writes false for later runs.
            boolean isFirstRun = sharedPreferences.getBoolean("is_first_run", true);
            if (isFirstRun) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_first_run", false);
                editor.apply();
                AgentConfig.getInstance().setFirstLaunch(true);
            } else {
                AgentConfig.getInstance().setFirstLaunch(false);
            }
            setContext(context);
            AgentConfig.getInstance().setAppStartTime(System.currentTimeMillis());

        }
    }

    public static void savePreVer(int verCode) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("AppStartTimeInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("pre_ver", verCode);
        editor.apply();
    }

    public static void setContext(Context context) {
        Holder.instance.context = context;
    }

}
