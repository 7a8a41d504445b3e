package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultDetailResult {

    /**
     * Status plus consult details. Either may be null when not assigned.
     */
    public Api_DOCPLATFORM_Result baseResult;
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;
}
