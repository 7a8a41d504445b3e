/*
 * Shared String and int constants for the AI-record calls. Every String constant holds exactly its
 * own name, so a value read back can be compared with the constant by equals. Names ending in Key
 * label fields. Names ending in Notification come in OkNotification/DidFailNotification pairs, one
 * pair for each method of MtcAiRecord, plus two that have no matching method: message received and
 * web socket closed. The four int constants run from 0 to 3 in order. Fields of an interface are
 * implicitly public static final, so the modifiers written here add nothing.
 */
package com.cyvabex.cloud.lemon;

@SuppressWarnings("all")
public interface MtcAiRecordConstants {

  //*************************************************************************
  // 通用
  //*************************************************************************
  public final static String MtcAiRecordErrorInfoKey = "MtcAiRecordErrorInfoKey";
  /**
   * General keys shared across operations rather than tied to one notification pair; nothing here
   * says which notification carries which key.
   */
  public final static String MtcAiRecordAppKey = "MtcAiRecordAppKey";
  public final static String MtcAiRecordTopicKey = "MtcAiRecordTopicKey";
  public final static String MtcAiRecordCodeKey = "MtcAiRecordCodeKey";
  public final static String MtcAiRecordFailReasonKey = "MtcAiRecordFailReasonKey";
  public final static String MtcAiRecordBeginDataKey = "MtcAiRecordBeginDataKey";
  public final static String MtcAiRecordEndDataKey = "MtcAiRecordEndDataKey";
  public final static String MtcAiRecordTimesKey = "MtcAiRecordTimesKey";
  /**
   * Timeout and final answers each have a plain key and a StreamStr key. The question keys further
   * down use the same split, and GetStream, InputStream and RemindStream each take a streamStr
   * parameter.
   */
  public final static String MtcAiRecordTimesoutAnswerKey = "MtcAiRecordTimesoutAnswerKey";
  public final static String MtcAiRecordTimesoutAnswerStreamStrKey = "MtcAiRecordTimesoutAnswerStreamStrKey";
  public final static String MtcAiRecordFinalAnswerKey = "MtcAiRecordFinalAnswerKey";
  public final static String MtcAiRecordFinalAnswerStreamStrKey = "MtcAiRecordFinalAnswerStreamStrKey";
  public final static String MtcAiRecordRoomIdKey = "MtcAiRecordRoomIdKey";
  public final static String MtcAiRecordRoomParamKey = "MtcAiRecordRoomParamKey";
  public final static String MtcAiRecordRoomTypeKey = "MtcAiRecordRoomTypeKey";

  //*************************************************************************
  // 第一部分：语音录制API
  //*************************************************************************
  public final static String MtcAiRecordStartConversationOkNotification = "MtcAiRecordStartConversationOkNotification";
  public final static String MtcAiRecordStartConversationDidFailNotification = "MtcAiRecordStartConversationDidFailNotification";

  /**
   * FollowText, CallId and UUID keys are grouped with the GetCallId pair, whose wrapper takes a
   * token and a ticketKey. UUIDKey also names the uuid that each stream call takes.
   */
  public final static String MtcAiRecordFollowTextKey = "MtcAiRecordFollowTextKey";
  public final static String MtcAiRecordCallIdKey = "MtcAiRecordCallIdKey";
  public final static String MtcAiRecordUUIDKey = "MtcAiRecordUUIDKey";
  public final static String MtcAiRecordGetCallIdOkNotification = "MtcAiRecordGetCallIdOkNotification";
  public final static String MtcAiRecordGetCallIdDidFailNotification = "MtcAiRecordGetCallIdDidFailNotification";

