package com.garnonia.pavc.crm.sdk.speech.library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garnonia.pavc.crm.sdk.speech.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "2.2.3";

  public static final String paic_url_token_stg = "https://platform-api-stg.speech-vendor.example:30070/router/auth/token/apply";

  public static final String paic_url_awake_stg = "https://platform-api-stg.speech-vendor.example:30070/router/api/smart-voice-config/awaken/V1/activation";

  public static final String awaken_download_stg = "https://platform-api-stg.speech-vendor.example:30070/router/api/smart-voice-organization/smart-voice-config/voice/model";

  // 内网
  public static final String asr_url_voice_stg_inner = "http://voicegw-stg.intranet.example:80/voice/v1/asr";

  public static final String stts_url_voice_stg_inner = "http://voicegw-stg.intranet.example:80/voice/v1/tts";

  public static final String tts_url_voice_stg_inner = "http://voicegw-stg.intranet.example:80/voice/v1/stream/tts";

  public static final String paic_url_token_stg_inner = "http://appgw-stg.intranet.example:80/auth/token/apply";

  //外网

  public static final String asr_url_voice_stg = "https://voice-api-stg.speech-vendor.example:30073/gateway/voice/v1/asr";

  public static final String stts_url_voice_stg = "https://voice-api-stg.speech-vendor.example:30073/gateway/voice/v1/tts";

  public static final String tts_url_voice_stg = "https://voice-api-stg.speech-vendor.example:30073/gateway/voice/v1/stream/tts";

  // 内网
  public static final String asr_url_voice_prd_inner = "http://voicegw-prd.intranet.example:80/voice/v1/asr";

  public static final String stts_url_voice_prd_inner = "http://voicegw-prd.intranet.example:80/voice/v1/tts";

  public static final String tts_url_voice_prd_inner = "http://voicegw-prd.intranet.example:80/voice/v1/stream/tts";

  public static final String paic_url_token_prd_inner = "http://appgw-prd.intranet.example:80/auth/token/apply";

  public static final String paic_url_token_prd = "https://platform-api.speech-vendor.example:30005/router/auth/token/apply";

  public static final String NLU_PRD = "https://api.speech-vendor.example/open/appsvr/it/tongyi/intentionRecgForSDK";

  public static final String NLU_STG = "https://api.speech-vendor.example/open/appsvr/it/tongyi/intentionRecgForSDK";

  public static final String NLU_STG_TOKEN = "https://api.speech-vendor.example/oauth/oauth2/access_token";

  public static final String NLU_PRD_TOKEN = "https://api.speech-vendor.example/oauth/oauth2/access_token";

  public static final String paic_url_awake_prd = "https://platform-api.speech-vendor.example:30005/router/api/smart-voice-config/awaken/V1/activation";

  public static final String awaken_download_prd = "https://platform-api.speech-vendor.example:30005/router/api/smart-voice-organization/smart-voice-config/voice/model";
}
