/*
 * Starts push services of other installed apps on a background thread, throttled by a stored
 * launch time. startOtherAppService runs the white-list wake-up first. Then, if
 * JCore.canLaunchedStoppedService allows it, it starts the components that filterAllDaemonService
 * keeps from the DaemonService action query after checkWhetherToStart approves each package.
 */
package cn.jiguang.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.core.JCore;
import cn.jiguang.core.cache.CommonConfigs;
import cn.jiguang.core.helper.JAwakeAPPUtils;
import cn.jiguang.log.Logger;


import java.util.ArrayList;
import java.util.List;

public class WakeUpJiGuangSDKUtil {
	/**
	 * Returns true only when the package holds its own JPUSH_MESSAGE permission, declares a
	 * 24-character JPUSH_APPKEY and has a resolvable PushService. A missing package or any
	 * exception yields false.
	 */
	public static boolean checkWhetherToStart(PackageManager pkgManager, String pkgname) {
		boolean ok = false;
		try {
			//check for permission
			int permission = pkgManager.checkPermission(pkgname + ".permission.JPUSH_MESSAGE", pkgname);

			ApplicationInfo ai = pkgManager.getApplicationInfo(pkgname, PackageManager.GET_META_DATA);
			// If the app has no meta-data, this throws NullPointerException, and the generic catch
			// turns that into false.
			String app_key = ai.metaData.getString("JPUSH_APPKEY");

			Intent intent = new Intent();
			intent.setClassName(pkgname, "cn.jpush.android.service.PushService");

			List<ResolveInfo> riList = pkgManager.queryIntentServices(intent, 0);
			Logger.i("WakeUpJiGuang", "[checkWhetherToStart] - permission:" + permission + ". appkey:" + app_key +
					". PushService:" + (riList == null ? "null" : riList.size()));

			// A checkPermission result of 0 is PackageManager.PERMISSION_GRANTED.
			if (permission == 0 && null != riList && riList.size() != 0 && !TextUtils.isEmpty(app_key) &&
					app_key.length() == 24) {
				ok = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.w("WakeUpJiGuang", "Can not get application info with package name : " + pkgname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	/** 过滤所有的服务 */
	public static List<ComponentName> filterAllDaemonService(Context context) {
		Logger.d("WakeUpJiGuang", "action - filter all DaemonService");
		List<ComponentName> serviceComponent = new ArrayList();
		PackageManager pkgManager = context.getPackageManager();

		Intent intent = new Intent();
		intent.setAction("cn.jpush.android.intent.DaemonService");
		List<ResolveInfo> rs = pkgManager.queryIntentServices(intent, 0);
		// Returns null, not an empty list, when nothing answers the action. A non-empty query can
		// still end as an empty list if every entry is filtered out.
		if (rs == null || rs.size() == 0) {
			serviceComponent = null;
		} else {
			for (int i = 0; i < rs.size(); i++) {
				ResolveInfo ri = rs.get(i);
				ServiceInfo serviceInfo = ri.serviceInfo;
				String name = serviceInfo.name;
                String pkgname = serviceInfo.packageName;
                if (name == null || pkgname == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(pkgname) || !serviceInfo.exported || !serviceInfo.enabled) {
                    continue;
                } else {
                    // Skips the app's own package, so it never starts itself.
                    if (!JCore.PKG_NAME.equals(pkgname)) {
                        if (checkWhetherToStart(pkgManager, pkgname)) {
                            Logger.d("WakeUpJiGuang", "To start Component: " + pkgname +"/"+name+ "}");
                            serviceComponent.add(new ComponentName(pkgname, name));
                        }
                    }
                }
			}
		}
		return serviceComponent;
	}

	/**
	 * time is the minimum gap in seconds between launches.
	 */
	public static void startOtherAppService(final Context context, final long time) {
		try {
			Logger.d("WakeUpJiGuang", "Action - startOtherAppService");
			new Thread(new Runnable() {
				public void run() {
					try {
					    // 时间校验，防止在短时间内拉起
						long localTime = System.currentTimeMillis() / 1000;
						long lastLaunchTime = CommonConfigs.getLaunchedTime();
						Logger.d("WakeUpJiGuang", "time now:" + localTime + ", last launched time:" + lastLaunchTime);
                        // -1 means no launch has been recorded. Math.abs also lets a backwards
                        // clock change trigger a launch. For example, with time 3600, last 1000
                        // and now 5000, the gap 4000 exceeds 3600, so a launch runs.
                        if ((-1 == lastLaunchTime) || (Math.abs(localTime - lastLaunchTime) > time)) {
                            // The time is saved before anything starts, so a failed attempt still
                            // blocks retries until the interval passes.
                            CommonConfigs.setLaunchedTime(localTime);
                            try{
                                JAwakeAPPUtils jAwakeAPPUtils = JAwakeAPPUtils.getInstance();
                                jAwakeAPPUtils.setAwakeContext(context);
                                jAwakeAPPUtils.awakeWhiteList();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The white-list wake-up above runs regardless of this flag; only the
                            // DaemonService launches are gated.
                            if (!JCore.canLaunchedStoppedService){
								Logger.d("WakeUpJiGuang","startOtherAppService failed,canLaunchedStoppedService is false");
								return;
							}
                            // 开启其他允许拉起jcore的app的service
                            List<ComponentName> serviceAll = WakeUpJiGuangSDKUtil.filterAllDaemonService(context);
                            int count = (serviceAll == null) ? 0 : serviceAll.size();
                            for (int i = 0; i < count; i++) {
                            	Intent serviceIntent = new Intent();
                                serviceIntent.setComponent(serviceAll.get(i));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
                                    // Lets the intent reach packages in the stopped state.
                                    serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                }
                                ComponentName componentName = context.startService(serviceIntent);
                                if (componentName != null){
                                    Logger.d("ComponentName","ComponentName：："+componentName);
                                }
                            }
                        } else {
                            Logger.v("WakeUpJiGuang", "localTime - lastLaunchTime = " + (localTime - lastLaunchTime));
                        }
					} catch (SecurityException exception) {
						Logger.ww("WakeUpJiGuang", "Can't start other push services duo to security!");
					} catch (Throwable localThrowable) {
						Logger.ww("WakeUpJiGuang", "Can't start other push services duo to exception:" + localThrowable.getMessage());
					}
				}
			}).start();
		} catch (OutOfMemoryError e) {
			Logger.w("WakeUpJiGuang", "Fail to start other app caused by OutOfMemory.");
		}
	}
}
