/*
 * Adapts the room chat to the live page. At attach, the hosting activity becomes roomListener if
 * it implements LiveRoomListener. After the view is created, the chat bar is moved into the page's
 * chat layout. Each group message of the room is first handed whole to onRoomChatMessage; if its
 * payload is a MessageDd, its msgType picks a handler that reads msgText as a number, plain text
 * or JSON and calls the matching listener method.
 */
package app.live.show.room.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageSubType;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.entities.RoomActivityClickMsg;
import com.ixrovo.videosdk.entities.RoomActivityUserMsg;
import com.ixrovo.videosdk.entities.RoomBuyInfoMsg;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;

import org.json.JSONObject;

import app.live.show.room.chat.event.ChatEvent;

/**
 * The live room's chat. Its chat bar sits in the page's chat layout; the room's control
 * messages are turned into the page's LiveRoomListener calls by their message type.
 */
public class LiveChatFragment extends ChatFragmentBase {
    /**
     * Null when the activity does not implement LiveRoomListener; the bar then stays unplaced,
     * closeChat only resets the input and onGroupMessage ignores everything.
     */
    private LiveRoomListener roomListener;
    private final Gson gson = new Gson();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof LiveRoomListener) {
            roomListener = (LiveRoomListener) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout chatLayout = roomListener != null ? roomListener.getChatLayout() : null;
        if (chatLayout != null && chatBottomView != null) {
            // A view may have only one parent, so the bar is detached before it is added to the
            // page's layout.
            if (chatBottomView.getParent() != null) {
                ((ViewGroup) chatBottomView.getParent()).removeView(chatBottomView);
            }
            // Clears whatever the chat layout held before, so only this bar is in it.
            chatLayout.removeAllViews();
            chatLayout.addView(chatBottomView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void closeChat() {
        super.closeChat();
        if (roomListener != null) {
            // Panel 1 is the chat panel, so closing the chat also hides it.
            roomListener.switchPanel(1, false);
        }
    }

    @Override
    protected void onGroupMessage(GroupChatMessage groupMessage) {
        // Messages keep arriving until onDestroy, but after the view is gone they are not passed
        // on.
        if (roomListener == null || getView() == null) {
            return;
        }
        roomListener.onRoomChatMessage(groupMessage);
        if (!(groupMessage.message instanceof MessageDd)) {
            return;
        }
        MessageDd message = (MessageDd) groupMessage.message;
        String text = message.msgText;
        // Any exception, from parsing or from a listener call, stops this one message; the next
        // message is handled normally.
        try {
            switch (message.msgType) {
                case MessageSubType.Control.LS_GIFT:
                    // The whole message goes to the page, which reads the gift from it.
                    roomListener.onGiftMessage(new ChatEvent(ChatEvent.CODE_GIFT, message));
                    break;
                case MessageSubType.Control.LS_THUMBS_UP:
                    if (!TextUtils.isEmpty(text)) {
                        // Example: text " 128 " gives 128; text that is not a number throws, and
                        // the catch below drops the message.
                        roomListener.onCoins(Long.parseLong(text.trim()));
                    }
                    break;
                case MessageSubType.Control.LS_SYSTEM_MSG:
                    roomListener.onBroadcastContent(text);
                    break;
                case MessageSubType.Control.LS_SYSTEM_MSG_NEW: {
                    RoomBuyInfoMsg buyMsg = gson.fromJson(text, RoomBuyInfoMsg.class);
                    // Only a buy message meant for the pop position is shown; other positions are
                    // ignored.
                    if (buyMsg != null && buyMsg.showPosition == RoomBuyInfoMsg.SHOW_POS_POP) {
                        roomListener.onBuyInfo(BuyInfo.to(buyMsg));
                    }
                    break;
                }
                case MessageSubType.Control.LS_SHOPPING_MSG: {
                    ChatShopping shopping = gson.fromJson(text, ChatShopping.class);
                    if (shopping == null) {
                        break;
                    }
                    // At the bottom position the offer updates the page's operation area; at any
                    // other position it goes to onChatShopping.
                    if (shopping.position == ChatShopping.POS_BOTTOM) {
                        roomListener.updateOperation((int) shopping.position, shopping.positionId,
                                shopping.positionType, shopping.guideLanguage, shopping.positionImg,
                                shopping.positionTargetUrl);
                    } else {
                        roomListener.onChatShopping(shopping);
                    }
                    break;
                }
                case MessageSubType.Control.LS_POSITION_LEFT: {
                    ChatShopping shopping = gson.fromJson(text, ChatShopping.class);
                    if (shopping != null) {
                        roomListener.onShopping(shopping);
                    }
                    break;
                }
                case MessageSubType.Control.LS_ROOM_ACT_USER: {
                    RoomActivityUserMsg userMsg = gson.fromJson(text, RoomActivityUserMsg.class);
                    if (userMsg != null) {
                        WelfareActivityInfo info = WelfareActivityInfo.to(userMsg);
                        roomListener.onWelfareActivity(info);
                    }
                    break;
                }
                case MessageSubType.Control.LS_ROOM_ACT_CLICK: {
                    RoomActivityClickMsg clickMsg = gson.fromJson(text, RoomActivityClickMsg.class);
                    if (clickMsg != null) {
                        WelfareEntranceInfo info = WelfareEntranceInfo.to(clickMsg);
                        // A message that converts to nothing is skipped.
                        if (info != null) {
                            roomListener.onWelfareEntrance(info);
                        }
                    }
                    break;
                }
                case MessageSubType.Control.LS_CHANNEL_20400: {
                    // {"msgType": sub-type, "content": the sub-type's own JSON}
                    JSONObject channel = new JSONObject(text);
                    // Example: {"msgType":10003,"content":"{…}"} calls onLiveMessage with the
                    // inner JSON text and 10003. A missing key gives "" or 0.
                    roomListener.onLiveMessage(channel.optString("content"), channel.optInt("msgType"));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // a malformed control message is dropped
        }
    }
}
