/*
 * Paged holder for text content and image URLs, tied to the consumerId given to its constructor.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.util.List;

public class MedicaRecordBeen extends PageBeen{
    public String content;
    public long consumerId;
    public List<String> imgUrls;

    public MedicaRecordBeen(long consumerId) {
        this.consumerId = consumerId;
    }
}
