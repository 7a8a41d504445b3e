package com.pingan.doctor.ui.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.doctor.R;

import java.util.List;

import framework.core.base.mvp.LoadingView;

/**
 * Multi-type chat list adapter. Each ImChatData item type selects the layout registered for it in
 * the constructor.
 */
class Adapter extends BaseMultiItemQuickAdapter<ImChatData, BaseViewHolder>
{
    private final Context mContext;

    private final LoadingView mLoadingView;

    private final AdapterPresenterIf mPresenter;

    private BaseViewHolder mViewHolder;

    public Adapter(List<ImChatData> data, AdapterPresenterIf presenter, Context context, LoadingView loadingView)
    {
        super(data);
        mPresenter = presenter;
        mContext = context;
        mLoadingView = loadingView;
        // Every value that ImChatData.getItemType can return needs a registration here. Sender
        // types 0–3 and receiver types 100–103 use separate layouts.
        addItemType(ImChatData.ITEM_TYPE_TEXT_SENDER, R.layout.list_item_msg_sended_text);
        addItemType(ImChatData.ITEM_TYPE_AUDIO_SENDER, R.layout.list_item_msg_sended_audio);
        addItemType(ImChatData.ITEM_TYPE_IMAGE_SENDER, R.layout.list_item_msg_sended_img);
        addItemType(ImChatData.ITEM_TYPE_CARD_SENDER, R.layout.item_card_sender);
        addItemType(ImChatData.ITEM_TYPE_TEXT_RECEIVER, R.layout.list_item_msg_received_text);
        addItemType(ImChatData.ITEM_TYPE_AUDIO_RECEIVER, R.layout.list_item_msg_received_audio);
        addItemType(ImChatData.ITEM_TYPE_IMAGE_RECEIVER, R.layout.list_item_msg_received_img);
        // Cards differ by side: receiver cards use the referral consultation layout, and sender
        // cards use their own card layout.
        addItemType(ImChatData.ITEM_TYPE_CARD_RECEIVER, R.layout.item_referral_consultation);

        addItemType(ImChatData.ITEM_TYPE_DATE, R.layout.list_item_message_head_msgtime);
        // System messages and inquiry system messages share one image-and-text layout.
        addItemType(ImChatData.ITEM_TYPE_SYSTEM_MESSAGE,
                R.layout.list_item_image_and_text);
        addItemType(ImChatData.ITEM_TYPE_INQUIRY_SYSTEM_MESSAGE,
                R.layout.list_item_image_and_text);
    }

    @Override
    protected native View getItemView(int layoutResId, ViewGroup parent);

    @Override
    protected native void convert(BaseViewHolder helper, ImChatData item);

    private native void convertReceiverImage();

    private native void convertReceiverAudio();

    private native void convertAudio(String audioUrl, boolean isSender);

    private native void convertDate();

    private native void convertSenderImage();

    private native void convertSenderAudio();

    private native void convertImage(ImageView imageView);

    private native void convertSenderText();

    private native void convertReceiverText();

    private native void convertReceiverCard();

    private native void convertSenderCard();

    private native void convertSystemMessage(ImChatData item);

    private native void convertInquirySystemMessage();

    private native void createMedicalImageDialog(long consultationId);
}
