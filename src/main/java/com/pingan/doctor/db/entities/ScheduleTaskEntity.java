/*
 * ORMLite-stored schedule task combining the task's own fields (type, status, date, reminder, time
 * window) with the SKU, order and patient it belongs to. Its own row id is generated by the
 * database and kept apart from scheduleId. Extra schedules can be attached in memory through
 * plusSchedulingTables, which is never written to the table.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable
public class ScheduleTaskEntity implements Serializable {
    public static final String PLUS_SCHEDULING_TABLE = "PLUS_SCHEDULING_TABLE";
    private static final long serialVersionUID = -5085299568376354975L;
    /**
     * generatedId lets the database assign this on insert, so a new entity needs no id of its own.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public long scheduleId;
    @DatabaseField
    public String bizType;
    @DatabaseField
    public String status;
    @DatabaseField
    public String content;
    @DatabaseField
    public long scheduleDate;
    @DatabaseField
    public long doctorId;
    @DatabaseField
    public boolean remindDoctor;
    @DatabaseField
    public long remindTime;
    @DatabaseField
    public String note;
    /**
     * The boxed Long, unlike the primitive long fields, lets startTime and endTime be null when no
     * time window is set.
     */
    @DatabaseField
    public Long startTime;
    @DatabaseField
    public Long endTime;
    @DatabaseField
    public long skuRecordId;
    @DatabaseField
    public long skuId;
    @DatabaseField
    public String scheduleSKUStatus;
    @DatabaseField
    public long patientId;
    @DatabaseField
    public long serviceOrderId;
    @DatabaseField
    public String patientName;
    @DatabaseField
    public String summary;
    @DatabaseField
    public long gmtModified;

    //主关联资源号码
    @DatabaseField
    public String mainRelate;
    //1为暂停，0为启用
    @DatabaseField
    public boolean disabled;

    @DatabaseField
    public String statusValue;

    @DatabaseField
    public String patientMobile;

    @DatabaseField
    public int appointmentCount;//预约项目计数

    public ArrayList<ScheduleTaskEntity> plusSchedulingTables;

    @Override
    public String toString() {
        // Leaves out id, disabled, statusValue, patientMobile, appointmentCount and the attached
        // schedules.
        return "ScheduleTaskEntity [scheduleId=" + scheduleId + ", bizType="
                + bizType + ", status=" + status + ", content=" + content
                + ", scheduleDate=" + scheduleDate + ", doctorId=" + doctorId
                + ", remindDoctor=" + remindDoctor + ", remindTime=" + remindTime
                + ", note=" + note + ", startTime=" + startTime + ", endTime="
                + endTime + ", skuRecordId=" + skuRecordId + ", skuId=" + skuId
                + ", scheduleSKUStatus=" + scheduleSKUStatus + ", patientId="
                + patientId + ",serviceOrderId=" + serviceOrderId
                + ", patientName=" + patientName + ", summary=" + summary
                + ", gmtModified=" + gmtModified + ", mainRelate=" + mainRelate
                + "]";
    }
}
