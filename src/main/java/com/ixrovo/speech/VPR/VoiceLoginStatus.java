package com.ixrovo.speech.VPR;

/**
 * Whether the voiceprint is bound and voice login is open; the server numbers the known states
 * 0, 1 and 2 in this order.
 */
public enum VoiceLoginStatus {
    UnBind,
    BindUnOpen,
    BindOpened,
    UnKown
}
