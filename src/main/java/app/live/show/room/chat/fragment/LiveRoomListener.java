package app.live.show.room.chat.fragment;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;

import app.live.show.room.chat.event.ChatEvent;

/**
 * The live page as the room chat sees it: where the chat bar goes, the panels it opens, and the
 * room messages it hands on.
 */
public interface LiveRoomListener {

    LinearLayout getChatLayout();

    long getRoomId();

    BroadcastVO getBroadcastVo();

    void showGiftLayer();

    void hideGiftLayer();

    /** 1: chat panel, 2: gift panel, 3: share. */
    void switchPanel(int panel, boolean show);

    /** Every group message of the room's chat, for the page's own handling. */
    void onRoomChatMessage(GroupChatMessage message);

    void onGiftMessage(ChatEvent event);

    /** A message of the 20400 channel: its content and sub-type (10001 coupon, 10003 explain). */
    void onLiveMessage(String message, int messageType);

    /** The room's like total. */
    void onCoins(long totalCoins);

    void onBroadcastContent(String content);

    /** A side position switched on or off. */
    void onShopping(ChatShopping snippet);

    void onChatShopping(ChatShopping chatShopping);

    void onBuyInfo(@NonNull BuyInfo buy);

    void updateOperation(int positionId, long activityId, int actionType, String actionName,
                         String actionImg, String actionUrl);

    void onWelfareActivity(@NonNull WelfareActivityInfo welfareActivity);

    void onWelfareEntrance(@NonNull WelfareEntranceInfo welfareEntrance);
}
