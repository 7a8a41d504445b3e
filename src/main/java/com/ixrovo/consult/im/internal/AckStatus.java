/*
 * Status codes reported in message acks, each pairing a six-digit number with a description of a
 * parse or delivery case. ackStatus2String turns a list of them into a comma-separated string of
 * codes, and getEnumCode looks one up by its exact description.
 */
package com.ixrovo.consult.im.internal;

import java.util.List;

/**
 * ack状态码枚举值
 */
public enum AckStatus {
    CODE_404001(404001, "用户状态包解析异常!"),
    CODE_404002(404002, "Message type==error RCV,asmack message error!"),
    CODE_404003(404003, "Message type==error RCV,asmack message error,not-authorized!"),
    CODE_404004(404004, "Message body is messageack, Property中的gmtCreate没拿到，使用data中的gmtCreate!"),
    CODE_404005(404005, "解析PajkMessage时出错!"),
    CODE_404006(404006, "PajkMessage, Property中的messageId没拿到，使用data中的id!"),
    CODE_404007(404007, "PajkMessage, Property中的gmtCreate没拿到，使用data中的gmtCreate!"),
    CODE_404008(404008, "PajkMessage, Property中的msgType没拿到，使用data中的type!"),
    CODE_404009(404009, "PajkMessage, feature字段解析异常!"),
    CODE_404010(404010, "PajkMessage, 消息入库失败!"),
    CODE_404011(404011, "PajkMessage, 接收到一条新的消息异常!"),
    CODE_404012(404012, "entranceDoctorId parse error,set bindDoctorId instead!"),

    CODE_404601(404601, "群聊消息,feature字段为空!"),
    CODE_404602(404602, "群聊消息,feature字段解析异常!"),
    CODE_404603(404603, "群聊消息,接收到一条新的消息异常!"),

    CODE_404901(404901, "通知类型消息!"),
    CODE_404902(404902, "默认类型消息!");

    /**
     * Holds the numeric code, such as 404005, not the declaration position returned by
     * Enum.ordinal().
     */
    public long ordinal;
    public String desc;

    AckStatus(int ordinal, String desc) {
        this.ordinal = ordinal;
        this.desc = desc;
    }

    /**
     * 将状态码以逗号拼接成字符串
     */
    public static String ackStatus2String(List<AckStatus> list) {
        String s = "";
        // A null or empty list gives the empty string.
        int size = list == null ? 0 : list.size();
        if (size < 1)
            return s;

        // A comma follows every element except the one at the last index, and null elements are
        // skipped; for example, [CODE_404001, CODE_404005] gives "404001,404005".
        for (int i = 0; i < size; i++) {
            AckStatus status = list.get(i);
            if (status == null)
                continue;
            long ordinal = status.ordinal;
            if (i != size - 1) {
                s += ordinal + ",";
            } else {
                s += ordinal;
            }
        }

        return s;
    }

    public static AckStatus getEnumCode(String desc) {
        AckStatus[] codeValues = values();
        // Matches on the exact desc text and returns null when no constant matches.
        for (AckStatus acc : codeValues) {
            if (desc.equals(acc.desc))
                return acc;
        }
        return null;
    }
}
