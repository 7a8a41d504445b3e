/*
 * Chat message adapter that hands its context and ChatMessage list to BaseMessageAdapter and
 * answers getItemCount with the number of RowType constants, fourteen, however many messages the
 * list holds.
 */
package com.ixrovo.videosdk.liveshow.roomchat.adapters;

import android.content.Context;

import com.ixrovo.videosdk.liveshow.roomchat.view.ChatMessage;

import java.util.List;

public class MessageDdAdapter extends BaseMessageAdapter {

  public MessageDdAdapter(Context context, List<ChatMessage> list) {
    super(context, list);
  }

  @Override protected int getItemCount() {
    return RowType.values().length;
  }

  public enum RowType {
    MSG_TEXT_RECEIVED,
    MSG_TEXT_SENDED,
    MSG_IMG_RECEIVED,
    MSG_IMG_SENDED,
    MSG_AUDIO_RECEIVED,
    MSG_AUDIO_SENDED,
    MSG_ACTIVITY,
    MSG_TEXT_NO_HEAD,
    MSG_TIME,
    MSG_CLOSE,
    MSG_PUSH,

    MSG_LS_TEXT, //liveshow
    MSG_LS_GIFT, //liveshow
    MSG_LS_SYSTEM_TEXT

  }
}
