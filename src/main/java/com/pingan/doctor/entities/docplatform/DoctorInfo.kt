/*
 * Holds one doctor's profile, location, hospital, certificates and consultation prices as an
 * immutable data class, plus a mutable VIP authority flag set after construction. Equality and
 * hashing are overridden to depend only on doctorId, so records for the same doctor compare equal
 * and collapse in sets or map keys even when other fields differ. The custom toString expands the
 * certificate image arrays so they print as contents rather than array references.
 */
package com.pingan.doctor.entities.docplatform

import java.util.Arrays

/**
 * Description:医生基本信息
 */
data class DoctorInfo(
    val identityCode: String, //就诊身份标识
    val doctorId: Long, //医生ID
    val name: String, //医生姓名
    val mobile: String, //手机号
    val gender: Int, //医生性别
    val avatar: String, //头像
    val provinceCode: String, //省份code
    val provName: String, //省份名称
    val cityCode: String, //地市code
    val cityName: String, //地市名称
    val areaName: String, //地区名称
    val areaCode: String, //地区code
    val hospitalId: Long, //所在医院ID
    val hospitalName: String, //所在医院名称
    val departmentId: Long, //科室ID
    val departmentName: String, //科室名称
    val introduction: String, //个人简介
    val expertIn: String, //擅长
    val jobTitle: Int, //医生职称
    val jobTitleName: String, //职称名称
    val doctorCode: String, //医生工号
    val identityCardNo: String, //身份证
    val identityCardImgs: Array<String>, //身份证照片
    val practicingCertificateNo: String, //执业证编号
    val practicingCertificateDate: String, //执业证有效期
    val practicingCertificateDept: String, //执业科室
    val practicingCertificateImgs: Array<String>, //执业证照片
    val licenseNo: String, //从业资格证编号
    val licenseDate: String, //从业资格证有效期
    val licenseImgs: Array<String>, //从业资格证照片
    val jobTitleCertificateNo: String, //职称证编号
    val jobTitleCertificateDate: String, //职称证有效期
    val jobTitleCertificateImgs: Array<String>, //职称证照片
    val doctorSignImage: String, //签名图片
    val capSwitchBits: Int, //能力开关位
    val prescriptionPermission: Int, //开处方权限
    val source: Int,//来源
    val auditStatus: Int,//审核状态
    val extendedContent: String,//扩展参数
    val doctorType: String,//执业类型
    val consultPrices: Array<DoctorConsultPrice>,//图文咨询价格数组
    val consultPrice: Long//图文咨询价格
) {
    // VIP service authority, "1" when granted; filled from the response when present.
    var vipServeAuthority: String? = null

    // Replaces the generated data-class equality, which would compare every constructor field and
    // compare the Array fields by reference; here only doctorId matters, and vipServeAuthority is
    // ignored as well.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument yields a null class here, so it returns false; any object of another
        // class also returns false.
        if (other?.javaClass != javaClass) return false

        other as DoctorInfo

        // Example: two records with doctorId 42 but different names or prices are equal; ids 42
        // and 43 are not.
        if (doctorId != other.doctorId) return false

        return true
    }

    // Hashes only doctorId, matching equals, so every record with doctorId 42 lands in the same
    // hash bucket and a HashSet keeps just one of them.
    override fun hashCode(): Int = doctorId.hashCode()

    override fun toString(): String {
        // Arrays.toString prints each image list by its contents, for example an identityCardImgs
        // of "a" and "b" appears as [a, b].
        return "DoctorInfo(identityCode='$identityCode', doctorId=$doctorId, name='$name', mobile='$mobile', gender=$gender, avatar='$avatar', provinceCode='$provinceCode', provName='$provName', cityCode='$cityCode', cityName='$cityName', areaName='$areaName', areaCode='$areaCode', hospitalId=$hospitalId, hospitalName='$hospitalName', departmentId=$departmentId, departmentName='$departmentName', introduction='$introduction', expertIn='$expertIn', jobTitle=$jobTitle, jobTitleName='$jobTitleName', doctorCode='$doctorCode', identityCardNo='$identityCardNo', identityCardImgs=${Arrays.toString(
            identityCardImgs
        )}, practicingCertificateNo='$practicingCertificateNo', practicingCertificateDate='$practicingCertificateDate', practicingCertificateDept='$practicingCertificateDept', practicingCertificateImgs=${Arrays.toString(
            practicingCertificateImgs
        )}, licenseNo='$licenseNo', licenseDate='$licenseDate', licenseImgs=${Arrays.toString(
            licenseImgs
        )}, jobTitleCertificateNo='$jobTitleCertificateNo', jobTitleCertificateDate='$jobTitleCertificateDate', jobTitleCertificateImgs=${Arrays.toString(
            jobTitleCertificateImgs
        )}, doctorSignImage='$doctorSignImage', capSwitchBits=$capSwitchBits, prescriptionPermission=$prescriptionPermission, source=$source, auditStatus=$auditStatus, extendedContent='$extendedContent', doctorType='$doctorType', consultPrices=$consultPrices, consultPrice=$consultPrice)"
    }
}
