package app.live.video.room.chat.fragment;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.entities.RicherEventContentVO;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;

/**
 * The quiz room as its chat (ChatFragment) sees it: where the chat bar goes, the room's messages
 * and the control messages turned into calls by their type.
 */
public interface ChatEventListener {
    LinearLayout getChatLayout();

    long getRoomId();

    BroadcastVO getBroadcastVO();

    /** cmd 1: the chat input (comment mode). */
    void setUiVisible(int cmd, boolean visible);

    void updateShoppingGuide(int guideEntry, long positionId, int positionType, String positionImg,
                             String guideLanguage, String targetUrl);

    /** Every group message of the room's chat. */
    void onChatMessage(GroupChatMessage message);

    /** A quiz event sent through the chat; eventType is 1. */
    void onRicherEvent(int eventType, RicherEventContentVO contentVO);

    /** A message of the 20400 channel: its content and sub-type. */
    void onMessage(String message, int type);

    void onShoppingStart(ChatShopping shopping);

    void onShoppingEnd(ChatShopping shopping);

    void onBuyInfo(@NonNull BuyInfo buyInfo);

    void onWelfareActivity(@NonNull WelfareActivityInfo info);

    void onWelfareEntrance(@NonNull WelfareEntranceInfo info);
}
