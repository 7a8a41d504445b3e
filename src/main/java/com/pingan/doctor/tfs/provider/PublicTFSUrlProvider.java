/*
 * Formats token-free TFSUrls as base plus key, with a resize query when both sizes are non-zero.
 */
package com.pingan.doctor.tfs.provider;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;

public class PublicTFSUrlProvider extends BaseTFSUrlProvider {

	public boolean match(TFSUrl url) {
		return url != null && TextUtils.isEmpty(url.getUserToken());
	}

	public String providerUrl(TFSUrl url) {
		if (url == null) {
			return null;
		}
		if (url.getImageWidth() == 0 || url.getImageHeight() == 0) {
			return String.format("%1$s%2$s", url.getBaseUrl(), url.getTfsKey());
		}

		// For example, key abc.jpg at 100 by 80 gives base + abc.jpg?img=/rs,w_100,h_80.
		return String.format("%1$s%2$s?img=/rs,w_%3$d,h_%4$d",
						url.getBaseUrl(),
						url.getTfsKey(),
						url.getImageWidth(),
						url.getImageHeight());
	}
}
