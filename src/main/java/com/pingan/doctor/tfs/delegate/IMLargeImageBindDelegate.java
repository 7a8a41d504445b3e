/*
 * Builds a private original-image TFSUrl with the user token and no width or height set; an empty
 * key yields null.
 */
package com.pingan.doctor.tfs.delegate;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.doctor.tfs.TFSUrlBuilderWrapper;

public class IMLargeImageBindDelegate extends BaseImageBindDelegate {

	@Override
	TFSUrl buildURL(String tfsKey) {
		return TextUtils.isEmpty(tfsKey) ? null : new TFSUrlBuilderWrapper().privateOrigin().tfsKey(tfsKey).build();
	}
}
