/*
 * Shows a received card message: the avatar with a tap handler for the sender, and a CardView
 * filled with title, image, main text, sub text and description from a ConsultationPresenter. The
 * presenter is initialised with the message and the Callback given at construction, and a card tap
 * reaches it through onClick and onContentClick. The Callback interface takes a push type and a
 * consult id.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.doctor.ui.view.CardView;
import com.pingan.im.core.model.MessageIm;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class CardReceiverView extends MessageView implements View.OnClickListener {
    /**
     * Created and initialised in the constructor, so every bind shows the card content of the
     * message given there, even if bindItemViews receives a different msg.
     */
    private final ConsultationPresenter mPresenter;
    private final Context mContext;

    public CardReceiverView(MessageIm message, Context context, Callback callback) {
        super(message);
        mContext = context;
        mPresenter = new ConsultationPresenter();
        mPresenter.init(message, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_card_receiver;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder viewHolder, View view) {
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) viewHolder;
        h.avatarIv = (ImageView) view.findViewById(R.id.iv_head);
        h.cardView = (CardView) view.findViewById(R.id.card_view);
    }

    @Override
    protected void bindItemViews(MessageViewHolder viewHolder, MessageIm msg) {
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) viewHolder;
        loadReceivedUserIcon(h.avatarIv);
        // The avatar handler uses fromId of the bound message, while the card fields come from the
        // presenter.
        onClickUserHeaderView(h.avatarIv, msg.fromId);
        h.cardView.setTitle(mPresenter.getTitle());
        h.cardView.setImageView(mPresenter.getImageUrl());
        h.cardView.setMainText(mPresenter.getMainText());
        h.cardView.setSubText(mPresenter.getSubText());
        h.cardView.setDescription(mPresenter.getDescription());
        // The listener keeps a reference to its CardReceiverView.
        h.cardView.setOnClickListener(view -> onClick(view));
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_CARD_RECEIVER.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return inflateAndBind(inflater, convertView);
    }

    @Override
    public void onClick(View v) {
        onContentClick();
    }

    private void onContentClick() {
        mPresenter.onContentClick();
    }


    /**
     * Supplied by the creator and handed to ConsultationPresenter.init; its single method takes a
     * push type and a consult id.
     */
    public interface Callback {
        void onContentClick(int pushType, long consultId);
    }

    private class ViewHolder extends MessageViewHolder {
        ImageView avatarIv;
        CardView cardView;
    }
}
