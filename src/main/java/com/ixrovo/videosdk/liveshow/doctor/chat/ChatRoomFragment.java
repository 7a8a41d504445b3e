/*
 * Lists the text messages of one group chat and sends new ones. bindRoom stores the room, switches
 * chatId and clears the list when the chat changes. connectChat binds RoomChatService once; on
 * connection the HTTP service is created, given the message listener and joined to the chat.
 * Incoming messages go into messages, and refreshList rebuilds the adapter from that list in the
 * same order, which row clicks rely on. onDestroy quits the chat, removes the listener and
 * unbinds.
 */
package com.ixrovo.videosdk.liveshow.doctor.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.imcore.entities.BaseMessage;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.listener.ImMsgListener;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.roomchat.RoomChatHttpService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.LSAvailableVoucherNumVOModel;
import com.ixrovo.videosdk.liveshow.doctor.LSBaseConsultActivity;
import com.ixrovo.videosdk.liveshow.doctor.ui.UserClickListener;
import com.ixrovo.videosdk.roomchat.service.RoomChatService;
import com.pingan.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The chat room tab of the consult live room. bindRoom joins the room's group chat (the
 * broadcast's mucId) through the bound room-chat service; text messages of that chat are listed,
 * and every group message is also handed to the consult page. Tapping a row reports its sender.
 */
public class ChatRoomFragment extends Fragment {
    /**
     * Only messages with this msgType are listed, and sent messages carry it.
     */
    private static final int MSG_TYPE_TEXT = 1;

    /** Group chat id of the bound room; 0 until bindRoom. */
    public long chatId;
    /**
     * While 0 or less, no voucher count is requested.
     */
    private long roomId;
    private String pageSource;
    private UserClickListener userClickListener;
    private RoomChatHttpService chatService;
    /**
     * Set from bindService's result; it prevents a second bind and gates the unbind in onDestroy.
     */
    private boolean serviceBound;

