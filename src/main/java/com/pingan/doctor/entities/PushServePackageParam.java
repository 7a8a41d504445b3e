/*
 * Names the package and consultation for a push; both ids are nullable Longs.
 */
package com.pingan.doctor.entities;

public class PushServePackageParam {
    public Long packageId;
    public Long consultId;
}
