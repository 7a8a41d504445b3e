package com.ixrovo.healthmodulebridge.businessbridge;

/**
 * The host's registration of the video schemes; no module calls into it yet.
 */
public interface IMediaSchemeRegisterBridge {
    IMediaSchemeRegisterBridge DEFAULT = new IMediaSchemeRegisterBridge() {
    };
}
