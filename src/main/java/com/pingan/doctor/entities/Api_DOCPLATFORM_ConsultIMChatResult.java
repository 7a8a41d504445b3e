/*
 * IM chat history result: the doctor and user ids and avatars, the user's name, a total, a status
 * and a list of IM chat entries.
 */
package com.pingan.doctor.entities;

import java.util.List;

public class Api_DOCPLATFORM_ConsultIMChatResult {
    public long consultRecordId;
    public long userId;
    public String doctorAvatar;
    public long doctorId;
    public Api_DOCPLATFORM_Result baseResult;
    public String userAvatar;
    public String userName;
    public int total;
    public List<Api_DOCPLATFORM_IMChatDataDTO> chatData;
}
