/*
 * Form model for a doctor's basic profile, built from a DoctorInfo. Gender, certificate type, job
 * title, province and city are held as positions in ConfigEntity lists rather than as server
 * values. The getters translate those positions back into labels, picker option arrays and server
 * values through the ConfigEntity. The two isOK variants check that required fields are filled and
 * that the department phone has 7 to 15 characters.
 */
package com.pingan.doctor.entities;

import android.text.TextUtils;

import com.pingan.doctor.data.ConfigManager;

public class DoctorBasicInfo {
  /**
   * Read once at construction; getConfigEntity retries the lookup if it was null then.
   */
  private ConfigEntity mConfigEntity = ConfigManager.getInstance().getConfig();

  public String name;// 医生姓名
  public int genderId;
  public int certType;
  public String identityCode;// 身份证号
  public String credentials;// 医生资格证号
  public String licenseNo;// 执业证号
  public int cityId;
  public String cityCode;// 注册时选中的城市的districtcode
  public String cityName;
  public long hospitalId;// 医院编号
  public String hospitalName;// 医院名称
  public String departmentName;// 科室名称
  public long departmentId;// 科室编号
  public int jobTitleId;
  public int provinceId;
  public String provCode;// 注册时选中的省份的districtcode
  public String provName;
  public String mDepartmentTel;// 科室电话
  public int consultPrice;

  public DoctorBasicInfo(DoctorInfo doctorInfo) {
    // If either the config or the source is null, every field keeps its Java default, so the
    // positions are 0 rather than -1 and the isOK checks against -1 pass for them.
    if (null != mConfigEntity && null != doctorInfo) {

      this.name = doctorInfo.name;
      this.genderId = mConfigEntity.getGenderId(doctorInfo.gender);
      this.certType = mConfigEntity.getCertType(doctorInfo.certType);
      this.identityCode = doctorInfo.identityCode;
      this.credentials = doctorInfo.credentials;
      this.licenseNo = doctorInfo.licenseNo;
      // cityId and provinceId both come from cityCode: the province from its first two digits, the
      // city from an exact match within that province.
      this.cityId = mConfigEntity.getCityId(doctorInfo.cityCode);
      this.cityCode = doctorInfo.cityCode;
      this.cityName = doctorInfo.cityName;
      this.hospitalId = doctorInfo.hospitalId;
      this.hospitalName = doctorInfo.hospitalName;
      // department must be non-null here, since its name and id are read directly.
      this.departmentName = doctorInfo.department.name;
      this.departmentId = doctorInfo.department.id;
      this.jobTitleId = mConfigEntity.getJobTitleId(doctorInfo.jobTitle);
      this.provinceId = mConfigEntity.getProvinceId(doctorInfo.cityCode);
      // provCode and provName are copied as given and are not checked against provinceId.
      this.provCode = doctorInfo.provinceCode;
      this.provName = doctorInfo.provinceName;
      this.mDepartmentTel = doctorInfo.departmentTel;
      this.consultPrice = doctorInfo.consultPrice;
    }
  }

  /**
   * Hospital and department are judged only by their names here. Phone example: "1234567" (7
   * characters) passes, while "123456" fails.
   */
  public boolean isOK() {
    return !TextUtils.isEmpty(name) && genderId != -1 && !TextUtils.isEmpty(hospitalName) &&
      !TextUtils.isEmpty(departmentName) && jobTitleId != -1 && !TextUtils.isEmpty(mDepartmentTel) &&
      mDepartmentTel.length() >= 7 && mDepartmentTel.length() <= 15;
  }

  /**
   * Stricter variant that also needs a department id other than -1. Hospital name, hospital id and
   * city must all be set unless bHospitalNameNotFound is true, which waives that whole group at
   * once.
   */
  public boolean isOK(boolean bHospitalNameNotFound) {
    return !TextUtils.isEmpty(name) && genderId != -1 && ((!TextUtils.isEmpty(hospitalName) && hospitalId != -1 && cityId != -1) || bHospitalNameNotFound) &&
      departmentId != -1 && jobTitleId != -1 && !TextUtils.isEmpty(mDepartmentTel) &&
      mDepartmentTel.length() >= 7 && mDepartmentTel.length() <= 15;
  }

  /**
   * Fetches the config again only if construction found none; later calls reuse the stored one.
   */
  public ConfigEntity getConfigEntity() {
    if (null == mConfigEntity) {
      mConfigEntity = ConfigManager.getInstance().getConfig();
    }
    return mConfigEntity;
  }

  public String getGenderString() {
    return getConfigEntity().getGenderString(genderId);
  }

  public String getCertTypeString() {
    return getConfigEntity().getCertTypeString(certType);
  }

  public String getJobTitleString() {
    return getConfigEntity().getJobTitleString(jobTitleId);
  }

  /**
   * Needs provinceId and cityId from the same province; a cityId of -1 yields an empty label.
   */
  public String getCityString() {
    return getConfigEntity().getCityString(provinceId, cityId);
  }

  public String getDepartmentString() {
    return departmentName;
  }

  public String[] getGenderStringArray() {
    return getConfigEntity().getGenderStringArray();
  }

  public String[] getCertTypeStringArray() {
    return getConfigEntity().getCertTypeStringArray();
  }

  public String[] getJobTitleStringArray() {
    return getConfigEntity().getJobTitleStringArray();
  }

  public String[] getProvinceStringArray() {
    return getConfigEntity().getProvinceStringArray();
  }

  public String[] getCityStringArray() {
    return getConfigEntity().getCityStringArray(provinceId);
  }

  /**
   * The enum getters pass positions straight to list get, so a -1 left by a failed lookup throws
   * instead of returning a default.
   */
  public String getGenderEnum() {
    return getConfigEntity().getGenderEnum(genderId);
  }

  public String getCertEnum() {
    return getConfigEntity().getCertEnum(certType);
  }

  public String getJobTitleEnum() {
    return getConfigEntity().getJobTitleEnum(jobTitleId);
  }

  /**
   * Returns null when ConfigEntity cannot resolve the positions.
   */
  public String getCityCodeEnum() {
    return getConfigEntity().getCityCodeEnum(provinceId, cityId);
  }

  public String getProvinceCodeEnum() {
    return getConfigEntity().getProvinceCodeEnum(provinceId);
  }

  @Override
  public String toString() {
    return "DoctorBasicInfo{" +
      "mConfigEntity=" + mConfigEntity +
      ", name='" + name + '\'' +
      ", genderId=" + genderId +
      ", cityId=" + cityId +
      ", hospitalId=" + hospitalId +
      ", cityCode='" + cityCode + '\'' +
      ", provCode='" + provCode + '\'' +
      ", hospitalName='" + hospitalName + '\'' +
      ", departmentName='" + departmentName + '\'' +
      ", departmentId=" + departmentId +
      ", jobTitleId=" + jobTitleId +
      ", provinceId=" + provinceId +
      ", certType=" + certType +
      ", mDepartmentTel='" + mDepartmentTel + '\'' +
      ", identityCode='" + identityCode + '\'' +
      ", credentials='" + credentials + '\'' +
      ", licenseNo='" + licenseNo + '\'' +
      ", provName='" + provName + '\'' +
      ", cityName='" + cityName + '\'' +
      '}';
  }
}
