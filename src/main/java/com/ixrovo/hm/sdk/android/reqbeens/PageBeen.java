/*
 * Serializable paging state starting at page 1 with 20 rows per page, inherited by the paged
 * request classes.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.io.Serializable;

/**
 * 页码参数类
 */
public class PageBeen implements Serializable {


    private static final long serialVersionUID = -3993935201955974586L;

    /**
     * 请求页码
     */
    public int pageNo = 1;

    /**
     * 每页条数
     */
    public int pageSize = 20;

    /**
     * Synchronized so that concurrent calls on one object each count; for example, pageNo 1
     * becomes 2.
     */
    public synchronized void addPage() {
        pageNo++;
    }
}
