/*
 * Pairs a list of T items with a maxId. Both are set at construction but stay public and mutable.
 */
package com.ixrovo.videosdk.roomchat.model;

import java.io.Serializable;
import java.util.List;

public class SyncMessageModel<T> implements Serializable {
    public long maxId;
    public List<T> list;


    public SyncMessageModel(long maxId, List<T> list) {
        this.maxId = maxId;
        this.list = list;
    }
}
