/*
 * Three constants in service.method form, two under the device prefix and one under user.
 */
package com.ixrovo.bricksandroid.basicsupport.Config;

/**
 * Names of the gateway's own methods.
 */
public class GateWayMethod {
    public static final String device_registerKey = "device.registerKey";
    public static final String device_renewDtk = "device.renewDtk";
    public static final String user_renewToken = "user.renewToken";
}
