/*
 * Bridges native crash capture to a Java listener. initCrashHandler stores the listener in the
 * shared instance, then passes the configuration to the native initEx along with the JNI class
 * path and name of the static callback, so native code can call back into Java. When a crash is
 * reported, callback adds memory info to the crash record if there is crash text, then hands both
 * strings to the stored listener. Any exception the listener throws is logged instead of being
 * propagated.
 */
package com.ixreza.agent.android.crash.so;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

class NativeCrashHandler {
	private static final NativeCrashHandler instance = new NativeCrashHandler();
	private NativeCrashListener listener = null;

	private NativeCrashHandler() {

	}
	
	static NativeCrashHandler getInstance() {
		return instance;
	}

	// Invoked from native code by name when a native crash is captured
	private static void callback(String crashInfo, String so_info) {
		if (!TextUtils.isEmpty(crashInfo))
			NativeCrashFile.appendInfo(crashInfo, "memory info", MemoryUtil.getMemoryInfo());
		if (instance.listener != null) {
			try {
				instance.listener.onCrash(crashInfo, so_info);
			} catch (Exception e) {
				CrashLog.getInstance().warn("NativeCrashHandler callback.onCrash failed : " + e);
			}
		}
	}

	@SuppressLint("UnsafeDynamicallyLoadedCode")
	final int initCrashHandler(Context context, String app_build, String app_version, boolean use_crashpad,
                               int max_crashpad_info_size, int android_sdk_version, int sdk_number,
                               boolean is_x86, boolean is_mips, boolean is_sdcard_avalable,
                               int sdcard_mb_free, String[] libsPath, NativeCrashListener listener) {
		this.listener = listener;

		// Any Throwable from initEx, including an UnsatisfiedLinkError when the native library is
		// not loaded, is logged and mapped to -3. Otherwise the native return code is returned
		// unchanged.
		try {
			return initEx(context, use_crashpad, app_build, app_version, "kytomb", ".native.crash", max_crashpad_info_size, android_sdk_version, sdk_number, is_x86, is_mips, is_sdcard_avalable, sdcard_mb_free, libsPath, "com/ixreza/agent/android/crash/so/NativeCrashHandler", "callback");
		} catch (Throwable e) {
			CrashLog.getInstance().error("NativeCrashHandler initEx failed : " + e);
			return -3;
		}
	}
	
	private static native int initEx(Context context, boolean use_crashpad, String app_build, String app_version,
									 String libraryName, String fileName, int max_crashpad_info_size, int android_sdk_version,
									 int sdk_number, boolean is_x86, boolean is_mips, boolean is_sdcard_avalable, int sdcard_mb_free,
									 String[] libsPath, String ji_clz, String jmid_callback);
}
