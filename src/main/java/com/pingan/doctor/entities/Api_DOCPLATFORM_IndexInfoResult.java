/*
 * Index page data: lists of services, banners and consult data, plus a status of the imported
 * com.ixrovo.library.net.Api_DOCPLATFORM_Result type.
 */
package com.pingan.doctor.entities;

import java.util.List;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

public class Api_DOCPLATFORM_IndexInfoResult {
    public List<Api_DOCPLATFORM_ServicesDTO> services;
    public List<Api_DOCPLATFORM_BannerInfoDTO> banners;
    public List<Api_DOCPLATFORM_ConsultDataDTO> consultData;
    public Api_DOCPLATFORM_Result baseResult;
}
