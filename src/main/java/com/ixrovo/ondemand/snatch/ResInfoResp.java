/*
 * Serializable plain record for one plugin's resource info: app version bounds, plugin id, md5 and
 * ext strings, and the plugin version and download url.
 */
package com.ixrovo.ondemand.snatch;

import java.io.Serializable;

public class ResInfoResp implements Serializable {
    public long maxAppVersion;
    public long miniAppVersion;
    public String pluginId;

    public String md5;
    public String ext;

    public long pluginVersion;//需要下载的插件版本
    public String url;//插件包下载地址

}
