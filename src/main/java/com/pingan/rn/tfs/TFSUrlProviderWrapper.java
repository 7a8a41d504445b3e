/*
 * Lazily created singleton that resolves a TFSUrl to a string. It offers the URL to an ordered
 * list of providers and uses the first one that claims it.
 */
package com.pingan.rn.tfs;

import com.pingan.rn.tfs.provider.ITFSUrlProvider;
import com.pingan.rn.tfs.provider.PrivateTFSUrlProvider;
import com.pingan.rn.tfs.provider.PublicTFSUrlProvider;

import java.util.ArrayList;
import java.util.List;

public class TFSUrlProviderWrapper {
    private static TFSUrlProviderWrapper mInstance;
    private final List<ITFSUrlProvider> mUrlProvuderList = new ArrayList<>();
    /**
     * Order matters: the public provider is asked before the private one, so it wins whenever both
     * would match.
     */
    private TFSUrlProviderWrapper(){
        mUrlProvuderList.add(new PublicTFSUrlProvider());
        mUrlProvuderList.add(new PrivateTFSUrlProvider());
    }

    public static TFSUrlProviderWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new TFSUrlProviderWrapper();
        }
        return mInstance;
    }
    public String providerTFSUrl(TFSUrl tfsUrl) {
       // A null input, or a URL that no provider matches, yields an empty string, never null.
       if(null == tfsUrl){
           return "";
       }
        for (ITFSUrlProvider itfsUrlProvider : mUrlProvuderList) {
            if( itfsUrlProvider.match(tfsUrl)){
               return  itfsUrlProvider.providerUrl(tfsUrl);
            }
        }
        return "";
    }
}
