/*
 * Holds process-wide consultation state in one eagerly created instance reached through get().
 * That state is the consult id, call parameters, online consult URL, patient avatar URL and
 * service type. Static helpers classify service-type codes. goToPatientAvatarUrl passes the stored
 * avatar URL to SchemeManager, but only after a nonzero service type has been set.
 */
package com.pingan.doctor.utils;

import android.content.Context;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.im.CallIntentParam;
import com.pingan.doctor.manager.SchemeManager;

public class ImConst {

  private static final String TAG = ImConst.class.getSimpleName();

  private static final ImConst mInstance = new ImConst();
  private int mConsultServiceType;

  private ImConst() {
  }

  /**
   * Posts the "message received" notification. Count 1 becomes the notification id and 1000 is
   * passed as the type extra.
   */
  public void createNotification(Context context, long senderUserId) {
    NotificationUtil.createNotification(context, context.getString(R.string.msg_receive),
        1, 1000, senderUserId);
  }

  private long mConsultId;

  public void setConsultId(long consultId) {
    mConsultId = consultId;
  }

  public long getConsultId() {
    return mConsultId;
  }

  private CallIntentParam mCallIntentParam;

  public void setCallIntentParam(CallIntentParam callIntentParam) {
    mCallIntentParam = callIntentParam;
  }

  public CallIntentParam getCallIntentParam() {
    return mCallIntentParam;
  }

  private String mOnlineConsultUrl;
  public void setOnlineConsultUrl(String onlineConsultUrl) {
    mOnlineConsultUrl = onlineConsultUrl;
  }

  public String getOnlineConsultUrl() {
    return mOnlineConsultUrl;
  }

  public static ImConst get() {
    return mInstance;
  }

  private String mPatientAvatarUrl = null;

  public void setPatientAvatarUrl(String patientFileUrl) {
    mPatientAvatarUrl = patientFileUrl;
  }

  private String getPatientAvatarUrl() {
    return mPatientAvatarUrl;
  }

  public void setConsultServiceType(int consultServiceType) {
    mConsultServiceType = consultServiceType;
  }

  /**
   * Codes 1 and 10 count as consultation.
   */
  public static boolean isConsultation(int consultServiceType) {
    return consultServiceType == 1
        || consultServiceType == 10;
  }

  /**
   * Codes 2 and 3 count as village doctor.
   */
  public static boolean isVillageDoctor(int consultServiceType) {
    return consultServiceType == 2
        || consultServiceType == 3;
  }

  public static void goToPatientAvatarUrl(Context context) {
    // The service type starts at 0, so nothing happens until setConsultServiceType stores a
    // nonzero value. The URL passed on may still be null.
    if (mInstance.mConsultServiceType != 0) {
      SchemeManager.operateUrl(null, context, mInstance.getPatientAvatarUrl());
    }
  }

}
