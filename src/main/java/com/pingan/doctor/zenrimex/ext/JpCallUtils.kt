/*
 * Reads the manager's current callInfo to work out who is who in a video call: the patient
 * (accepter), the promoter, the assist doctors and the signed-in user. It also stores per-consult
 * values in shared preferences. Lookups without a CallInfo parameter reread callInfo each time, so
 * they follow whatever call the manager holds, and they give null, false or 0 when no call is set.
 * String overloads parse the id to Long, return false on any parse failure and otherwise delegate
 * to the Long versions. leaveType and remoteCameraState are plain mutable fields shared by every
 * caller of this object.
 */
package com.pingan.doctor.zenrimex.ext

import android.content.Context

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.zenrimex.model.PromoerInfo
import com.ixrovo.support.util.SharedPrefUtils

object JpCallUtils {

    //0:患者离开 1:接诊医生离开 -1:没有进入聊天室或进入聊天室后没征求同意
    var leaveType: Int = -1

    var remoteCameraState: Boolean = true //true 开启，false关闭
    /**
     * Inside this object FILE_NAME resolves to this constant, so duration and outBizTag share this
     * preferences file, separate from the jp_call_msg_pref file used by JpMessageSave.
     */
    const val FILE_NAME = "video_consult_duration_file"
    const val CONSULT_DURATION = "consult_duration"
    const val OUTBIZ_TAG = "outBizTag"

    /**
     * These are counts of seconds (60 × 3 = 180, 60 × 5 = 300, 60 × 10 = 600), unlike
     * CALLING_TIME, which is in milliseconds.
     */
    const val MIN_3 = 60L * 3L //3分钟
    const val MIN_5 = 60L * 5L //5分钟
    const val MIN_10 = 60L * 10L //10分钟

    const val LEAVE_TYPE_PATIENT = 0 //患者离开
    const val LEAVE_TYPE_DOCTOR = 1 //医生离开
    const val LEAVE_TYPE_NOT_POP_DIALOG = 2 //不弹出挂断验证框
    const val LEAVE_TYPE_INIT = -1 //初始默认没有进入聊天室或进入聊天室后没征求同意


