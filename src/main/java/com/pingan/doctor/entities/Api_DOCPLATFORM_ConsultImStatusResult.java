/*
 * Serializable session result combining a user id, a status, the session status record, a type, a
 * hasNext flag and consult details.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;

/**
 * 会话基本信息
 */
public class Api_DOCPLATFORM_ConsultImStatusResult implements Serializable {

    public long userId;
    public Api_DOCPLATFORM_Result baseResult;
    public Api_DOCPLATFORM_ConsultImStatusDTO consultDataInfo;

    public int type;

    public boolean hasNext;
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;
}
