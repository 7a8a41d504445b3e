/*
 * Three show types plus two parsers that never throw: toLiveOrReplay maps "BROADCAST" in any case
 * to LIVE and anything else, null included, to REPLAY, and valueOfEx does a case-sensitive lookup
 * that returns null for null or unknown names.
 */
package com.ixrovo.videocore.entity;

public enum ShowType {
    LIVE,
    REPLAY,
    UNICAST;

    public static ShowType toLiveOrReplay(String status) {
        return "BROADCAST".equalsIgnoreCase(status) ? LIVE : REPLAY;
    }

    public static ShowType valueOfEx(String showTypeName) {
        ShowType type;
        try {
            type = ShowType.valueOf(showTypeName);
        } catch (Exception e) {
            type = null;
        }
        return type;
    }
}
