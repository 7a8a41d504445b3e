/*
 * Resolver reply: two timing values plus a list of HostModel entries.
 */
package com.ixrovo.webviewredirect.DNS;

import java.util.ArrayList;

public class HostModelResponse {
    public long start_from_now = 0;
    public long end_from_start = 0;
    public ArrayList<HostModel> data = null;

}
