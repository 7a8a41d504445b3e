// Stand-in for the com.network HTTP helper library's hostname verifier (not served by Maven
// Central): checks the host name as HttpsURLConnection does by default.
package com.network.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TLSHostnameVerfierWrapper implements HostnameVerifier {
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
