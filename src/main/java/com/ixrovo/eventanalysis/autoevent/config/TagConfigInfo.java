package com.ixrovo.eventanalysis.autoevent.config;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * data structure model of the config file.
 */
public class TagConfigInfo {

    /**
     * Sent back as confVersion when checking for updates.
     */
    public int configVer;
    /**
     * Maps a page to the tags allowed for upload on it.
     */
    public ConcurrentHashMap<String, List<String>> data = null;
}
