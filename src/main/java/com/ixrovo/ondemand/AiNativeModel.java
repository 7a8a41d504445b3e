/*
 * Serializable state of an on-demand plugin: its id and version, a status code and message, and
 * either the local file address or download progress figures. toString picks which fields to print
 * from the code.
 */
package com.ixrovo.ondemand;

import java.io.Serializable;

public class AiNativeModel implements Serializable {
    public String pluginId;
    public int code;
    /**
     * Progress value as set by whoever fills this object; this class does not derive it from the
     * two sizes.
     */
    public int progress;  //进度
    public double totalSize;  //总大小
    public double downloadSize;  //已下载大小
    public String address;  //文件地址
    public String pluginVersion; //插件版本
    public String msg;

    /**
     * Code 0 prints the address, code 1 prints progress and both sizes, and any other code prints
     * only the id, version, code and message.
     */
    @Override
    public String toString() {
        if (code == 0) {
            return "AiNativeModel{" +
                    "address='" + address + '\'' +
                    ", pluginId='" + pluginId + '\'' +
                    ", pluginVersion='" + pluginVersion + '\'' +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        } else if (code == 1) {
            return "AiNativeModel{" +
                    ", pluginId='" + pluginId + '\'' +
                    ", pluginVersion='" + pluginVersion + '\'' +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    ", progress=" + progress +
                    ", totalSize=" + totalSize +
                    ", downloadSize=" + downloadSize +
                    '}';
        } else {
            return "AiNativeModel{" +
                    ", pluginId='" + pluginId + '\'' +
                    ", pluginVersion='" + pluginVersion + '\'' +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }
}
