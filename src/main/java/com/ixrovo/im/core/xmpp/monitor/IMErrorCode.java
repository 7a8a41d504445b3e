/*
 * Lists the failure causes the monitors report, each with a numeric code and a reason text, and
 * maps codes back to their constants.
 */
package com.ixrovo.im.core.xmpp.monitor;

public enum  IMErrorCode {
    /**
     * 没有网络
     */
    NO_NETWORK(101,"无网络"),
    /**
     * 跟服务器的长链接时断时续
     */
    NETWORK_NOT_STABLE(102,"网络不稳定"),
    /**
     * Xmpp对象连接异常
     */
    XMPP_CONNECT_EXCEPTION(103,"XMPP连接异常"),

    /**
     * 没有收到ack
     */
    NOT_RECEIVE_ACK(201,"无法收到ACK"),
    /**
     * 文件上传出错
     */
    UPLOAD_FILE_ERROR(301,"文件上传出错"),
    NOT_FIND_UPLOAD_FILE(302,"没有获取到需要上传的问题"),
    UPLOAD_FILE_RESPONSE_ERROR(303,"上传文件响应出错"),

    /**
     *  消息在发送过程中，用户终止APP进程或一直无网络，归为人为原因
     */
    MAN_MADE_ERROR(401,"人为原因造成的错误，消息在发送过程中，用户终止了APP进程或一直无网络");


    IMErrorCode(int code,String reason){
        this.code = code;
        this.reason = reason;
    }

    public int code;
    public String reason;

    /**
     * 返回不同code对应的description错误信息,默认返回文件上传类的错误信息
     */
    public static IMErrorCode getErrorInfoByCode(int code){
        // Scans all constants in order; an unmatched code, such as 999, returns UPLOAD_FILE_ERROR
        // rather than null, so callers always get reason text.
        for (IMErrorCode error:IMErrorCode.values()){
            if (error.code == code) return error;
        }
        return UPLOAD_FILE_ERROR;
    }
}
