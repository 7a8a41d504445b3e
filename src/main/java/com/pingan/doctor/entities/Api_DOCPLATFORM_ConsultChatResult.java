/*
 * Chat history result: a consult date, a status, a total count and a list of chat entries. The
 * status is the imported com.ixrovo.library.net.Api_DOCPLATFORM_Result.
 */
package com.pingan.doctor.entities;

import java.util.List;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

/**
 * 会话记录
 */
public class Api_DOCPLATFORM_ConsultChatResult {

    public String consultDate;
    public Api_DOCPLATFORM_Result baseResult;
    public int total;
    public List<Api_DOCPLATFORM_ChatDataDTO> chatData;
}
