/*
 * Builds a public thumbnail TFSUrl with no user token and the given size, so the public provider
 * formats it.
 */
package com.pingan.doctor.tfs.delegate;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.rn.tfs.TFSUrl;
import com.pingan.doctor.tfs.TFSUrlBuilderWrapper;

public class PublicThumbImageDelegate extends BaseImageBindDelegate {
	private int	mWidth;
	private int	mHeight;

	public PublicThumbImageDelegate(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	@Override
	TFSUrl buildURL(String tfsKey) {
		// Rejection here is decided by Const.isInvalid rather than an emptiness check; a rejected
		// key yields null.
		return Const.isInvalid(tfsKey) ? null : new TFSUrlBuilderWrapper().publicThum().tfsKey(tfsKey).imageWidth(mWidth).imageHeight(mHeight).build();
	}

}
