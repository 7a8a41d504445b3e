/*
 * Seven string constants in service.method form, four under the papaver prefix and three under
 * vprplatform; changing a value changes which gateway method is named.
 */
package com.ixrovo.bricksandroid.basicsupport.Config;

/**
 * Gateway API names of the voiceprint login calls.
 */
public class ApiNames {
    public static final String LOGIN_BY_MOBILE_TICKET = "papaver.loginByMobileTicket";
    public static final String IS_VOICE_LOGIN_OPEN = "papaver.isVoiceLoginOpen";
    public static final String GET_VOICE_LOGIN_STATUS = "papaver.getVoiceLoginStatus";
    public static final String SAVE_VOICE_LOGIN_STATUS = "papaver.saveVoiceLoginStatus";
    public static final String VPR_GEN_TEXT = "vprplatform.vprGenText";
    public static final String VPR_UN_BIND = "vprplatform.vprUnBind";
    public static final String ASR_VPR_VALID = "vprplatform.asrVprValid";
}
