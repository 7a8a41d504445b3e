package com.pingan.doctor.entities;

/**
 * Plain data holder with public fields; unset ints read 0 and unset strings null.
 */
public class Api_DOCPLATFORM_ServicesDTO {
    public String serviceName;
    public String serviceCode;
    public int serviceStatus;
    public String linkUrl;
    public int sortFactor;
    public String description;
    public int unReplyCount;
    public int capability;
    public String icon;
    public int serviceSwitch;
    public int consultServiceStatus;

    public int serviceAudit;
    public String geryIcon;

}
