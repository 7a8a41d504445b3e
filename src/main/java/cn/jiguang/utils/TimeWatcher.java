package cn.jiguang.utils;

import cn.jiguang.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间观察者
 */
public class TimeWatcher {

	private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:SSS", Locale.getDefault());
	private long startTime = System.currentTimeMillis();

	public void log(String tag, String msg) {
		long time = System.currentTimeMillis() - this.startTime;
		String msg2 = msg + " | cost time:" + sdf.format(new Date(time));
		if (time > 500) {
			Logger.w(tag, msg2);
		} else {
			Logger.d(tag, msg2);
		}

	}
}
