package com.pingan.im.core.whiteList;

public class AbsDirectionMessage {
    private static final int SHOW_IN_ALL = 3;
    private static final int SHOW_IN_DOCTOR_APP = 2;

    /**
     * A message is shown in this app when its direction is "all" or "doctor app".
     */
    public boolean isShow(int direction) {
        return direction == SHOW_IN_ALL || direction == SHOW_IN_DOCTOR_APP;
    }

    /**
     * Reads the message content (JSON with "direction") into a copy of this class; content that
     * does not parse is not black-listed.
     */
    static <T> T parse(String sipMessageString, Class<T> clazz) {
        if (sipMessageString == null || sipMessageString.length() == 0) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(sipMessageString, clazz);
        } catch (Exception e) {
            return null;
        }
    }

}
