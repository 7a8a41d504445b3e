/*
 * Declares JNI entry points only. Every method is native, so its body must come from a loaded
 * native library, or the first call throws UnsatisfiedLinkError. There are two groups. One holds
 * accessors, constructors and destructors for the MtcByteArray, MtcString and MtcNumber holders.
 * The other has one native per MtcAiRecord wrapper, with the same name and argument order.
 */
package com.cyvabex.cloud.lemon;

@SuppressWarnings("all")
public class MtcAiRecordJNI {
  /**
   * Each accessor takes the object's native pointer as jarg1 and the Java object as jarg2. new_
   * returns a fresh native pointer as a long and delete_ takes one back, so a pointer passed to
   * delete_ must not be used again.
   */
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg2);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg2, byte[] jarg3);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg2);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg2, long jarg3);
  /**
   * data is exposed as a long holding a raw native address, separate from value's byte[] and the
   * size long.
   */
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg2);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg2, long jarg3);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg2);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg2, String jarg3);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg2);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg2, int jarg3);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  /**
   * jarg1 is always the hAiRecord handle. The remaining arguments follow the wrapper's parameters
   * in order, and their JNI names carry no hint of meaning.
   */
  public final static native int Mtc_AiRecordCreateUUID(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetSpeechRecognitionParams(long jarg1, int jarg2, int jarg3, String jarg4);
  public final static native int Mtc_AiRecordCreateSocketToken(long jarg1, int jarg2);
  public final static native int Mtc_AiRecordCreateStream(long jarg1, String jarg2, String jarg3, int jarg4, String jarg5, String jarg6, String jarg7, int jarg8, int jarg9, String jarg10, String jarg11);
  public final static native int Mtc_AiRecordCloseStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_AiRecordGetStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_AiRecordInputStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, boolean jarg6, String jarg7);
  public final static native int Mtc_AiRecordRemindStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
  public final static native int Mtc_AiRecordGetEmotionAnalyze(long jarg1, String jarg2, int jarg3, String jarg4);
  public final static native int Mtc_AiRecordGetBusinessInfo(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetPointInfo(long jarg1, int jarg2, String jarg3, String jarg4);
  public final static native int Mtc_AiRecordStartConversation(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordGetCallId(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordSaveBillInfo(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordGetBillInfo(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordGetProductInfo(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetBaiduAccessToken(long jarg1, String jarg2);

}
