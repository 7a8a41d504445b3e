/*
 * Static methods that pass each call to the native method of the same name in MtcAiRecordJNI, with
 * the same arguments in the same order, and return that native int unchanged without checking it.
 * The long hAiRecord handle is the first argument of every call and is never examined here.
 * Implementing MtcAiRecordConstants lets callers reach the key and notification names through this
 * class, and each method here has a matching Ok/DidFail notification pair there.
 */
package com.cyvabex.cloud.lemon;

@SuppressWarnings("all")
public class MtcAiRecord implements MtcAiRecordConstants {






  public static int Mtc_AiRecordCreateUUID(long hAiRecord, String clientId) {
    return MtcAiRecordJNI.Mtc_AiRecordCreateUUID(hAiRecord, clientId); 
  }
  
  public static int Mtc_AiRecordGetSpeechRecognitionParams(long hAiRecord, int moduleId, int businessId, String token) {
    return MtcAiRecordJNI.Mtc_AiRecordGetSpeechRecognitionParams(hAiRecord, moduleId, businessId,  token); 
  }
  
  public static int Mtc_AiRecordCreateSocketToken(long hAiRecord, int terminalSource) {
    return MtcAiRecordJNI.Mtc_AiRecordCreateSocketToken(hAiRecord, terminalSource); 
  }
  
  /**
   * isPlay, customIdNumber and terminalSource are plain ints. Most of the eleven arguments are
   * adjacent Strings, so a swapped pair still compiles and reaches the native side in the wrong
   * place.
   */
  public static int Mtc_AiRecordCreateStream(long hAiRecord, String token, String uuid, int isPlay,
                                             String tips, String jmdsType, String customId,
                                             int customIdNumber, int terminalSource, String customName, String accountName) {
    return MtcAiRecordJNI.Mtc_AiRecordCreateStream(hAiRecord, token, uuid, isPlay, tips, jmdsType, customId,
            customIdNumber, terminalSource, customName, accountName); 
  }
  
  public static int Mtc_AiRecordCloseStream(long hAiRecord, String id, String token, String tips, String uuid) {
    return MtcAiRecordJNI.Mtc_AiRecordCloseStream(hAiRecord, id, token, tips, uuid); 
  }
  
  public static int Mtc_AiRecordGetStream(long hAiRecord, String token, String businessId, String uuid, String streamStr) {
    return MtcAiRecordJNI.Mtc_AiRecordGetStream(hAiRecord, token, businessId, uuid, streamStr); 
  }
  
  /**
   * isFreeze is the only boolean argument in this class and is forwarded as a JNI boolean. id,
   * token, questionText and uuid are four adjacent Strings whose order the compiler cannot check.
   */
  public static int Mtc_AiRecordInputStream(long hAiRecord, String id, String token, String questionText, String uuid,
                                            boolean isFreeze, String streamStr) {
    return MtcAiRecordJNI.Mtc_AiRecordInputStream(hAiRecord, id, token, questionText, uuid, isFreeze, streamStr); 
  }
  
  public static int Mtc_AiRecordRemindStream(long hAiRecord, String id, String token, String tips, String uuid, String streamStr) {
    return MtcAiRecordJNI.Mtc_AiRecordRemindStream(hAiRecord, id, token, tips, uuid,  streamStr); 
  }
  
  /**
   * beginTime is an int, so a caller holding a wider time value must narrow it before this call.
   */
  public static int Mtc_AiRecordGetEmotionAnalyze(long hAiRecord, String token, int beginTime, String text) {
    return MtcAiRecordJNI.Mtc_AiRecordGetEmotionAnalyze(hAiRecord, token, beginTime,  text); 
  }
  
  public static int Mtc_AiRecordGetBusinessInfo(long hAiRecord, String token) {
    return MtcAiRecordJNI.Mtc_AiRecordGetBusinessInfo(hAiRecord, token); 
  }
  
  public static int Mtc_AiRecordGetPointInfo(long hAiRecord, int pointId, String token, String businessId) {
    return MtcAiRecordJNI.Mtc_AiRecordGetPointInfo(hAiRecord, pointId, token,  businessId); 
  }
  
  public static int Mtc_AiRecordStartConversation(long hAiRecord, String token, String uuid) {
    return MtcAiRecordJNI.Mtc_AiRecordStartConversation(hAiRecord, token, uuid); 
  }
  
  public static int Mtc_AiRecordGetCallId(long hAiRecord, String token, String ticketKey) {
    return MtcAiRecordJNI.Mtc_AiRecordGetCallId(hAiRecord, token, ticketKey); 
  }
  
  public static int Mtc_AiRecordSaveBillInfo(long hAiRecord, String token, String uuid) {
    return MtcAiRecordJNI.Mtc_AiRecordSaveBillInfo(hAiRecord, token, uuid); 
  }
  
  public static int Mtc_AiRecordGetBillInfo(long hAiRecord, String token, String uuid) {
    return MtcAiRecordJNI.Mtc_AiRecordGetBillInfo(hAiRecord, token, uuid); 
  }
  
  public static int Mtc_AiRecordGetProductInfo(long hAiRecord, String customId) {
    return MtcAiRecordJNI.Mtc_AiRecordGetProductInfo(hAiRecord, customId); 
  }
  
  public static int Mtc_AiRecordGetBaiduAccessToken(long hAiRecord, String appKey) {
    return MtcAiRecordJNI.Mtc_AiRecordGetBaiduAccessToken(hAiRecord, appKey); 
  }
  


}
