/*
 * Formats voice URLs as base, key, encoded _tk token and the getTsAndSign value, never with a
 * size; match accepts every value, including null.
 */
package com.pingan.doctor.tfs.provider;

import com.pingan.rn.tfs.TFSUrl;

import java.net.URLEncoder;

public class PrivateTFSUrlVoiceProvider extends BaseTFSUrlProvider {
	public boolean match(TFSUrl url) {
		return true;
	}

	public String providerUrl(TFSUrl url) {
		if (url == null) {
			return null;
		}
		String userToken = URLEncoder.encode(url.getUserToken());
		return String.format("%1$s%2$s?_tk=%3$s&%4$s", url.getBaseUrl(), url.getTfsKey(), userToken, url.getTsAndSign());
	}
}
