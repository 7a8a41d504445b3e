/*
 * Builds directory paths for audio, images and logs under the default cache path from SDCardUtil,
 * or returns an empty string when that path is empty.
 */
package com.pingan.im.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.video.launcher.modulebasic.utils.SDCardUtil;

import java.io.File;

public class FileConstants {

	public static final String getAudioMsgDirPath(Context context) {
		String path = SDCardUtil.getDefaultCachePath(context);
		if (TextUtils.isEmpty(path))
			return "";
		// The trailing separator lets callers append a file name directly, giving cache path +
		// "/audios/" + name.
		return path + File.separator + "audios" + File.separator;
	}

	public static final String getImageDirPath(Context context) {
		return subDirPath(context, "images");
	}

	public static final String getLogDirPath(Context context) {
		return subDirPath(context, "logs");
	}

	private static String subDirPath(Context context, String name) {
		String path = SDCardUtil.getDefaultCachePath(context);
		if (TextUtils.isEmpty(path))
			return "";
		return path + File.separator + name + File.separator;
	}
}
