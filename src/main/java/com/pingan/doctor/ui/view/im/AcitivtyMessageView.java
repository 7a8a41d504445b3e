/*
 * Builds a chat row for an activity notice with name, description, join and status texts. getView
 * reuses a row's holder stored in its tag, or inflates the layout and creates a new holder. The
 * row is then bound to this view's message. Binding resets the row so the join text is visible and
 * the status is hidden. Tapping join swaps the two.
 */
package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.im.core.model.MessageIm;

public class AcitivtyMessageView extends MessageView {

    public AcitivtyMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    public int getViewType() {
        // The ordinal of MSG_ACTIVITY identifies this row kind.
        return MessageRowType.MSG_ACTIVITY.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    private class MsgViewHolder extends MessageViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvJoin;
        TextView tvStatus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_notice_activity;
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder viewHolder = (MsgViewHolder)holder;
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            viewHolder.tvJoin = (TextView) view.findViewById(R.id.tv_sign_in);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm msg) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder viewHolder = (MsgViewHolder) holder;
            // Reset on every bind, because a reused row may still show the status from an earlier
            // tap.
            viewHolder.tvJoin.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
            viewHolder.tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This swap lives only in the views; binding the row again shows join again.
                    v.setVisibility(View.GONE);
                    viewHolder.tvStatus.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        MessageViewHolder holder;
        if (convertView == null) {
            holder = getMessageViewHolder();
            // Inflated with no parent, so the layout's root layout params are not applied from a
            // parent.
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A reused row carries its holder in the tag set when it was first created.
            holder = (MessageViewHolder) convertView.getTag();
        }

        bindItemViews(holder, getMessageIM());
        return convertView;
    }
}
