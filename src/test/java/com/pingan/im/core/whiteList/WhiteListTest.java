package com.pingan.im.core.whiteList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.im.core.model.MessageIm;

import org.junit.Test;

/**
 * The doctor app's IM white list: level 0 decides whether a received message is kept at all,
 * level 1 whether it is also stored and shown in the chat.
 */
public class WhiteListTest {
    private static final int RECEIVE = WhiteListManager.LIST_TYPE_RECEIVE;
    private static final int SHOWN = WhiteListManager.LIST_TYPE_UI_AND_DATABASE;

    private static MessageIm message(int type, int msgType, String text) {
        MessageIm m = new MessageIm();
        m.type = type;
        m.msgType = msgType;
        m.msgText = text;
        return m;
    }

    @Test
    public void listedChatMessagesAreKeptAndShownOthersDropped() {
        assertTrue(WhiteListManager.get().isInList(message(2, 1, "你好"), RECEIVE));
        assertTrue(WhiteListManager.get().isInList(message(2, 1, "你好"), SHOWN));
        assertFalse(WhiteListManager.get().isInList(message(2, 99, "你好"), RECEIVE));
        assertFalse(WhiteListManager.get().isInList(null, RECEIVE));
    }

    @Test
    public void inquiryProcessMessagesAreReceivedButNotShown() {
        assertTrue(WhiteListManager.get().isInList(message(5, 90006, "{}"), RECEIVE));
        assertFalse(WhiteListManager.get().isInList(message(5, 90006, "{}"), SHOWN));
    }

    @Test
    public void callMessagesAreShownOnlyWhenMeantForTheDoctorApp() {
        assertTrue(WhiteListManager.get().isInList(message(5, 90010, "{\"direction\":2}"), SHOWN));
        assertTrue(WhiteListManager.get().isInList(message(5, 90010, "{\"direction\":3}"), SHOWN));
        assertFalse(WhiteListManager.get().isInList(message(5, 90010, "{\"direction\":1}"), SHOWN));
        // content that does not parse is not held against the message
        assertTrue(WhiteListManager.get().isInList(message(5, 90010, "not json"), SHOWN));
    }
}
