/*
 * Picks the first registered provider whose match accepts a TFSUrl and returns that provider's
 * formatted URL.
 */
package com.pingan.doctor.tfs;

import com.pingan.doctor.tfs.provider.ITFSUrlProvider;
import com.pingan.doctor.tfs.provider.PrivateTFSUrlProvider;
import com.pingan.doctor.tfs.provider.PublicTFSUrlProvider;
import com.pingan.rn.tfs.TFSUrl;

import java.util.ArrayList;
import java.util.List;

public class TFSUrlProviderWrapper {
	private static TFSUrlProviderWrapper mInstance;
	private List<ITFSUrlProvider<TFSUrl>> mUrlProvuderList;

	public static TFSUrlProviderWrapper getInstance() {

		if (mInstance == null) {
			mInstance = new TFSUrlProviderWrapper();
		}

		return mInstance;
	}

	/**
	 * For a non-null URL the two match tests are opposite (empty versus non-empty user token), so
	 * exactly one provider matches and the order does not change the result.
	 */
	private TFSUrlProviderWrapper() {
		mUrlProvuderList = new ArrayList<ITFSUrlProvider<TFSUrl>>();
		mUrlProvuderList.add(new PublicTFSUrlProvider());
		mUrlProvuderList.add(new PrivateTFSUrlProvider());
	}

	public String providerTFSUrl(TFSUrl tfsUrl) {
		if (tfsUrl != null) {
			for (ITFSUrlProvider<TFSUrl> provider : mUrlProvuderList) {
				if (provider.match(tfsUrl)) {
					return provider.providerUrl(tfsUrl);
				}
			}
		}

		// Reached only when tfsUrl is null.
		return "";
	}
}
