/*
 * Patient ids live in a plain list from CoreManager; each is added or removed one at a time and
 * found with contains.
 */
package com.pingan.doctor.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开聊天页面对应的患者ID
 */
public class ImActivityManager extends BaseManager {

    private List<Long> mPatientIdList = new ArrayList<>();

    protected ImActivityManager() {

    }

    public boolean isActivityExist(long patientId) {
        return mPatientIdList.contains(patientId);
    }

    public void addPatientId(long patientId) {
        mPatientIdList.add(patientId);
    }

    public void removePatientId(long patientId) {
        // patientId is autoboxed to Long here, so remove(Object) is chosen rather than remove by
        // index. It removes one matching entry, so an id added twice needs two removals.
        mPatientIdList.remove(patientId);
    }

    public static ImActivityManager get() {
        return CoreManager.get(ImActivityManager.class);
    }
}
