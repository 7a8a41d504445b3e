package com.pingan.doctor.entities;

/**
 * Plain data holder with no logic; every field starts at zero, false or null.
 */
public class Service {
    /**服务类型*/
    public int serveType;
    /*服务名字*/
    public String name;
    /*服务描述*/
    public String description;
    /**状态*/
    public int status;
    /*图文咨询是否已开启*/
    public boolean isOpen;
    /*打开状态图标*/
    public String icon;
    /*关闭状态图标*/
    public String stateIcon;
    /*协议地址*/
    public String agreement;
    /*服务描述*/
    public String content;
    /*链接地址*/
    public String linkUrl;
    /*服务状态*/
    public int state;
    /*本地存取*/
    public int nameResId;
    public int iconResId;
    /*服务编码*/
    public int serveCode;
}
