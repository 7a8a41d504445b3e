/*
 * Rewrites system messages of subtypes 18100 and 90009 in place. Their msgText JSON is parsed as a
 * SystemMessage, and the text is replaced by its description while count and total count are
 * copied over. Other subtypes, null input, empty text or JSON that fails to parse leave the
 * message as it is. The same object is returned.
 */
package com.pingan.doctor.consultim;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.im.core.entity.SystemMessage;
import com.pingan.im.core.model.MessageIm;

public class MessageParserUtil {
    public MessageParserUtil() {

    }

    public static final MessageIm parser(MessageIm im) {
        if (im != null) {
            switch (im.msgType) {
                case 18100:
                case 90009:// 分级诊疗消息倒计时
                    if (!TextUtils.isEmpty(im.msgText)) {// 系统消息描述字段
                        SystemMessage systemMessage=null;
                        try {
                            systemMessage = new Gson().fromJson(im
                                    .msgText, SystemMessage.class);
                            if (systemMessage != null) {
                                im.setMsgText(systemMessage.description);
                                im.count = systemMessage.count;
                                im.total_count = systemMessage.totalCount;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        return im;
    }
}
