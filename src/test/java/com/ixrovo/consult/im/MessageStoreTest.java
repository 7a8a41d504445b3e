/*
 * Exercises IMessageSendDao on the Room store that ImChatTest.setUpDoctorClient prepares. The row
 * helper inserts fixed rows, each test checks one query or write rule, and tearDown closes the
 * database after every test.
 */
package com.ixrovo.consult.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The chat store (Room msgImList through MessageSendDaoFact / MessageSendDao_Impl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BSBaseApplication.class)
public class MessageStoreTest {
    private static final long CHAT = 8001;
    private IMessageSendDao dao;

    @Before
    public void setUp() {
        ImChatTest.setUpDoctorClient();
        dao = RoomDatabase.getMessageSendDaoFact();
    }

    @After
    public void tearDown() {
        RoomDatabase.close();
    }

    /**
     * Inserts a row whose sender is the chat itself, with readStatus 1 and text "m" plus msgId,
     * and asserts that the insert succeeded. Fields set afterwards only reach the store through
     * dao.update.
     */
    private MessageSend row(long msgId, long chatId, int status) {
        MessageSend m = new MessageSend();
        m.msgId = msgId;
        m.chatId = chatId;
        m.fromId = chatId;
        m.status = status;
        m.readStatus = 1;
        m.msgText = "m" + msgId;
        assertTrue(dao.addMessageIm(m));
        return m;
    }

    private static List<Long> ids(List<MessageSend> rows) {
        List<Long> ids = new ArrayList<>();
        for (MessageSend m : rows) ids.add(m.msgId);
        return ids;
    }

    @Test
    public void chatHistoryPagesBackFromTheCursorOldestFirst() {
        for (long id = 1; id <= 5; id++) row(id, CHAT, 3);
        row(6, CHAT, -1);                      // failed send: not in the success history
        MessageSend hidden = row(7, CHAT, 3);
        hidden.delete = 1;
        dao.update(hidden);
        MessageSend service = row(8, CHAT, 3);
        service.type = 5;
        service.msgType = 99;                  // a service message type the chat does not show
        dao.update(service);
        row(9, CHAT + 1, 3);                   // another chat

        // Of ids 1 to 9, only 1 to 5 qualify: 6 failed, 7 is deleted, 8 is a hidden service type
        // and 9 belongs to another chat. A limit of 3 from offset 0 gives the newest three in
        // ascending order (3, 4, 5); offset 3 skips those and leaves 1 and 2.
        assertEquals(List.of(3L, 4L, 5L), ids(dao.getLocalSuccessMessagesByChatId(CHAT, 0, 3, 0).blockingFirst()));
        assertEquals(List.of(1L, 2L), ids(dao.getLocalSuccessMessagesByChatId(CHAT, 3, 3, 0).blockingFirst()));
    }

    @Test
    public void storingAgainOverwritesTheSameMessageInsteadOfDuplicating() {
        MessageSend first = row(100, CHAT, 2);
        first.uuid = "u-100";
        dao.update(first);

        MessageSend byUuid = new MessageSend();
        byUuid.uuid = "u-100";
        byUuid.msgId = 100;
        byUuid.chatId = CHAT;
        byUuid.status = 1;
        // This carries row 100's uuid, so it replaces that row with status 1. The row call below
        // has no uuid and matches on msgId, replacing it again with status 3; one row remains.
        assertTrue(dao.addMessageIm(byUuid));
        row(100, CHAT, 3);                     // same server id and person, no uuid

        assertEquals(1, dao.getMessageIms(100).size());
        assertEquals(3, dao.getMessageIm(100).status);

        MessageSend otherPerson = new MessageSend();
        otherPerson.msgId = 100;
        otherPerson.personId = 5;
        // Only personId differs, and that alone makes a second row with msgId 100.
        assertTrue(dao.addMessageIm(otherPerson));
        assertEquals(2, dao.getMessageIms(100).size());
    }

    @Test
    public void readingMarksOnlyThatSendersMessagesUpToTheReadId() {
        row(201, CHAT, 3);
        row(202, CHAT, 3);
        row(203, CHAT, 3);
        MessageSend mine = row(204, CHAT, 1);
        mine.fromId = 42;
        dao.update(mine);

        // The first call marks messages from sender CHAT up to 204 as read (readStatus 2); 204
        // itself comes from 42 and stays 1. Row 205 is added later, and the second call's read id
        // of 202 is below it, so 205 stays unread.
        dao.setMessageRead(42, CHAT, CHAT, 204);
        row(205, CHAT, 3);
        dao.setMessageRead(42, CHAT, CHAT, 202);

        assertEquals(2, dao.getMessageIm(203).readStatus);
        assertEquals(1, dao.getMessageIm(204).readStatus);
        assertEquals(1, dao.getMessageIm(205).readStatus);
    }
}
