/*
 * Keeps the last session id and the last recognition result in one process-wide instance, which
 * getInstant creates lazily with double-checked locking. Both fields start as empty strings, and
 * the getters and setters read and write them without locking.
 */
package com.ixrovo.speech.tools;

public class CAsrCache {

    private static CAsrCache m_vcInstant;

    private String m_strLastSessionId = "";

    private String m_strLastAsrRecongize = "";

    private CAsrCache() {

    }

    public static CAsrCache getInstant() {

        if (m_vcInstant == null) {
            synchronized (CAsrCache.class) {
                // The second check inside the lock stops two first callers that race past the
                // outer check from each creating an instance.
                if (m_vcInstant == null) {
                    m_vcInstant = new CAsrCache();
                }
            }
        }

        return m_vcInstant;
    }

    public void SetLastSessionId(String strLast) {
        m_strLastSessionId = strLast;
    }

    public String getLastAsrRecongize() {
        return m_strLastAsrRecongize;
    }

    public String getLastSessionId() {
        return m_strLastSessionId;
    }

    ;

    public void setLastAsrRecongize(String strLast) {
        m_strLastAsrRecongize = strLast;
    }

}
