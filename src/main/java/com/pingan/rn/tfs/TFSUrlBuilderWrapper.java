/*
 * Starts TFSUrl builders preset with a base URL for each kind of media. The private variants also
 * attach the user token from MobileApiConfig; the public ones carry none. Callers then add the key
 * and any size, and call build.
 */
package com.pingan.rn.tfs;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

public class TFSUrlBuilderWrapper {
    private String getUserToken() {
        // The token is read afresh on each builder call, so a changed token applies to the next
        // URL built.
        return MobileApiConfig.getInstance().getUserToken();
    }

    public TFSUrl.Builder privateOrigin() {
        return new TFSUrl.Builder().baseUrl(getTfsBaseUrlMessageOrigin())
                .userToken(getUserToken());
    }

    public TFSUrl.Builder privateThum() {
        return new TFSUrl.Builder().baseUrl(getTfsBaseUrlMessageThum())
                .userToken(getUserToken());
    }

    public TFSUrl.Builder privateVideo() {
        return new TFSUrl.Builder().baseUrl(getVoiceTfsBaseUrlVideo())
                .userToken(getUserToken());
    }

    public TFSUrl.Builder privateVoice() {
        return new TFSUrl.Builder().baseUrl(getVoiceTfsBaseUrlMessage())
                .userToken(getUserToken());
    }

    public TFSUrl.Builder publicOrigin() {
        return new TFSUrl.Builder().baseUrl(getTfsBaseUrlPublic());
    }

    /**
     * Uses the same public base as publicOrigin, so the two differ only in what the caller adds
     * afterwards.
     */
    public TFSUrl.Builder publicThum(){
        return new TFSUrl.Builder().baseUrl(getTfsBaseUrlPublic());
    }

    private String getTfsBaseUrlPublic() {
        return "https://static.tfs.example/";
    }

    public String getTfsBaseUrlMessageOrigin() {
        return "https://message-im.tfs.example/v2/img/";
    }
    public String getTfsBaseUrlMessageThum() {
        return "https://message-im.tfs.example/v2/smg/";
    }
    public String getVoiceTfsBaseUrlMessage() {
        return "https://message-im.tfs.example/v2/voc/";
    }
    public String getVoiceTfsBaseUrlVideo() {
        return "https://message-im.tfs.example/download/v2/video/";
    }

}
