/*
 * Helper for BasicInfoFragment that builds the department page address for a hospital and copies
 * that page's JSON department result into DoctorBasicInfo.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.entities.scheme.Department;

class BasicInfoPresenter {

    /**
     * 设置科室
     */
    void setDepartment(Intent data, DoctorBasicInfo doctorBasicInfo) {
        String department = data.getStringExtra("key_department");
        // If the extra or the parsed object is invalid, the fields are left as they were.
        if (Const.isInvalid(department)) {
            return;
        }
        Department dep = JSON.parseObject(department, Department.class);
        if (Const.isInvalid(dep)) {
            return;
        }
        doctorBasicInfo.departmentId = dep.depID;
        doctorBasicInfo.departmentName = dep.depName;
    }

    String getDepartmentUrl(long hospitalId) {
        // The page's address is the env config's departmentUrl.
        String strURLTemplet = ConfigManager.getInstance().getEnvConfig().getDepartmentUrl();
        // Every @hospitalId@ placeholder is replaced; for example, id 42 turns "…?h=@hospitalId@"
        // into "…?h=42".
        return strURLTemplet.replace("@hospitalId@", String.valueOf(hospitalId));
    }
}
