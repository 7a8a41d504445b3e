/*
 * Shows one comment and its replies in a single list of TextViews: position 0 is the comment when
 * one is set, and replies follow shifted by one. setComments replaces both together and notifies
 * the list. getView styles each row by its item type and attaches a tap handler that passes the
 * row's item to the listener set at that moment.
 */
package com.ixrovo.videosdk.vod.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.entities.ReplyVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A comment's reply list: the comment itself on top, then one row per reply ("nick 回复 nick：
 * text"). Tapping a row hands its comment or reply to the listener.
 */
public class CommentReplyAdapter extends BaseAdapter {

    public interface CommentReplyListener {
        void makeEvent(String eventType, String label, Map<String, Object> params, String groupName);

        void onLike(long replyID);

        void onDelete(long replyID);

        void onReply(long commentID, String userName, String userLabel);

        void onCommentClick(@NonNull CommentVO commentVO);

        void onReplyClick(@NonNull ReplyVO replyVO);
    }

    private final Context context;
    private CommentVO comment;
    private final List<ReplyVO> replies = new ArrayList<>();
    private CommentReplyListener listener;

    public CommentReplyAdapter(Context context) {
        this.context = context;
    }

    public void setReplyListener(CommentReplyListener listener) {
        this.listener = listener;
    }

    public void setComments(CommentVO comment, List<ReplyVO> replyList) {
        this.comment = comment;
        replies.clear();
        if (replyList != null) {
            replies.addAll(replyList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A comment with 3 replies gives 4 rows; without a comment only the replies count.
        return (comment == null ? 0 : 1) + replies.size();
    }

    @Override
    public Object getItem(int position) {
        if (comment != null) {
            // With a comment set, position 2 maps to replies.get(1) because of the row taken by
            // the comment.
            return position == 0 ? comment : replies.get(position - 1);
        }
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is worked out on each bind and set on both paths, so a reused row gets the right
        // indent: at density 3 pad is 30px, and reply rows start 90px in.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        final Object item = getItem(position);
        if (item instanceof CommentVO) {
            CommentVO c = (CommentVO) item;
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(Color.parseColor("#222222"));
            view.setText(nick(c.userNick) + "：" + text(c.comment));
            // The listener field is read at tap time, so one set after binding still receives the
            // tap; a null listener makes the tap do nothing.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCommentClick(c);
                }
            });
        } else {
            ReplyVO r = (ReplyVO) item;
            view.setPadding(pad * 3, pad, pad, pad);
            view.setTextColor(Color.parseColor("#666666"));
            // Without a source nick the reply target part is left out, so the row reads as nick,
            // separator, text.
            String target = TextUtils.isEmpty(r.sourceNick) ? "" : " 回复 " + r.sourceNick;
            view.setText(nick(r.nick) + target + "：" + text(r.replyContent));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReplyClick(r);
                }
            });
        }
        return view;
    }

    private static String nick(String nick) {
        // An empty or null nick is shown as a fixed anonymous label.
        return TextUtils.isEmpty(nick) ? "匿名用户" : nick;
    }

    private static String text(String text) {
        // A null text shows as empty.
        return text == null ? "" : text;
    }
}
