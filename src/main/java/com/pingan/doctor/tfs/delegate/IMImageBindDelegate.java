/*
 * Builds a private message thumbnail TFSUrl carrying the user token and the width and height given
 * at construction.
 */
package com.pingan.doctor.tfs.delegate;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.doctor.tfs.TFSUrlBuilderWrapper;

public class IMImageBindDelegate extends BaseImageBindDelegate {
	int	width;
	int	height;

	public IMImageBindDelegate(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	TFSUrl buildURL(String tfsKey) {
		// An empty key returns null, which makes getImagePath return null.
		return TextUtils.isEmpty(tfsKey) ? null :
		new TFSUrlBuilderWrapper().privateThum().tfsKey(tfsKey).imageWidth(width).imageHeight(height).build();
	}
}
