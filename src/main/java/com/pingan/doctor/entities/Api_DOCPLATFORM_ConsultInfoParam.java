/*
 * All four ids are boxed Long, so each can be left null, unlike the primitive long ids used
 * elsewhere.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultInfoParam {

    public Long doctorId;
    public Long userId;
    public Long consultId;
    public Long packageId;
}
