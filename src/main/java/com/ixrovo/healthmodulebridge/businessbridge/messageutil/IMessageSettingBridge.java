package com.ixrovo.healthmodulebridge.businessbridge.messageutil;

/**
 * The host's message-settings page; no module calls into it yet.
 */
public interface IMessageSettingBridge {
    IMessageSettingBridge DEFAULT = new IMessageSettingBridge() {
    };
}
