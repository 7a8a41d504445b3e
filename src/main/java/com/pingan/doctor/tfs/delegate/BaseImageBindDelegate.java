/*
 * Subclasses define how a key becomes a TFSUrl. This base sends images through the matching
 * provider list and voice through the voice wrapper. It returns null when buildURL gives null.
 */
package com.pingan.doctor.tfs.delegate;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.doctor.tfs.TFSUrlProviderWrapper;
import com.pingan.doctor.tfs.TFSUrlVoiceProviderWrapper;

public abstract class BaseImageBindDelegate {

	public String getImagePath(String tfsKey) {

		TFSUrl tfsUrl = buildURL(tfsKey);

		if (tfsUrl == null) {
			return null;
		}

		return TFSUrlProviderWrapper.getInstance().providerTFSUrl(tfsUrl);
	}

	public String getVoicePath(String tfsKey) {
		TFSUrl tfsUrl = buildURL(tfsKey);

		if (tfsUrl == null) {
			return null;
		}
		return getTFSUrlVoiceProviderWrapper().providerTFSUrl(tfsUrl);
	}

	public TFSUrlVoiceProviderWrapper getTFSUrlVoiceProviderWrapper(){
		return TFSUrlVoiceProviderWrapper.getInstance();
	}
	/**
	 * Package-private, so subclasses must sit in this package.
	 */
	abstract TFSUrl buildURL(String tfsKey);
}