    /**
     * Source of truth for the list: adapter row n is built from messages.get(n).
     */
    private final List<MessageDd> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView voucherText;
    private EditText input;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The service is usable only after this point, so joining has to happen here as well,
            // since bindRoom may set chatId before the connection completes.
            chatService = ((RoomChatService.LocalBinder) binder).getService().getHttpService();
            chatService.onCreate();
            chatService.addMsgListener(msgListener);
            joinChat();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Joins and sends are skipped until the service reconnects.
            chatService = null;
        }
    };

    private final ImMsgListener msgListener = new ImMsgListener() {
        @Override
        public void onReceive(BaseMessage entity) {
            // Anything other than a group message is neither listed nor forwarded.
            if (!(entity instanceof GroupChatMessage)) {
                return;
            }
            GroupChatMessage groupMessage = (GroupChatMessage) entity;
            // A message is listed only if it is a chat with a MessageDd payload, for the bound
            // chatId, of text type and not empty. A message for chat 42 while bound to 43 is not
            // listed but is still forwarded.
            if (groupMessage.type == GroupChatMessage.MSG_TYPE_CHAT && groupMessage.message instanceof MessageDd) {
                MessageDd message = (MessageDd) groupMessage.message;
                if (message.chatId == chatId && message.msgType == MSG_TYPE_TEXT
                        && !TextUtils.isEmpty(message.msgText)) {
                    addMessage(message);
                }
            }
            // Every group message reaches the consult activity, whatever its chat or type.
            if (getActivity() instanceof LSBaseConsultActivity) {
                ((LSBaseConsultActivity) getActivity()).onGroupMessage(groupMessage);
            }
        }
    };

    public static ChatRoomFragment newInstance() {
        return new ChatRoomFragment();
    }

    public void setUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
    }

    /** Joins the room's chat; the previous room's chat, if another, is left. */
    public void bindRoom(long roomId, BroadcastVO broadcast, String pageSource) {
        this.roomId = roomId;
        this.pageSource = pageSource;
        // A null broadcast gives chat 0, which leaves the old chat and makes later joins no-ops.
        long newChatId = broadcast != null ? broadcast.mucId : 0;
        // Rebinding the same chat keeps the messages and does not quit; connectChat still runs and
        // joins again if connected.
        if (newChatId != chatId) {
            // Quits only while connected and only when the old chat id is positive.
            if (chatService != null && chatId > 0) {
                chatService.quitIM(chatId);
            }
            chatId = newChatId;
            messages.clear();
            refreshList();
        }
        connectChat();
        loadAvailableVouchers();
    }

    /** Binds the room-chat service once attached; joins the chat when already bound. */
    private void connectChat() {
        Context context = getContext();
        // Bound does not mean connected: chatService may still be null, and then joinChat does
        // nothing and onServiceConnected joins later.
        if (serviceBound) {
            joinChat();
        } else if (context != null && chatId > 0) {
            // The application context ties the binding to the application. Binding happens only
            // when the fragment is attached and a chat is set; a false result leaves serviceBound
            // false, so a later call tries again.
            serviceBound = context.getApplicationContext().bindService(
                    new Intent(context, RoomChatService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void joinChat() {
        if (chatService != null && chatId > 0) {
            chatService.joinIM(chatId);
        }
    }

    /** Shows how many consult vouchers the user can use in this room. */
    public void loadAvailableVouchers() {
        Context context = getContext();
        if (context == null || roomId <= 0) {
            return;
        }
        ShowRequestService.getAvailableVoucherNum(context, roomId,
                new NetworkService.OnResponseListener<LSAvailableVoucherNumVOModel>() {
                    @Override
                    public void onComplete(boolean isOk, LSAvailableVoucherNumVOModel response, int errorCode, String errorMessage) {
                        // The reply can arrive before onCreateView or after the fragment is
                        // detached; getString needs it attached.
                        if (voucherText == null || getContext() == null) {
                            return;
                        }
                        if (isOk && response != null) {
                            voucherText.setText(getString(R.string.ls_consult_voucher_num, response.availableVoucherNum));
                            voucherText.setVisibility(View.VISIBLE);
                        } else {
                            voucherText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        // Internal errors are treated as failure, so the count is hidden.
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    /** Back first closes the keyboard of the chat input. */
    public boolean handleBackPressed() {
        // Consumes Back only while the input has focus; otherwise false lets the caller handle it.
        if (input != null && input.hasFocus()) {
            hideKeyboard();
            input.clearFocus();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        voucherText = new TextView(context);
        voucherText.setVisibility(View.GONE);
        root.addView(voucherText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Keeps the newest message in view as rows are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a row index with no matching message.
                if (userClickListener != null && position < messages.size()) {
                    userClickListener.onUserClick(messages.get(position).fromId);
                }
            }
        });
        // Height 0 with weight 1 gives the list all the space between the voucher text and the
        // input bar.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setHint(R.string.ls_consult_chat_hint);
        input.setSingleLine(true);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText(R.string.ls_consult_chat_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input that is only whitespace is ignored by sendText.
                sendText(input.getText().toString().trim());
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Shows messages that arrived before the view existed; connect and voucher load are
        // retried now that a context is certain.
        refreshList();
        connectChat();
        loadAvailableVouchers();
        return root;
    }

    private void sendText(String text) {
        // Needs a connected service and a chat; otherwise the text stays in the input.
        if (TextUtils.isEmpty(text) || chatService == null || chatId <= 0) {
            return;
        }
        MessageDd message = new MessageDd();
        message.uuid = UUID.randomUUID().toString();
        message.chatId = chatId;
        message.fromId = ServiceManager.get().getUserInfoService().getUserId();
        message.type = GroupChatMessage.MSG_TYPE_CHAT;
        message.msgType = MSG_TYPE_TEXT;
        message.msgText = text;
        message.msgSendDate = System.currentTimeMillis();
        chatService.sendGroupMessage(message);
        // The sent message is listed right away instead of waiting for the listener.
        addMessage(message);
        input.setText("");
    }

    private void addMessage(MessageDd message) {
        messages.add(message);
        refreshList();
    }

    private void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (MessageDd message : messages) {
            // Falls back to the sender id: empty nickname, fromId 1001 and text "hi" give
            // "1001：hi".
            String nick = TextUtils.isEmpty(message.nickName) ? String.valueOf(message.fromId) : message.nickName;
            adapter.add(nick + "：" + message.msgText);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Done in onDestroy rather than onDestroyView, so the chat stays joined while the view is
        // recreated.
        if (chatService != null) {
            if (chatId > 0) {
                chatService.quitIM(chatId);
            }
            chatService.removeMsgListener();
            chatService = null;
        }
        // Unbinds only what was bound; getContext is checked because unbinding needs the
        // application context.
        if (serviceBound && getContext() != null) {
            getContext().getApplicationContext().unbindService(connection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
