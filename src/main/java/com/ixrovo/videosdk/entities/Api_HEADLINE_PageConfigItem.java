/*
 * One named configuration entry whose value is kept as a string.
 */
package com.ixrovo.videosdk.entities;

/**
 * 业务配置
 */
public class Api_HEADLINE_PageConfigItem {
    public String configName;
    public String configValue;
    public String description;
}
