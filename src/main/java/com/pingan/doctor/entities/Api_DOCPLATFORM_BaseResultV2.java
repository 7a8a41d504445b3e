/*
 * Wraps a single Api_DOCPLATFORM_Result status field named baseResult.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_BaseResultV2 {

    public Api_DOCPLATFORM_Result baseResult;
}
