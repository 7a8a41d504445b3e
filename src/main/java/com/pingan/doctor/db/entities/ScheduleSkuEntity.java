/*
 * Plain holder, not mapped to a table, describing a scheduled SKU item for a patient's order, with
 * its status and summary.
 */
package com.pingan.doctor.db.entities;

public class ScheduleSkuEntity {
    public long id;
    public long orderId;
    public long patientId;
    public String patientName;
    public long gmtModified;
    public String summary;
    public String scheduleSKUStatus;
    public long skuId;
    public long scheduleId;
}
