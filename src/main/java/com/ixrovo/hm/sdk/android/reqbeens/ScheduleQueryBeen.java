/*
 * Paged schedule query adding a date range, consumer, business and patient ids, service types and
 * a paging flag; paging starts false while PageBeen still supplies pageNo 1 and pageSize 20.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.util.List;

public class ScheduleQueryBeen extends PageBeen {

    private static final long serialVersionUID = 8576112189922682919L;

    /**
     * 起始时间
     */
    public long startDate;

    /**
     * 截止时间
     */
    public long endDate;

    /**
     * 医生id
     */
    public long consumerId;

    /**
     * 是否分页
     */
    public boolean paging;

    /**
     * 服务类型
     */
    public List<String> bizTypes;

    /**
     * 业务id
     */
    public long bizId;

    public long patientId;
}
