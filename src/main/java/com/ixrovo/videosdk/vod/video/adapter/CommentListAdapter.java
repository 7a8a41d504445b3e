/*
 * Shows comments as plain TextViews built in code rather than from a layout. The adapter owns its
 * list: setComments replaces or appends a batch, addItem and addSentComment append one, and each
 * change notifies the list view. getView reuses any TextView handed back and styles a row by
 * whether it is an announcement.
 */
package com.ixrovo.videosdk.vod.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.videosdk.entities.CommentVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The replay's comment list: one line per comment, "nick: text"; announcements show as a line of
 * their own in another colour.
 */
public class CommentListAdapter extends BaseAdapter {

    private final Context appContext;
    /**
     * Preferred for new rows; appContext is used only when this is null.
     */
    private final Context hostContext;
    private final List<CommentVO> comments = new ArrayList<>();

    public CommentListAdapter(Context appContext, Context hostContext) {
        this.appContext = appContext;
        this.hostContext = hostContext;
    }

    /**
     * clear false appends a page to what is shown; clear true with a null list just empties the
     * list.
     */
    public void setComments(List<CommentVO> list, boolean clear) {
        if (clear) {
            comments.clear();
        }
        if (list != null) {
            comments.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(CommentVO comment) {
        // A null comment is ignored and no change is notified.
        if (comment != null) {
            comments.add(comment);
            notifyDataSetChanged();
        }
    }

    /**
     * The viewer's own comment, added at the end as soon as the server accepted it.
     */
    public void addSentComment(CommentVO comment) {
        addItem(comment);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentVO getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning when the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Only TextViews are reused; any other recycled view is replaced by a new one.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(hostContext != null ? hostContext : appContext);
            // Padding and size are set only on new views, which recycled views keep. At density 2
            // pad is 12px, giving 24px at the sides and 12px top and bottom.
            int pad = (int) (6 * view.getResources().getDisplayMetrics().density);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setTextSize(14);
        }
        CommentVO comment = getItem(position);
        // A comment without text shows as empty rather than failing.
        String text = comment.comment == null ? "" : comment.comment;
        if (comment.mIsAnnouncement) {
            view.setTextColor(Color.parseColor("#FF6F00"));
            view.setText(text);
        } else {
            view.setTextColor(Color.parseColor("#333333"));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The nick and separator get their own colour through a span set before the text is
            // appended, so the text keeps the view's colour; without a nick only the text shows.
            if (!TextUtils.isEmpty(comment.userNick)) {
                builder.append(comment.userNick).append("：");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(text);
            view.setText(builder);
        }
        return view;
    }
}
