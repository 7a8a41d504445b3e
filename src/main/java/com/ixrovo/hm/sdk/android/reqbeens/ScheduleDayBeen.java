/*
 * Serializable query holding a date range as long values, a consumerId and a list of service type
 * strings; numbers start at 0 and the list at null.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.io.Serializable;
import java.util.List;

public class ScheduleDayBeen implements Serializable{

    private static final long serialVersionUID = -1522526379414968218L;
    /**
     * 起始日期
     */
    public long startDate;

    /**
     * 截止日期
     */
    public long endDate;

    /**
     * 医生id
     */
    public long consumerId;

    /**
     * 服务类型
     */
    public List<String> bizTypes;


}
