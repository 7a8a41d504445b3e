/*
 * Singleton that holds a replaceable IDoctorProfileHelper used for doctor profile storage. It
 * starts with a default helper whose lookups return null and whose saves do nothing, so nothing is
 * stored or found until setHelper installs another implementation. getHelper returns whichever
 * helper the singleton holds at the time of the call.
 */
package com.ixrovo.consult.im.internal.db;

import com.lidroid.xutils.exception.DbException;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;

import java.util.List;

/**
 * 医生信息数据库管理类
 */
public class DoctorProfileDBHelper {
    /**
     * 单例模式，获取管理工具
     */
    private static Singleton<DoctorProfileDBHelper> sDefault = new Singleton<DoctorProfileDBHelper>() {
        @Override
        protected DoctorProfileDBHelper create() {
            return new DoctorProfileDBHelper();
        }
    };

    /**
     * Replaced by setHelper with no null check, so setting null makes getHelper return null.
     */
    IDoctorProfileHelper helper = new DefaultDoctorProfileHelper();

    public static final DoctorProfileDBHelper get() {
        return sDefault.get();
    }

    public static final IDoctorProfileHelper getHelper(){
        return sDefault.get().helper;
    }

    public void setHelper(IDoctorProfileHelper helper){
        this.helper = helper;
    }

    private DoctorProfileDBHelper(){

    }

    /**
     * No-op default: findAll and findByDoctorId return null rather than an empty list or profile,
     * so callers must handle null.
     */
    private class DefaultDoctorProfileHelper implements IDoctorProfileHelper {

        @Override
        public List<DoctorProfile> findAll() throws DbException {
            return null;
        }

        @Override
        public DoctorProfile findByDoctorId(long doctor_id) throws DbException {
            return null;
        }

        @Override
        public void saveOrUpdate(DoctorProfile doctorProfile) throws DbException {

        }

        @Override
        public void saveOrUpdate(List<DoctorProfile> doctorProfileList) throws DbException {

        }

        @Override
        public void updateDoctorProfileChargedFlag(DoctorProfile doctorProfile) throws DbException{

        }
    }
}
