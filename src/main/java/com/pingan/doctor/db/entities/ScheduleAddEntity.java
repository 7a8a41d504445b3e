/*
 * Plain holder, not mapped to a table, linking an order, schedule and patient with a modification
 * time.
 */
package com.pingan.doctor.db.entities;

public class ScheduleAddEntity {
    public long id;
    public long orderId;
    public long scheduleId;
    public long patientId;
    public String patientName;
    public long gmtModified;
}
