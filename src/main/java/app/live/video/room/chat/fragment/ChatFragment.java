/*
 * Routes the live room's group chat to the hosting activity. onAttach takes the activity as the
 * ChatEventListener when it implements it. onViewCreated moves the base class's chat bar into the
 * layout that listener supplies. onGroupMessage passes every message on first; then, for MessageDd
 * control messages, it parses the text by subtype and calls the matching listener method. Without
 * a listener nothing is routed and the chat bar stays where the base class placed it.
 */
package app.live.video.room.chat.fragment;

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
import com.ixrovo.videosdk.entities.RicherEventContentVO;
import com.ixrovo.videosdk.entities.RoomActivityClickMsg;
import com.ixrovo.videosdk.entities.RoomActivityUserMsg;
import com.ixrovo.videosdk.entities.RoomBuyInfoMsg;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;

import org.json.JSONObject;

import app.live.show.room.chat.fragment.ChatFragmentBase;

/**
 * The quiz room's chat. Its chat bar sits in the page's chat layout; every group message goes to
 * the page, and the control messages become the page's ChatEventListener calls by their type
 * (20013 carries the quiz events).
 */
public class ChatFragment extends ChatFragmentBase {
    /**
     * Null when the activity does not implement ChatEventListener; every method here that uses it
     * checks for null first.
     */
    private ChatEventListener eventListener;
    /**
     * One Gson instance is reused for every control message, and each subtype is parsed into its
     * own entity class.
     */
    private final Gson gson = new Gson();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach so it is known before onViewCreated asks it for the chat layout.
        if (getActivity() instanceof ChatEventListener) {
            eventListener = (ChatEventListener) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout chatLayout = eventListener != null ? eventListener.getChatLayout() : null;
        if (chatLayout != null && chatBottomView != null) {
            // A view can have only one parent, so the bar is detached from wherever the base class
            // put it; addView would throw an IllegalStateException otherwise.
            if (chatBottomView.getParent() != null) {
                ((ViewGroup) chatBottomView.getParent()).removeView(chatBottomView);
            }
            // Clears the target first so the bar ends up as its only child, even when the view is
            // created again.
            chatLayout.removeAllViews();
            chatLayout.addView(chatBottomView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void closeChat() {
        super.closeChat();
        // The listener is told only after the base class has closed the chat.
        if (eventListener != null) {
            eventListener.setUiVisible(1, false);
        }
    }

    @Override
    protected void onGroupMessage(GroupChatMessage groupMessage) {
        if (eventListener == null) {
            return;
        }
        // Every message, control or not, reaches the activity before any parsing, so even a
        // malformed control message still arrives through onChatMessage.
        eventListener.onChatMessage(groupMessage);
        // Only MessageDd carries a subtype and a text body to parse; other message kinds stop
        // here.
        if (!(groupMessage.message instanceof MessageDd)) {
            return;
        }
        MessageDd message = (MessageDd) groupMessage.message;
        String text = message.msgText;
        // One try covers the whole switch, so a JSON syntax error from Gson or org.json drops only
        // this message, after onChatMessage has already run.
        try {
            switch (message.msgType) {
                case MessageSubType.Control.BROADCAST_ANSWER_MSG: {
                    RicherEventContentVO content = gson.fromJson(text, RicherEventContentVO.class);
                    // Gson returns null for a null or empty text, so such messages make no call.
                    if (content != null) {
                        eventListener.onRicherEvent(1, content);
                    }
                    break;
                }
                case MessageSubType.Control.LS_SHOPPING_MSG: {
                    ChatShopping shopping = gson.fromJson(text, ChatShopping.class);
                    if (shopping == null) {
                        break;
                    }
                    // A bottom-position message only updates the shopping guide; only other
                    // positions start or end shopping by onState, so a bottom message never
                    // reaches onShoppingStart or onShoppingEnd.
                    if (shopping.position == ChatShopping.POS_BOTTOM) {
                        eventListener.updateShoppingGuide(10, shopping.positionId, shopping.positionType,
                                shopping.positionImg, shopping.guideLanguage, shopping.positionTargetUrl);
                    } else if (shopping.onState == ChatShopping.STATE_ON) {
                        eventListener.onShoppingStart(shopping);
                    } else {
                        eventListener.onShoppingEnd(shopping);
                    }
                    break;
                }
                case MessageSubType.Control.LS_SYSTEM_MSG_NEW: {
                    RoomBuyInfoMsg buyMsg = gson.fromJson(text, RoomBuyInfoMsg.class);
                    // Only buy messages for the pop-up position are passed on; any others are
                    // parsed and dropped.
                    if (buyMsg != null && buyMsg.showPosition == RoomBuyInfoMsg.SHOW_POS_POP) {
                        eventListener.onBuyInfo(BuyInfo.to(buyMsg));
                    }
                    break;
                }
                case MessageSubType.Control.LS_ROOM_ACT_USER: {
                    RoomActivityUserMsg userMsg = gson.fromJson(text, RoomActivityUserMsg.class);
                    if (userMsg != null) {
                        eventListener.onWelfareActivity(WelfareActivityInfo.to(userMsg));
                    }
                    break;
                }
                case MessageSubType.Control.LS_ROOM_ACT_CLICK: {
                    RoomActivityClickMsg clickMsg = gson.fromJson(text, RoomActivityClickMsg.class);
                    WelfareEntranceInfo info = clickMsg != null ? WelfareEntranceInfo.to(clickMsg) : null;
                    // A null parse and a null conversion result are both skipped.
                    if (info != null) {
                        eventListener.onWelfareEntrance(info);
                    }
                    break;
                }
                case MessageSubType.Control.LS_CHANNEL_20400: {
                    // Parsed with org.json rather than Gson; optString and optInt give "" and 0
                    // for a missing key, so only malformed JSON throws here.
                    if (!TextUtils.isEmpty(text)) {
                        JSONObject channel = new JSONObject(text);
                        eventListener.onMessage(channel.optString("content"), channel.optInt("msgType"));
                    }
                    break;
                }
                // Other subtypes were already handed over as chat messages and need nothing more.
                default:
                    break;
            }
        } catch (Exception e) {
            // a malformed control message is dropped
        }
    }
}
