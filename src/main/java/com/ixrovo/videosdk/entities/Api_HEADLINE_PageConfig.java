/*
 * Page configuration: a page code and description plus an array of name/value config items.
 */
package com.ixrovo.videosdk.entities;

/**
 * 业务配置
 */
public class Api_HEADLINE_PageConfig {
    public String pageCode;
    public String pageDescription;
    public Api_HEADLINE_PageConfigItem[] configItems;
}
