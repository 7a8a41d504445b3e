/*
 * Serializable consult detail record holding order, patient, user and doctor ids, patient
 * demographics and contact data, history and complaint text, service times and states, an image
 * list and a nested vital-signs record. Department ids are strings here, while the doctor and
 * order ids are longs.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊会话详情
 */
public class Api_DOCPLATFORM_ConsultInfoDTO implements Serializable {

    public long consultOrderId;
    public long patientId;
    public long userId;
    public String patientAge;
    public String patientBirthDay;
    public String referDeptId;
    public String referDeptName;
    public long referDoctorId;
    public String patientIdentityNo;
    public String referDoctorName;
    public String diagnosePurpose;
    public int gender;
    public long endServiceTime;
    public int age;
    public String allergyIllness;
    public String channel;
    /**
     * Starts as an empty string, so an instance whose consultState is never assigned reads as
     * empty, not null, unlike the other String fields.
     */
    public String consultState = "";
    public String contactMobile;
    public long startServiceTime;
    public int serveState;
    public String patientName;
    public String description;
    public List<String> imageList;
    public String mainSuit;
    public String pastIllness;
    public String presentIllness;
    public long consultOrderId2To3;
    public String consultBizType;
    public int consultFrequency;
    public int visitTimes;
    /**
     * The nested record implements Serializable, which keeps this field compatible with Java
     * serialization of the outer object.
     */
    public Api_DOCPLATFORM_PhysicalFitnessDTO physicalFitnessDTO;
    public String diagnoseResult;
    public long doctorId;
}
