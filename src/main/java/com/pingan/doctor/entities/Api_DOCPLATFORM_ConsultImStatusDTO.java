/*
 * Session status record that implements Serializable. It holds switch flags, ids, states, a
 * remaining amount and time, and a list of service packages. Java serialization of an instance
 * works only if every field's type can be serialized, including the list's DoctorServePackageDTO
 * elements.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 会话基本信息
 */
public class Api_DOCPLATFORM_ConsultImStatusDTO implements Serializable {

    public int audioSwitch;
    public int consultServiceType;
    public int videoSwitch;
    public long consulId;
    /**
     * Explicit zero matches Java's default for int, so it changes nothing at construction.
     */
    public int offlineAppoint = 0;
    public long outerConsultId;
    public int freeConsultStatus;
    public int consultStatus;
    public long remainedConsumeAmount;
    public int needAddDiagnostic;
    public int popupLayer;
    public int popupDiagnosis;
    public int userPrivacyStatus;
    public List<DoctorServePackageDTO> servePackages;
    public int userConsumeType;
    public int inputType;
    public long remainingTime;
}