  /**
   * These eight keys are named after CreateStream's parameters accountName, tips, jmdsType,
   * customName, customId, customIdNumber, isPlay and terminalSource. Its token and uuid arguments
   * use TokenKey and UUIDKey instead.
   */
  public final static String MtcAiRecordAccountNameKey = "MtcAiRecordAccountNameKey";
  public final static String MtcAiRecordTipsKey = "MtcAiRecordTipsKey";
  public final static String MtcAiRecordJmdsTypeKey = "MtcAiRecordJmdsTypeKey";
  public final static String MtcAiRecordCustomNameKey = "MtcAiRecordCustomNameKey";
  public final static String MtcAiRecordCustomIdKey = "MtcAiRecordCustomIdKey";
  public final static String MtcAiRecordCustomIdNumberKey = "MtcAiRecordCustomIdNumberKey";
  public final static String MtcAiRecordIsPlayKey = "MtcAiRecordIsPlayKey";
  public final static String MtcAiRecordTerminalSourceKey = "MtcAiRecordTerminalSourceKey";
  public final static String MtcAiRecordCreateStreamOkNotification = "MtcAiRecordCreateStreamOkNotification";
  public final static String MtcAiRecordCreateStreamDidFailNotification = "MtcAiRecordCreateStreamDidFailNotification";

  /**
   * Besides token and uuid, CloseStream takes an id and tips, while GetStream takes a businessId
   * and a streamStr.
   */
  public final static String MtcAiRecordCloseStreamOkNotification = "MtcAiRecordCloseStreamOkNotification";
  public final static String MtcAiRecordCloseStreamDidFailNotification = "MtcAiRecordCloseStreamDidFailNotification";

  public final static String MtcAiRecordGetStreamOkNotification = "MtcAiRecordGetStreamOkNotification";
  public final static String MtcAiRecordGetStreamDidFailNotification = "MtcAiRecordGetStreamDidFailNotification";

  /**
   * BusinessIdKey is a single key, yet GetSpeechRecognitionParams takes businessId as an int while
   * GetStream and GetPointInfo take it as a String.
   */
  public final static String MtcAiRecordTokenKey = "MtcAiRecordTokenKey";
  public final static String MtcAiRecordBusinessIdKey = "MtcAiRecordBusinessIdKey";
  public final static String MtcAiRecordBusinessNameKey = "MtcAiRecordBusinessNameKey";
  public final static String MtcAiRecordFinalPointIdKey = "MtcAiRecordFinalPointIdKey";
  public final static String MtcAiRecordUninterruptKey = "MtcAiRecordUninterruptKey";
  public final static String MtcAiRecordStatusKey = "MtcAiRecordStatusKey";
  public final static String MtcAiRecordStepNumberKey = "MtcAiRecordStepNumberKey";

  public final static String MtcAiRecordInputStreamOkNotification = "MtcAiRecordInputStreamOkNotification";
  public final static String MtcAiRecordInputStreamDidFailNotification = "MtcAiRecordInputStreamDidFailNotification";

  /**
   * Question keys again split plain text from StreamStr text and add a times key.
   * MsgRecvedNotification has no Ok/DidFail twin and no MtcAiRecord method behind it.
   */
  public final static String MtcAiRecordQuestionKey = "MtcAiRecordQuestionKey";
  public final static String MtcAiRecordQuestionStreamStrKey = "MtcAiRecordQuestionStreamStrKey";
  public final static String MtcAiRecordQuestionTimesKey = "MtcAiRecordQuestionTimesKey";
  public final static String MtcAiRecordMsgRecvedNotification = "MtcAiRecordMsgRecvedNotification";

  public final static String MtcAiRecordRemindStreamOkNotification = "MtcAiRecordRemindStreamOkNotification";
  public final static String MtcAiRecordRemindStreamDidFailNotification = "MtcAiRecordRemindStreamDidFailNotification";

  public final static String MtcAiRecordTypeKey = "MtcAiRecordTypeKey";

  /**
   * StandardSimilarityKey is grouped with the emotion analysis pair, whose wrapper takes a token,
   * an int beginTime and the text.
   */
  public final static String MtcAiRecordStandardSimilarityKey = "MtcAiRecordStandardSimilarityKey";
  public final static String MtcAiRecordGetEmotionAnalyzeOkNotification = "MtcAiRecordGetEmotionAnalyzeOkNotification";
  public final static String MtcAiRecordGetEmotionAnalyzeDidFailNotification = "MtcAiRecordGetEmotionAnalyzeDidFailNotification";

