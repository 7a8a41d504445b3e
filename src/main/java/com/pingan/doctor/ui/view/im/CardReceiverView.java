package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.doctor.ui.view.CardView;
import com.pingan.im.core.model.MessageIm;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class CardReceiverView extends MessageView implements View.OnClickListener {
    private final ConsultationPresenter mPresenter;
    private final Context mContext;

    /**
     * The presenter is initialised with the message and callback here, before any binding; the
     * context is kept for later use.
     */
    public CardReceiverView(MessageIm message, Context context, Callback callback) {
        super(message);
        mContext = context;
        mPresenter = new ConsultationPresenter();
        mPresenter.init(message, callback);
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native MessageViewHolder getMessageViewHolder();

    @Override
    protected native void initHolderView(MessageViewHolder viewHolder, View view);

    @Override
    protected native void bindItemViews(MessageViewHolder viewHolder, MessageIm msg);

    @Override
    public native int getViewType();

    @Override
    public native View getView(LayoutInflater inflater, View convertView);

    @Override
    public native void onClick(View v);

    private native void onContentClick();


    /**
     * Receives the push type and consult id when the card content is tapped.
     */
    public interface Callback {
        void onContentClick(int pushType, long consultId);
    }

    /**
     * Holds the avatar and the CardView for one row.
     */
    private class ViewHolder extends MessageViewHolder {
        ImageView avatarIv;
        CardView cardView;
    }
}
