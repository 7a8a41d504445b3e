package com.ixrovo.pajkenvirenment.parseconfig.entity;

/**
 * One entry of the env config link map; content is the entry's text.
 */
public class ConfigEntity {
    public String content;
}
