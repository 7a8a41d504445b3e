/*
 * Serializable pair of friend id and friend domain id, both set by the only constructor, so there
 * is no no-argument constructor.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.io.Serializable;

public class DoctorConsumerQueryBeen implements Serializable {
    private static final long serialVersionUID = 1279866709600628121L;

    public long friendId;

    public long friendDomainId;

    public DoctorConsumerQueryBeen(long friendId,long friendDomainId){
        this.friendId = friendId;
        this.friendDomainId = friendDomainId;
    }
}
