/*
 * Department id and name, plus a callback string passed to the verification page.
 */
package com.pingan.doctor.entities.scheme;

public class Department {
    /**
     * depID
     */
    public long depID;
    /**
     * depName
     */
    public String depName;
    /**
     * 将回调地址作为参数传入校验页面
     */
    public String callback;
}
