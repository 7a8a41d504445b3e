/*
 * Provides an ISchemeBridge singleton with no members of its own; getInstance creates the one
 * instance on the first call and returns it afterwards.
 */
package com.pingan.doctor.bridge;

import com.ixrovo.pajkenvirenment.bridge.ISchemeBridge;

public class SchemeBridge implements ISchemeBridge {

    private SchemeBridge() {
    }

    private static SchemeBridge mInstance;

    public static SchemeBridge getInstance() {
        if (mInstance == null) {
            mInstance = new SchemeBridge();
        }

        return mInstance;
    }
}
