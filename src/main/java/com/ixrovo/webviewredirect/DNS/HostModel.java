/*
 * One resolved host: its name, IP list and ttl. Fields start null or zero.
 */
package com.ixrovo.webviewredirect.DNS;

import java.util.ArrayList;

public class HostModel {
    HostModel(){}

    public String host = null;
    public ArrayList<String> ips = null;
    public long ttl = 0;
}
