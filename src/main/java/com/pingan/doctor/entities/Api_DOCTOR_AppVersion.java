/*
 * Describes one app version: code, name, download url, size, forced-update flag, notes and update
 * time.
 */
package com.pingan.doctor.entities;

public class Api_DOCTOR_AppVersion {
    public String versionCode;
    public String versionName;
    public String url;
    public String size;
    public boolean forceUpdate;
    public String updates;
    public long updateDate;
}
