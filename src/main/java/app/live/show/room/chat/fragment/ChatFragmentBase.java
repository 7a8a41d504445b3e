/*
 * Runs a room's group chat inside a fragment. initChatInfo records the broadcast's chat id, and
 * connectChat binds the room-chat service once; when that service connects, the message listener
 * is registered and the chat is joined. Incoming messages are posted to the main thread and
 * checked against roomChatId; text chat messages are appended to messages, which refreshList
 * rebuilds into the adapter's rows. Text typed in the chat bar is sent through sendGroupMessage
 * and listed at once. A non-null chatService together with roomChatId > 0 gates joining, sending
 * and leaving, and onDestroy quits the chat, removes the listener and unbinds.
 */
package app.live.show.room.chat.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.imcore.entities.BaseMessage;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.listener.ImMsgListener;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.roomchat.RoomChatHttpService;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.liveshow.roomchat.view.ChatBottomView;
import com.ixrovo.videosdk.liveshow.roomchat.view.LiveChatBottomView;
import com.ixrovo.videosdk.liveshow.ui.ChatNicknameListener;
import com.ixrovo.videosdk.roomchat.service.RoomChatService;
import com.pingan.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A room's chat: joins the broadcast's group chat (its mucId) through the bound room-chat
 * service, lists the text messages, sends what the viewer types in the chat bar, and hands every
 * group message of the room to onGroupMessage. contentView is the gift panel the page shows.
 */
public class ChatFragmentBase extends Fragment {
    /**
     * Sub-type for plain text: receive lists only chat messages with this msgType, and sendText
     * stamps it on outgoing messages.
     */
    protected static final int MSG_TYPE_TEXT = 1;

    /** Group chat id of the room; 0 until initChatInfo. */
    public long roomChatId;
    /**
     * Built in onCreateView and null before it; LiveChatFragment moves it into the page's chat
     * layout.
     */
    public ChatBottomView chatBottomView;
    /**
     * Set to giftText in onCreateView; it is never added to this fragment's root, so the page
     * decides where to show it.
     */
    public View contentView;

    protected long roomId;
    protected BroadcastVO broadcastVo;
    protected String pageSource;
    protected ChatNicknameListener nicknameListener;
    protected RoomChatHttpService chatService;
    /**
     * True once bindService has returned true. It keeps connectChat from binding twice and tells
     * onDestroy whether to unbind.
     */
    private boolean serviceBound;
    /**
     * List height in pixels; 0 or less means the list fills its parent. It is applied at once if
     * the list exists, otherwise in onCreateView.
     */
    private int chatHeight;

    /**
     * The model behind the list; the adapter holds only the rendered strings, one per message in
     * the same order, so a row position indexes this list.
     */
    private final List<MessageDd> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView giftText;

    /**
     * joinChat runs here because initChatInfo may have set roomChatId before the service finished
     * connecting; the listener is registered before the join.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            chatService = ((RoomChatService.LocalBinder) binder).getService().getHttpService();
            chatService.onCreate();
            chatService.addMsgListener(msgListener);
            joinChat();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With chatService null, isChatEnabled is false and sendText does nothing.
            // serviceBound stays true, so connectChat only calls joinChat, which waits for a
            // reconnect.
            chatService = null;
        }
    };

    private final ImMsgListener msgListener = new ImMsgListener() {
        @Override
        public void onReceive(BaseMessage entity) {
            // Hands the message over to the main thread, where messages and the adapter are
            // changed.
            mainHandler.post(() -> receive(entity));
        }
    };

    // messages arrive on the chat service's thread; the list is changed on the main thread
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Messages that are not group messages are ignored. A MessageDd from another chat is dropped
     * completely, while a group message with any other payload still reaches onGroupMessage.
     */
    private void receive(BaseMessage entity) {
        if (!(entity instanceof GroupChatMessage)) {
            return;
        }
        GroupChatMessage groupMessage = (GroupChatMessage) entity;
        if (groupMessage.message instanceof MessageDd) {
            MessageDd message = (MessageDd) groupMessage.message;
            // For example, after a switch from chat 50 to chat 100, late messages of chat 50 stop
            // here.
            if (message.chatId != roomChatId) {
                return;
            }
            // Only non-empty text chat messages are listed; this chat's control messages reach
            // onGroupMessage alone.
            if (groupMessage.type == GroupChatMessage.MSG_TYPE_CHAT && message.msgType == MSG_TYPE_TEXT
                    && !TextUtils.isEmpty(message.msgText)) {
                addMessage(message);
            }
        }
        onGroupMessage(groupMessage);
    }

