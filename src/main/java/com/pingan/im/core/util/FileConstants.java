package com.pingan.im.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileConstants {

	public static final String getAudioMsgDirPath(Context context) {
		String path = SDCardUtil.getDefaultCachePath(context);
		// Returns an empty string when no cache path exists; otherwise the directory path ends
		// with a separator.
		if (TextUtils.isEmpty(path))
			return "";
		return path + File.separator + "audios" + File.separator;
	}
}