  /**
   * Socket token keys are the token plus its begin and end times. CreateSocketToken itself takes
   * only the handle and an int terminalSource.
   */
  public final static String MtcAiRecordSocketTokenKey = "MtcAiRecordSocketTokenKey";
  public final static String MtcAiRecordSocketTokenBeginTimeKey = "MtcAiRecordSocketTokenBeginTimeKey";
  public final static String MtcAiRecordSocketTokenEndTimeKey = "MtcAiRecordSocketTokenEndTimeKey";
  public final static String MtcAiRecordCreateSocketTokenOkNotification = "MtcAiRecordCreateSocketTokenOkNotification";
  public final static String MtcAiRecordCreateSocketTokenDidFailNotification = "MtcAiRecordCreateSocketTokenDidFailNotification";

  /**
   * These constants hold only the key names for text-to-speech credentials, never the credential
   * values.
   */
  public final static String MtcAiRecordTextToSpeechApiKeyKey = "MtcAiRecordTextToSpeechApiKeyKey";
  public final static String MtcAiRecordTextToSpeechSecretKeyKey = "MtcAiRecordTextToSpeechSecretKeyKey";
  public final static String MtcAiRecordTextToSpeechAppIdKey = "MtcAiRecordTextToSpeechAppIdKey";
  public final static String MtcAiRecordGetSpeechRecognitionParamsOkNotification = "MtcAiRecordGetSpeechRecognitionParamsOkNotification";
  public final static String MtcAiRecordGetSpeechRecognitionParamsDidFailNotification = "MtcAiRecordGetSpeechRecognitionParamsDidFailNotification";

  /**
   * Provider ids numbered 0 to 3 in declaration order. As plain ints they get no type check, so
   * any int can be passed where one of them is meant, and nothing here rejects values outside 0 to
   * 3.
   */
  public final static int EN_MTC_AIRECORD_SPEECH_RECONITION_BAIDU = 0;
  public final static int EN_MTC_AIRECORD_SPEECH_RECONITION_SOGOU = 1;
  public final static int EN_MTC_AIRECORD_SPEECH_RECONITION_TENCENT = 2;
  public final static int EN_MTC_AIRECORD_SPEECH_RECONITION_ALIBABA = 3;

  /**
   * UserId and Text keys sit with the CreateUUID pair, whose wrapper takes a clientId String.
   */
  public final static String MtcAiRecordUserIdKey = "MtcAiRecordUserIdKey";
  public final static String MtcAiRecordTextKey = "MtcAiRecordTextKey";
  public final static String MtcAiRecordCreateUUIDOkNotification = "MtcAiRecordCreateUUIDOkNotification";
  public final static String MtcAiRecordCreateUUIDDidFailNotification = "MtcAiRecordCreateUUIDDidFailNotification";

  //*************************************************************************
  // 第二部分：语音识别SDK
  //*************************************************************************
  public final static String MtcAiRecordGetBillInfoOkNotification = "MtcAiRecordGetBillInfoOkNotification";
  /**
   * GetBillInfo and SaveBillInfo both take a token and a uuid. The audit, success, video, card
   * image, sign image and TextPro keys are grouped between these two pairs.
   */
  public final static String MtcAiRecordGetBillInfoDidFailNotification = "MtcAiRecordGetBillInfoDidFailNotification";

  public final static String MtcAiRecordAuditInfoKey = "MtcAiRecordAuditInfoKey";
  public final static String MtcAiRecordIsAuditKey = "MtcAiRecordIsAuditKey";
  public final static String MtcAiRecordIsSuccessKey = "MtcAiRecordIsSuccessKey";
  public final static String MtcAiRecordVideoNameKey = "MtcAiRecordVideoNameKey";
  public final static String MtcAiRecordVideoUrlKey = "MtcAiRecordVideoUrlKey";
  public final static String MtcAiRecordCardOnImageKey = "MtcAiRecordCardOnImageKey";
  public final static String MtcAiRecordCardOffImageKey = "MtcAiRecordCardOffImageKey";
  public final static String MtcAiRecordSignImageKey = "MtcAiRecordSignImageKey";
  public final static String MtcAiRecordTextProKey = "MtcAiRecordTextProKey";
  public final static String MtcAiRecordSaveBillInfoOkNotification = "MtcAiRecordSaveBillInfoOkNotification";
  public final static String MtcAiRecordSaveBillInfoDidFailNotification = "MtcAiRecordSaveBillInfoDidFailNotification";

