package com.pingan.doctor.entities;

import java.util.List;

/**
 * Paged quick reply result: a total count, a status and the list of reply items.
 */
public class Api_DOCPLATFORM_QuickReplyResult {


    public int total;
    public Api_DOCPLATFORM_Result baseResult;
    public List<Api_DOCPLATFORM_QuickReplyDTO> data;
}
