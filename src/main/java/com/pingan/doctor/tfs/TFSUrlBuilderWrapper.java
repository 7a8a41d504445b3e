/*
 * Supplies TFSUrl builders preset with a base URL and, for private resources, the current user
 * token; callers add the key and size. The public builder sets no token, so PublicTFSUrlProvider
 * is the one that matches it in TFSUrlProviderWrapper.
 */
package com.pingan.doctor.tfs;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.rn.tfs.TFSUrl;

public class TFSUrlBuilderWrapper {

	public TFSUrl.Builder publicThum() {
		return new TFSUrl.Builder().baseUrl(getTfsBaseUrlPublic());
	}

	public TFSUrl.Builder privateOrigin() {
		return new TFSUrl.Builder().baseUrl(getTfsBaseUrlMessageOrigin()).userToken(getUserToken());
	}

	public TFSUrl.Builder privateThum() {
		return new TFSUrl.Builder().baseUrl(getTfsBaseUrlMessageThum()).userToken(getUserToken());
	}

	public TFSUrl.Builder privateVoice() {
		return new TFSUrl.Builder().baseUrl(getVoiceTfsBaseUrlMessage()).userToken(getUserToken());
	}

	/**
	 * The token is read from MobileApiConfig on each builder call, so a token change applies to
	 * URLs built afterwards.
	 */
	private String getUserToken() {
		return MobileApiConfig.GetInstant().getUserToken();
	}

	private String getTfsBaseUrlPublic() {
		return ConfigManager.getInstance().getEnvConfig().getPublicImageUrl();
	}

	public String getTfsBaseUrlMessageThum() {
		return "https://message.im.example/v2/smg/";
	}

	public String getTfsBaseUrlMessageOrigin() {
		return "https://message.im.example/v2/img/";
	}

	public String getVoiceTfsBaseUrlMessage() {
		return "https://message.im.example/v2/voc/";
	}
}