    /**
     * Null-checks each step from callInfo to data to accepterInfo and returns the accepter id as a
     * string, or null if any step is missing.
     */
    fun getPatientId(): String? {
        var mPatientId: String? = null
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            val callData = callInfo.data
            if (callData != null) {
                val accepterInfo = callData.accepterInfo
                if (accepterInfo != null) {
                    mPatientId = accepterInfo.id.toString()
                }
            }
        }
        return mPatientId
    }

    /**
     * Returns consultId as it is, but 0 rather than null when there is no call or no data, so a
     * missing call and consult id 0 look the same to callers.
     */
    fun getConsultId(): Long? {
        var mConsultId = 0L
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            val callData = callInfo.data
            if (callData != null) {
                return callData.consultId
            }
        }
        return mConsultId
    }

    /**
     * Returns the accepter object of the current call, or null when there is no call or no
     * accepter.
     */
    fun getPatientInfo(): PromoerInfo? {
        var accepterInfo: PromoerInfo? = null
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            accepterInfo = callInfo.data.accepterInfo
            if (accepterInfo != null)
                return accepterInfo
        }
        return null
    }

    /**
     * Gives 0 when no duration has been stored yet.
     */
    fun getDuration(context: Context): Long {
        return SharedPrefUtils.getLong(context, FILE_NAME, CONSULT_DURATION, 0L)
    }

    /**
     * 设置当前问诊的时长
     */
    fun setDuration(context: Context, time: Long) {
        SharedPrefUtils.putLong(context, FILE_NAME, CONSULT_DURATION, time)
    }

    /**
     * Overwrites any earlier tag; isDivideInquiries reads it back.
     */
    fun setOutBizTag(context: Context, outBizTag: Long) {
        SharedPrefUtils.putLong(context, FILE_NAME, OUTBIZ_TAG, outBizTag)
    }

    fun getOutBizTag(context: Context): Long {
        return SharedPrefUtils.getLong(context, FILE_NAME, OUTBIZ_TAG, 0L)
    }

    /**
     * True only when the stored tag equals 16; with nothing stored, the default 0 gives false.
     */
    fun isDivideInquiries(context: Context): Boolean {
        return 16L == getOutBizTag(context)
    }

    /**
     * Picks the pre-consult doctor by who sent the call. If the current user is not the promoter,
     * the result is the promoter's id; otherwise it is the first assist doctor's id. Example:
     * promoter 5 with assists [7, 9] gives "7" for user 5 and "5" for user 7. Gives null when
     * there is no call or the assist list is empty.
     */
    fun getPreDoctorId(): String? {
        var mPreDoctorId: String? = null
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            if (!isMeSendCall()) {
                val promoerInfo = callInfo.data.promoerInfo
                val id = promoerInfo?.id
                return id?.toString()
            } else {
                val assistInfos = callInfo.data.assistInfos
                if (assistInfos != null && !assistInfos.isEmpty()) {
                    mPreDoctorId = assistInfos[0].id.toString()
                }
            }
        }
        return mPreDoctorId
    }

    /**
     * Always takes the first assist entry, whoever sent the call.
     */
    fun getAssistDoctorId(): String? {
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            val assistInfos = callInfo.data.assistInfos
            if (assistInfos != null && !assistInfos.isEmpty()) {
                return assistInfos[0].id.toString()
            }
        }
        return null
    }

    /**
     * True when this doctor sent the call (is its promoter).
     */
    fun isMeSendCall(): Boolean {
        // Returns false before comparing user ids when the call, its data or its promoter is
        // missing.
        val promoerInfo = ZenrimexManager.getInstance().callInfo?.data?.promoerInfo ?: return false
        return isMe(promoerInfo.id)
    }

    /**
     * Compares as strings, so when no pre-doctor id is found (null) the result is false.
     */
    fun isPreDoctorMember(uid: Long): Boolean {
        return uid.toString() == getPreDoctorId()
    }

    /**
     * Gives the same accepter id string as getPatientId, read from the manager's current call.
     */
    fun findPatientId(): String? {
        var memberId: String? = null
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            val accepterInfo = callInfo.data.accepterInfo
            if (accepterInfo != null)
                memberId = accepterInfo.id.toString()
        }

        return memberId
    }

    /**
     * Unlike getPreDoctorId, this ignores the promoter and the current user and always takes the
     * first assist id of the given call.
     */
    fun findPreDoctorId(callInfo: CallInfo?): String? {
        var memberId: String? = null
        if (callInfo != null) {
            val assistInfos = callInfo.data.assistInfos
            if (assistInfos != null && !assistInfos.isEmpty()) {
                memberId = assistInfos[0].id.toString()
            }
        }
        return memberId
    }

    /**
     * Checks the promoter, then the accepter, then the first assist doctor, and returns the
     * display name of the first one whose id string equals mId. If ids repeat, the promoter's name
     * wins. Returns null when nothing matches.
     */
    fun findMemberName(callInfo: CallInfo?, mId: String): String? {
        if (callInfo != null) {
            //发起方
            val promoerInfo = callInfo.data.promoerInfo
            if (promoerInfo != null && promoerInfo.id.toString() == mId) {
                return promoerInfo.displayName
            }
            //患者
            val accepterInfo = callInfo.data.accepterInfo
            if (accepterInfo != null && accepterInfo.id.toString() == mId) {
                return accepterInfo.displayName

            }
            //原接诊医生
            val assistInfos = callInfo.data.assistInfos
            if (assistInfos != null && !assistInfos.isEmpty()) {
                val preInfo = assistInfos[0]
                if (preInfo.id?.toString() == mId) {
                    return preInfo.displayName
                }
            }

        }
        return null
    }

    /**
     * Any input that fails to parse, such as "12a", gives false.
     */
    fun isPatientMember(uid: String): Boolean {
        return try {
            isPatientMember(java.lang.Long.valueOf(uid))
        } catch (t: Throwable) {
            false
        }

    }

    fun isMeSendCallBy(uid: String): Boolean {
        return try {
            isMeSendCallBy(java.lang.Long.valueOf(uid))
        } catch (t: Throwable) {
            false
        }

    }


    /**
     * True for a doctor of the call: its promoter or an assist doctor.
     */
    fun isCallDoctor(uid: Long): Boolean {
        val data = ZenrimexManager.getInstance().callInfo?.data ?: return false
        // A null promoter id never equals uid. An absent assist list makes any yield null, and ==
        // true turns that into false.
        return data.promoerInfo?.id == uid || data.assistInfos?.any { it.id == uid } == true
    }

    fun isCallDoctor(uid: String): Boolean {
        return try {
            isCallDoctor(java.lang.Long.valueOf(uid))
        } catch (t: Throwable) {
            false
        }

    }


    /**
     * True when the call was sent by uid (uid is its promoter).
     */
    fun isMeSendCallBy(uid: Long): Boolean {
        return ZenrimexManager.getInstance().callInfo?.data?.promoerInfo?.id == uid
    }

    fun isPreDoctorMember(uid: String): Boolean {
        return try {
            isPreDoctorMember(java.lang.Long.valueOf(uid))
        } catch (t: Throwable) {
            false
        }

    }

    /**
     * Compares against the signed-in user id read from MobileApiConfig on every call.
     */
    fun isMe(uid: Long): Boolean {
        return uid == MobileApiConfig.GetInstant().getUserId()
    }

    fun isMe(uid: String): Boolean {
        return try {
            isMe(java.lang.Long.valueOf(uid))
        } catch (t: Throwable) {
            false
        }

    }

    fun isPatientMember(uid: Long): Boolean {
        return ZenrimexManager.getInstance().callInfo?.data?.accepterInfo?.id == uid
    }

    /**
     * The call's sessionId serves as the room id.
     */
    fun findRoomId(callInfo: CallInfo?): String? {
        var roomid: String? = null
        if (callInfo != null) {
            roomid = callInfo.data.sessionId
        }
        return roomid
    }

    fun findRoomId(): String? {
        var roomid: String? = null
        val callInfo = ZenrimexManager.getInstance().callInfo
        if (callInfo != null) {
            roomid = callInfo.data.sessionId
        }
        return roomid
    }

    /**
     * True only when extend is present and its bizType equals the fixed string; a null bizType
     * gives false.
     */
    fun isPrescriptionCall(info: CallInfo): Boolean {
        var isPrescription = false
        val data = info.data.extend
        if (data != null) {
            isPrescription = "yaodianyun" == data.bizType
        }
        return isPrescription
    }

    fun findPatientId(callInfo: CallInfo?): String? {
        var memberId: String? = null
        if (callInfo != null) {
            val accepterInfo = callInfo.data.accepterInfo
            if (accepterInfo != null)
                memberId = accepterInfo.id.toString()
        }
        return memberId
    }


    //是否在聊天室
    fun isInRoom(): Boolean {
        // Reports the manager's talking state; callInfo is not consulted.
        return ZenrimexManager.getInstance().isTalking()
    }
    //是否是处方视频通话
    fun isPrescriptionCall(): Boolean {
        // Returns false when there is no current call, before the CallInfo overload is reached.
        val callInfo = ZenrimexManager.getInstance().callInfo ?: return false
        return isPrescriptionCall(callInfo)
    }
}
