/*
 * Formats token-bearing TFSUrls as base plus key plus an _tk token query and the getTsAndSign
 * value, adding a size suffix for resized images.
 */
package com.pingan.doctor.tfs.provider;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;

import java.net.URLEncoder;

public class PrivateTFSUrlProvider extends BaseTFSUrlProvider {

	public boolean match(TFSUrl url) {
		return url != null && !TextUtils.isEmpty(url.getUserToken());
	}

	public String providerUrl(TFSUrl url) {
		if (url == null) {
			return null;
		}
		// The token is URL-encoded because it goes into the query string.
		String userToken = URLEncoder.encode(url.getUserToken());
		// GIFs and any zero dimension skip the size; otherwise key abc.jpg at 100 by 80 becomes
		// base + abc.jpg_100x80?_tk=token&... .
		if (url.getTfsKey().endsWith(".gif") || url.getImageWidth() == 0 || url.getImageHeight() == 0) {
			return String.format("%1$s%2$s?_tk=%3$s&%4$s", url.getBaseUrl(), url.getTfsKey(), userToken, url.getTsAndSign());
		} else {
			return String.format("%1$s%2$s_%3$sx%4$s?_tk=%5$s&%6$s",
							url.getBaseUrl(),
							url.getTfsKey(),
							url.getImageWidth(),
							url.getImageHeight(),
							userToken,
							url.getTsAndSign());
		}
	}
}
