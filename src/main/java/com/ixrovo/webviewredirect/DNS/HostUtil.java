package com.ixrovo.webviewredirect.DNS;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

class HostUtil {

    /**
     * Tries three resolvers in order and stops at the first one that connects. If all fail it
     * blocks for about 4.5 s (3 × 1500 ms), so call it off the main thread. The resolvers are
     * settings (system properties hostutil.dns.primary / .secondary / .fallback) that default to
     * this machine.
     */
    public static boolean isOnline() {
        boolean rb = isDnsServerReachable(System.getProperty("hostutil.dns.primary", "127.0.0.1"));
        if (!rb) {
            rb = isDnsServerReachable(System.getProperty("hostutil.dns.secondary", "127.0.0.1"));
        }

        if (!rb) {
            rb = isDnsServerReachable(System.getProperty("hostutil.dns.fallback", "127.0.0.1"));
        }
        return rb;
    }

    private static boolean isDnsServerReachable(String readServerip) {
        boolean rb = false;
        long lStart = SystemClock.uptimeMillis();
        try {
            Socket sock = new Socket();
            // This is only a TCP connect to port 53. No DNS query is sent, and an IP literal needs
            // no lookup.
            SocketAddress socVal = new InetSocketAddress(readServerip, 53);//dns服务器端口一般是53.
            sock.connect(socVal,1500);
            sock.close();
            rb = true;
        } catch (IOException e) {
        }
        long lEnd = SystemClock.uptimeMillis();
        return rb;
    }


    /**
     * An empty ping URL counts as online. Only HTTP 200 counts as online; a 3xx redirect is
     * offline because redirects are disabled.
     */
    public static boolean isApiGateServerOnline() {
        boolean bOnline = false;
        long lStart = SystemClock.uptimeMillis();
        try {
            String strPing = OKHttpManager.makeServerFailQueryString();
            if (TextUtils.isEmpty(strPing)) {
                bOnline = true;
            } else {
                //禁止http自动跳转
                HttpURLConnection conn = (HttpURLConnection) new URL(strPing).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Connection", "close");
                // Only the connect is bounded to 2000 ms. No read timeout is set, so
                // getResponseCode can wait longer.
                conn.setConnectTimeout(2000);
                conn.setRequestMethod("HEAD");// send head request only
                int code = conn.getResponseCode();
                bOnline = (code == HttpURLConnection.HTTP_OK);
            }
        } catch (Exception e) {
            bOnline = false;
            e.printStackTrace();
        }
        long lEnd = SystemClock.uptimeMillis();

        return bOnline;
    }
}
