/*
 * Plain holder of the string fields c1 and c2, a channel type and an entrance doctor id.
 */
package com.pingan.im.core.model;

public class Feature {
    public String c1;
    public String c2;
    public int channelType;
    public String entranceDoctorId;
}
