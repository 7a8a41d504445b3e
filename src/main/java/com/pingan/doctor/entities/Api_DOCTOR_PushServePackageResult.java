/*
 * Wraps the base result that comes back after pushing a serve package.
 */
package com.pingan.doctor.entities;

import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

public class Api_DOCTOR_PushServePackageResult {
    public Api_DOCPLATFORM_Result baseResult;
}
