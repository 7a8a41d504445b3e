/*
 * Builds a private voice TFSUrl with the user token, to be formatted through getVoicePath; an
 * empty key yields null.
 */
package com.pingan.doctor.tfs.delegate;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.doctor.tfs.TFSUrlBuilderWrapper;

public class IMVoiceBindDelegate extends BaseImageBindDelegate {

	@Override
	TFSUrl buildURL(String tfsKey) {
		return TextUtils.isEmpty(tfsKey) ? null : getTFSUrlBuilderWrapper().privateVoice().tfsKey(tfsKey).build();
	}

	/**
	 * Public, so a subclass can supply its own builder wrapper; a new one is made on each call.
	 */
	public TFSUrlBuilderWrapper getTFSUrlBuilderWrapper(){
		return new TFSUrlBuilderWrapper();
	}
}
