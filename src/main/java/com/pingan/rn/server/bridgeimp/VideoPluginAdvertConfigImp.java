/*
 * Implements IAdvertConfig with userAdvertModule returning false on every call.
 */
package com.pingan.rn.server.bridgeimp;

import com.ixrovo.healthmodulebridge.businessbridge.IAdvertConfig;

public class VideoPluginAdvertConfigImp implements IAdvertConfig {
    @Override
    public boolean userAdvertModule() {
        return false;
    }
}
