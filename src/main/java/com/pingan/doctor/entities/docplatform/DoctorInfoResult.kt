/*
 * Immutable holder combining a base result with a doctor's profile, entrance details, modification
 * records and contract.
 */
package com.pingan.doctor.entities.docplatform

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult

data class DoctorInfoResult(
        val baseResult: Api_DOCPLATFORM_BaseResult,
        val doctorInfo: DoctorInfo,
        val entranceDoctorInfo: EntranceDoctorInfo,
        val doctorModifyRecordList:Array<DoctorModifyRecord>,
        val contractInfo: DoctorContractInfo)
