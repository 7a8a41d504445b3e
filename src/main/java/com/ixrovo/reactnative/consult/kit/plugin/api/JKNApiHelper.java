/*
 * Publishes a fixed table of security-type codes to JavaScript as module constants and offers no
 * methods to call.
 */
package com.ixrovo.reactnative.consult.kit.plugin.api;

import com.facebook.react.bridge.BaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNApiHelper extends BaseJavaModule {

    private static final String RN_NAME = "JKNApiHelper";

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call, so changing one result does not affect later calls.
        Map<String, Object> constants = new HashMap<>();
        constants.put("RNSecurityType_None", 0x0000);
        constants.put("RNSecurityType_RegisteredDevice", 0x0100);
        constants.put("RNSecurityType_UserTrustedDevice", 0x0400);
        constants.put("RNSecurityType_MobileOwner", 0x0800);
        constants.put("RNSecurityType_MobileOwnerTrustedDevice", 0x1000);
        constants.put("RNSecurityType_UserLogin", 0x2000);
        // 0x2800 is 0x2000 (UserLogin) plus 0x0800 (MobileOwner), so the combined type has both of
        // those bits set.
        constants.put("RNSecurityType_UserLoginAndMobileOwner", 0x2800);
        return constants;
    }

    @Override
    public String getName() {
        return RN_NAME;
    }
}
