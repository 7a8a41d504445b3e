/*
 * Interface for reading and writing stored DoctorProfile records. Every method can throw the
 * xUtils DbException, so each caller has to handle a storage failure.
 */
package com.ixrovo.consult.im.internal.db;

import com.ixrovo.consult.im.internal.db.model.DoctorProfile;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Storage of doctor profiles, installed by the host through DoctorProfileDBHelper.setHelper.
 */
public interface IDoctorProfileHelper {

    List<DoctorProfile> findAll() throws DbException;

    /**
     * Looks up a single profile by doctor id; the interface itself does not say what a missing id
     * returns.
     */
    DoctorProfile findByDoctorId(long doctor_id) throws DbException;

    void saveOrUpdate(DoctorProfile doctorProfile) throws DbException;

    void saveOrUpdate(List<DoctorProfile> doctorProfileList) throws DbException;

    void updateDoctorProfileChargedFlag(DoctorProfile doctorProfile) throws DbException;
}