    /** Every group message of the room's chat; the live room dispatches them. */
    protected void onGroupMessage(GroupChatMessage message) {
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setNicknameClickListener(ChatNicknameListener listener) {
        this.nicknameListener = listener;
    }

    /** Joins the broadcast's chat; the previous chat, if another, is left. */
    public void initChatInfo(long roomId, BroadcastVO broadcast) {
        // Example: roomChatId 50 and mucId 100 leaves chat 50, sets 100, clears the list, then
        // joins 100. With the same id the list is kept and the join is repeated. A null broadcast
        // gives 0, which leaves the old chat and joins nothing.
        this.roomId = roomId;
        this.broadcastVo = broadcast;
        long chatId = broadcast != null ? broadcast.mucId : 0;
        if (chatId != roomChatId) {
            if (chatService != null && roomChatId > 0) {
                chatService.quitIM(roomChatId);
            }
            roomChatId = chatId;
            messages.clear();
            refreshList();
        }
        connectChat();
    }

    /** True while the room's chat is joined through the chat service. */
    public boolean isChatEnabled() {
        return chatService != null && roomChatId > 0;
    }

    private void connectChat() {
        // getContext is null while detached; onCreateView calls this again.
        Context context = getContext();
        if (serviceBound) {
            // An existing binding will not call onServiceConnected again, so the join is done
            // directly; before the service connects it does nothing.
            joinChat();
        } else if (context != null && roomChatId > 0) {
            // Binds through the application context, the same context onDestroy uses to unbind.
            serviceBound = context.getApplicationContext().bindService(
                    new Intent(context, RoomChatService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void joinChat() {
        if (chatService != null && roomChatId > 0) {
            chatService.joinIM(roomChatId);
        }
    }

    /**
     * The gift list and the viewer's balances come from a gift service this app does not have; the
     * panel says gifts are not available.
     */
    public void loadGiftInfo() {
        // giftText is null before onCreateView, which calls this again once the text view exists.
        if (giftText != null) {
            giftText.setText("暂无可赠送的礼物");
        }
    }

    public void setChatHeight(int height) {
        this.chatHeight = height;
        // Before the list exists only the field is set; onCreateView reads it.
        if (listView != null && height > 0) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height;
            listView.setLayoutParams(params);
        }
    }

    /** A touch down outside the chat bar while typing closes the chat. */
    public void handleTouchDown(View focus, MotionEvent event) {
        // Acts only while the chat bar's input has focus.
        if (chatBottomView == null || focus != chatBottomView.inputView) {
            return;
        }
        Rect rect = new Rect();
        chatBottomView.getGlobalVisibleRect(rect);
        // A touch down inside the bar's visible rectangle, for example on its send button, keeps
        // the input open.
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            closeChat();
        }
    }

    /** Back first closes the chat while typing. */
    public boolean handleBackPressed() {
        if (chatBottomView != null && chatBottomView.inputView.hasFocus()) {
            // Returning true tells the caller the back press was used to close the chat.
            closeChat();
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses, which also close their chat panel.
     */
    protected void closeChat() {
        if (chatBottomView != null) {
            chatBottomView.resetInput();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // Keeps the newest row, at the bottom, in view as rows are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The platform row layout is reused with white 14sp text.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.WHITE);
                view.setTextSize(14);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one onto messages; a position past its end is ignored.
                if (nicknameListener != null && position < messages.size()) {
                    nicknameListener.onNicknameClick(messages.get(position).fromId);
                }
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                chatHeight > 0 ? chatHeight : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));

        // Not added to root; the page places it.
        chatBottomView = new LiveChatBottomView(context.getApplicationContext(), context);
        chatBottomView.setHintInput(context.getString(R.string.live_show_input_hint_text));
        chatBottomView.setChatBottomViewLisenter(new ChatBottomView.ChatBottomListener() {
            @Override
            public void onSend(String content) {
                // Trimming turns whitespace-only input into an empty string, which sendText drops.
                sendText(content == null ? "" : content.trim());
            }

            @Override
            public void onCancel() {
            }
        });

        giftText = new TextView(context);
        giftText.setGravity(Gravity.CENTER);
        giftText.setTextColor(Color.WHITE);
        giftText.setBackgroundColor(Color.parseColor("#CC000000"));
        // 24dp in pixels; on a density of 2 this is 48px on each side.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        giftText.setPadding(pad, pad, pad, pad);
        contentView = giftText;
        loadGiftInfo();

        // Shows any messages kept before the adapter existed.
        refreshList();
        // Covers an initChatInfo that ran while the fragment had no context.
        connectChat();
        return root;
    }

    protected void sendText(String text) {
        // Nothing is sent while the text is empty, the service is not connected or no chat is set.
        if (TextUtils.isEmpty(text) || chatService == null || roomChatId <= 0) {
            return;
        }
        MessageDd message = new MessageDd();
        message.uuid = UUID.randomUUID().toString();
        message.chatId = roomChatId;
        message.fromId = ServiceManager.get().getUserInfoService().getUserId();
        message.type = GroupChatMessage.MSG_TYPE_CHAT;
        message.msgType = MSG_TYPE_TEXT;
        message.msgText = text;
        message.msgSendDate = System.currentTimeMillis();
        chatService.sendGroupMessage(message);
        // The sent message is listed right away, ahead of anything the chat service returns.
        addMessage(message);
        chatBottomView.resetInput();
    }

    private void addMessage(MessageDd message) {
        messages.add(message);
        refreshList();
    }

    /**
     * Rebuilds every row. A message whose nickName is empty, with fromId 42 and text "hi", shows
     * as "42：hi".
     */
    private void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (MessageDd message : messages) {
            String nick = TextUtils.isEmpty(message.nickName) ? String.valueOf(message.fromId) : message.nickName;
            adapter.add(nick + "：" + message.msgText);
        }
    }

    @Override
    public void onDestroy() {
        // The chat is left and the listener removed before the service reference is dropped.
        if (chatService != null) {
            if (roomChatId > 0) {
                chatService.quitIM(roomChatId);
            }
            chatService.removeMsgListener();
            chatService = null;
        }
        if (serviceBound && getContext() != null) {
            // Unbinds through the application context, the same one used to bind.
            getContext().getApplicationContext().unbindService(connection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
