/*
 * Pairs a status with consult details. Both types come from the explicit com.ixrovo.library.net
 * imports, which override the same-named classes in this package.
 */
package com.pingan.doctor.entities;

import com.ixrovo.library.net.Api_DOCPLATFORM_Result;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;

public class Api_DOCPLATFORM_ConsultDetailResult {

    public Api_DOCPLATFORM_Result baseResult;
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;
}
