/*
 * Gives HTTPS connections the shared TLSSocketFactory.Instance and a fresh
 * TLSHostnameVerfierWrapper. Null connections and plain HTTP connections are left untouched.
 */
package com.framework.bricks.forbusiness;

import com.network.https.TLSHostnameVerfierWrapper;
import com.network.https.TLSSocketFactory;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public class NLHttpRestClient {
    public static void supportHttps(HttpURLConnection urlConnection) {
        if (null != urlConnection && (urlConnection instanceof HttpsURLConnection)) {
            ((HttpsURLConnection) (urlConnection))
                    .setSSLSocketFactory(TLSSocketFactory.Instance);
            ((HttpsURLConnection) (urlConnection))
                    .setHostnameVerifier(new TLSHostnameVerfierWrapper());
        }
    }
}
