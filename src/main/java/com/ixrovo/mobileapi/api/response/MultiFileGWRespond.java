/*
 * Holds the list of per-file upload results from a multi-file reply.
 */
package com.ixrovo.mobileapi.api.response;

import java.util.List;

public class MultiFileGWRespond {
    public List<FileGWResponse> value;

    public MultiFileGWRespond() {
    }
}
