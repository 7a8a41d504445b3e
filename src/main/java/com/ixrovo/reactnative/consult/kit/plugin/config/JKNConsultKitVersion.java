/*
 * Reports the consult kit's version name and version code to JavaScript as two module constants,
 * taken from static ConsultAppContext accessors.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import lib.medic.reactnative.consult.core.ConsultAppContext;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNConsultKitVersion extends BasicMedicJavaModule {

    public static final String RN_NAME = "JKNConsultKitVersion";

    public JKNConsultKitVersion(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        constants.put("rnConsultVersion", ConsultAppContext.getConsultVersion());
        constants.put("rnConsultVersionCode", ConsultAppContext.getConsultVersionCode());

        return constants;
    }



}
