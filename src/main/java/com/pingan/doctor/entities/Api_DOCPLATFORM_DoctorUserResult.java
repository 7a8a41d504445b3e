/*
 * Result holding a status and four Api_DOCPLATFORM_UserIdListDTO lists, each in its own named
 * field.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_DoctorUserResult {

    public Api_DOCPLATFORM_Result baseResult;
    public Api_DOCPLATFORM_UserIdListDTO model3DList;
    public Api_DOCPLATFORM_UserIdListDTO communityList;
    public Api_DOCPLATFORM_UserIdListDTO offLineList;
    public Api_DOCPLATFORM_UserIdListDTO readingImageList;
}
