package com.ixrovo.eventanalysis.autoevent.config;

/**
 * Server return information to parse the update config information
 */
public class TagConfigResult {
    /**
     * Expected to be "0", "1" or "2".
     */
    public String code;
    public int version = 0;
    /**
     * Salted digest checked by isFileValid.
     */
    public String md5;
    public String url;
}
