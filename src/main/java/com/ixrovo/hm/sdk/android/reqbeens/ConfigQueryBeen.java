/*
 * Serializable set of flags that chooses which pieces of configuration a query asks for. Every
 * flag starts true except department, which starts false, so a fresh instance requests everything
 * except department data; callers switch individual fields on or off before sending.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.io.Serializable;

public class ConfigQueryBeen implements Serializable {

    private static final long serialVersionUID = 5576166352418861921L;

    /**
     * 是否获取科室信息
     */
    public boolean department = false;

    /**
     * 是否获取职称信息
     */
    public boolean jobTitle = true;


    /**
     * 是否获取号源类型
     */
    public boolean scheduleTitle = true;


    /**
     * 是否获取银行信息
     */
    public boolean banks = true;

    /**
     * 是否获取协议地址
     */
    public boolean agreement = true;

    /**
     * 是否获取客服信息
     */
    public boolean serviceTel = true;

    /**
     * 是否获取提示信息
     */
    public boolean registTip = true;


    /**
     * 是否获取关于我们
     */
    public boolean aboutUs = true;


    /**
     * 是否获取帮助使用url
     */
    public boolean help = true;

    /**
     * 是否获取提醒类型
     */
    public boolean remindType = true;


}
