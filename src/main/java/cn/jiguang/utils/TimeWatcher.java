/*
 * Logs messages with the time elapsed since this watcher was created, as a warning once it exceeds
 * 500 ms.
 */
package cn.jiguang.utils;

import cn.jiguang.log.Logger;

import java.util.Locale;

/**
 * 时间观察者
 */
public class TimeWatcher {

	private long startTime = System.currentTimeMillis();

	public void log(String tag, String msg) {
		long time = System.currentTimeMillis() - this.startTime;
		// Gives minutes:seconds:millis, so 61234 ms becomes 01:01:234; the minutes field never
		// wraps.
		String timedMsg = msg + " | cost time:" + String.format(Locale.US, "%02d:%02d:%03d", time / 60000, (time / 1000) % 60, time % 1000);
		if (time > 500) {
			Logger.w(tag, timedMsg);
		} else {
			Logger.d(tag, timedMsg);
		}

	}
}
