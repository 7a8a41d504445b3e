/*
 * APM data holding the latest chat message of each consult, created only through its Builder.
 */
package com.pingan.doctor.data;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultLastChatMsgDTO;
import com.pingan.doctor.abs.AbsApmData;

import java.util.List;

public class UnreadMessageApmData extends AbsApmData {

    public List<Api_DOCPLATFORM_ConsultLastChatMsgDTO> chatMessageList;

    private UnreadMessageApmData() {
    }

    public static class Builder extends AbsBuilder<UnreadMessageApmData> {

        public Builder setChatMessageList(List<Api_DOCPLATFORM_ConsultLastChatMsgDTO> chatMessageList){
            // The list is assigned to whatever instance the AbsBuilder base returns from build().
            build().chatMessageList = chatMessageList;
            return this;
        }

        @Override
        public UnreadMessageApmData createData() {
            return new UnreadMessageApmData();
        }
    }
}
