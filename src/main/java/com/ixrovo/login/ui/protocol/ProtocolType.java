package com.ixrovo.login.ui.protocol;

/**
 * Protocol ids of the cooperation contracts (login's software and privacy protocols are 1 and 2).
 */
public final class ProtocolType {
    private static final int FAMOUS_DOCTOR = 3;
    private static final int SPECIALIST = 4;

    private ProtocolType() {
    }

    public static int getFamousDoctor() {
        return FAMOUS_DOCTOR;
    }

    public static int getSpecialist() {
        return SPECIALIST;
    }
}
