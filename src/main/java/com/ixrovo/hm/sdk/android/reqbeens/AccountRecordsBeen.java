/*
 * Paged request carrying a start and end time on top of PageBeen's page fields.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

public class AccountRecordsBeen extends PageBeen {


    private static final long serialVersionUID = 7006351525119776562L;

    /**
     * 起始时间
     */
    public long startData;

    /**
     * 截止时间
     */
    public long endDate;




}
