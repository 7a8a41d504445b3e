/*
 * Formats voice URLs with PrivateTFSUrlVoiceProvider and skips the match step used for images, so
 * the token-based choice never applies.
 */
package com.pingan.doctor.tfs;

import com.pingan.doctor.tfs.provider.ITFSUrlProvider;
import com.pingan.doctor.tfs.provider.PrivateTFSUrlVoiceProvider;
import com.pingan.rn.tfs.TFSUrl;

public class TFSUrlVoiceProviderWrapper {
	private static TFSUrlVoiceProviderWrapper mInstance;

	public static TFSUrlVoiceProviderWrapper getInstance() {

		if (mInstance == null) {
			mInstance = new TFSUrlVoiceProviderWrapper();
		}
		return mInstance;
	}

	private TFSUrlVoiceProviderWrapper() {
	}

	public String providerTFSUrl(TFSUrl tfsUrl) {
		if (tfsUrl != null) {
			// A fresh provider is made per call because it keeps no state; a null tfsUrl yields an
			// empty string.
			ITFSUrlProvider<TFSUrl> provider = new PrivateTFSUrlVoiceProvider();
			return provider.providerUrl(tfsUrl);
		}
		return "";
	}
}
