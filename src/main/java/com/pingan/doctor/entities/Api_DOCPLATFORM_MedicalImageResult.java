/*
 * Combines a status, consult details, a report id and a list of image entries.
 */
package com.pingan.doctor.entities;

import java.util.List;

public class Api_DOCPLATFORM_MedicalImageResult {

    public Api_DOCPLATFORM_Result baseResult;
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;
    public String reportId;
    public List<Api_DOCPLATFORM_MedicalImageInfo> images;
}
