/*
 * Pairs an Api_DOCPLATFORM_Result status with an image URL string.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_AuthResult {
    public Api_DOCPLATFORM_Result baseResult;
    public String imageUrl;

}
