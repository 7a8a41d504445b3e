package com.pingan.doctor.consultim;

import com.ixrovo.library.net.Api_DOCPLATFORM_IMChatDataDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts a page of consultation chat records in the order they are shown: null records dropped,
 * the rest by creation time, oldest first (records with the same time keep their order).
 */
public final class ChatDataProcessor {

    private ChatDataProcessor() {
    }

    public static List<Api_DOCPLATFORM_IMChatDataDTO> process(List<Api_DOCPLATFORM_IMChatDataDTO> chatData) {
        if (chatData == null) {
            return null;
        }
        List<Api_DOCPLATFORM_IMChatDataDTO> list = new ArrayList<>(chatData.size());
        for (Api_DOCPLATFORM_IMChatDataDTO item : chatData) {
            if (item != null) {
                list.add(item);
            }
        }
        Collections.sort(list, new Comparator<Api_DOCPLATFORM_IMChatDataDTO>() {
            @Override
            public int compare(Api_DOCPLATFORM_IMChatDataDTO a, Api_DOCPLATFORM_IMChatDataDTO b) {
                return Long.compare(a.gmtCreate, b.gmtCreate);
            }
        });
        return list;
    }
}