  /**
   * ResponseText, SpeakStatus, Answer and PlayId keys follow the bill pairs but have no
   * notification pair of their own.
   */
  public final static String MtcAiRecordResponseTextKey = "MtcAiRecordResponseTextKey";
  public final static String MtcAiRecordSpeakStatusKey = "MtcAiRecordSpeakStatusKey";
  public final static String MtcAiRecordAnswerKey = "MtcAiRecordAnswerKey";
  public final static String MtcAiRecordPlayIdKey = "MtcAiRecordPlayIdKey";

  //*************************************************************************
  // 第三部分：点位编辑器
  //*************************************************************************
  public final static String MtcAiRecordGetBusinessInfoOkNotification = "MtcAiRecordGetBusinessInfoOkNotification";
  public final static String MtcAiRecordGetBusinessInfoDidFailNotification = "MtcAiRecordGetBusinessInfoDidFailNotification";

  public final static String MtcAiRecordWebSocketClosedNotification = "MtcAiRecordWebSocketClosedNotification";
  /**
   * The name, id, special message and turn point keys go with GetPointInfo, which takes an int
   * pointId, a token and a businessId String. WebSocketClosedNotification, like MsgRecved, has no
   * twin.
   */
  public final static String MtcAiRecordNameKey = "MtcAiRecordNameKey";
  public final static String MtcAiRecordIdKey = "MtcAiRecordIdKey";
  public final static String MtcAiRecordSpecialMessageTypeKey = "MtcAiRecordSpecialMessageTypeKey";
  public final static String MtcAiRecordSpecialMessageKey = "MtcAiRecordSpecialMessageKey";
  public final static String MtcAiRecordTurnPointIdKey = "MtcAiRecordTurnPointIdKey";
  public final static String MtcAiRecordGetPointInfoOkNotification = "MtcAiRecordGetPointInfoOkNotification";
  public final static String MtcAiRecordGetPointInfoDidFailNotification = "MtcAiRecordGetPointInfoDidFailNotification";

  //*************************************************************************
  // 第五部分：产品列表
  //*************************************************************************
  public final static String MtcAiRecordGetProductInfoOkNotification = "MtcAiRecordGetProductInfoOkNotification";
  public final static String MtcAiRecordGetProductInfoDidFailNotification = "MtcAiRecordGetProductInfoDidFailNotification";

  /**
   * ModuleList, ModuleId and ModuleName keys and three product keys go with GetProductInfo, which
   * takes only a customId String.
   */
  public final static String MtcAiRecordModuleListKey = "MtcAiRecordModuleListKey";
  public final static String MtcAiRecordModuleIdKey = "MtcAiRecordModuleIdKey";
  public final static String MtcAiRecordModuleNameKey = "MtcAiRecordModuleNameKey";
  public final static String MtcAiRecordProductDivideKey = "MtcAiRecordProductDivideKey";
  public final static String MtcAiRecordProductIdKey = "MtcAiRecordProductIdKey";
  public final static String MtcAiRecordProductNameKey = "MtcAiRecordProductNameKey";
  /**
   * GetBaiduAccessToken's pair. MtcAiRecordAppKey in the general section shares the name of that
   * wrapper's appKey argument.
   */
  public final static String MtcAiRecordGetBaiduAccessTokenOkNotification = "MtcAiRecordGetBaiduAccessTokenOkNotification";
  public final static String MtcAiRecordGetBaiduAccessTokenDidFailNotification = "MtcAiRecordGetBaiduAccessTokenDidFailNotification";

}
