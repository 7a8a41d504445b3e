/*
 * Binds chat records to RecyclerView rows, choosing one of eleven layouts from each ImChatData's
 * item type. On each bind, convert stores the row holder in mViewHolder and makes the item the
 * presenter's current item. One convert method then reads every display value through the
 * presenter's no-argument getters. Click handlers capture the item in a final local, because
 * mViewHolder and the current item move on to the next row. Audio rows share the AmrAudioPlayer
 * singleton. Card rows open either a MedicalImageDialog or a URL, depending on the card type.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.im.ConsultCardContent;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.activities.ImageViewActivity;
import com.pingan.doctor.ui.view.im.AudioView;
import com.pingan.im.core.audio.AmrAudioPlayer;

import java.util.List;

import framework.core.base.mvp.LoadingView;

class Adapter extends BaseMultiItemQuickAdapter<ImChatData, BaseViewHolder>
{
    /**
     * Used to inflate rows and load images, and passed to each MedicalImageDialog.
     */
    private final Context mContext;

    /**
     * The host's loading indicator, handed to each MedicalImageDialog.
     */
    private final LoadingView mLoadingView;

    private final AdapterPresenterIf mPresenter;

    /**
     * Holder of the row being bound; it is only valid during a convert call, which is why the
     * helpers read it instead of taking it as an argument.
     */
    private BaseViewHolder mViewHolder;

    public Adapter(List<ImChatData> data, AdapterPresenterIf presenter, Context context, LoadingView loadingView)
    {
        super(data);
        mPresenter = presenter;
        mContext = context;
        mLoadingView = loadingView;
        // Sender rows use the sent layouts and receiver rows the received ones; the receiver card
        // uses a referral consultation layout.
        addItemType(ImChatData.ITEM_TYPE_TEXT_SENDER, R.layout.list_item_msg_sended_text);
        addItemType(ImChatData.ITEM_TYPE_AUDIO_SENDER, R.layout.list_item_msg_sended_audio);
        addItemType(ImChatData.ITEM_TYPE_IMAGE_SENDER, R.layout.list_item_msg_sended_img);
        addItemType(ImChatData.ITEM_TYPE_CARD_SENDER, R.layout.item_card_sender);
        addItemType(ImChatData.ITEM_TYPE_TEXT_RECEIVER, R.layout.list_item_msg_received_text);
        addItemType(ImChatData.ITEM_TYPE_AUDIO_RECEIVER, R.layout.list_item_msg_received_audio);
        addItemType(ImChatData.ITEM_TYPE_IMAGE_RECEIVER, R.layout.list_item_msg_received_img);
        addItemType(ImChatData.ITEM_TYPE_CARD_RECEIVER, R.layout.item_referral_consultation);

        addItemType(ImChatData.ITEM_TYPE_DATE, R.layout.list_item_message_head_msgtime);
        // System and inquiry system messages share one image-and-text layout, and both set only
        // tv_content.
        addItemType(ImChatData.ITEM_TYPE_SYSTEM_MESSAGE,
                R.layout.list_item_image_and_text);
        addItemType(ImChatData.ITEM_TYPE_INQUIRY_SYSTEM_MESSAGE,
                R.layout.list_item_image_and_text);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImChatData item) {
        mViewHolder = helper;
        // Must come before the switch, because every convert method reads its values through the
        // presenter's current item.
        mPresenter.setCurrentImChatData(item);
        switch (item.getItemType()) {
            case ImChatData.ITEM_TYPE_TEXT_SENDER:
                convertSenderText();
                break;
            case ImChatData.ITEM_TYPE_AUDIO_SENDER:
                convertSenderAudio();
                break;
            case ImChatData.ITEM_TYPE_IMAGE_SENDER:
                convertSenderImage();
                break;
            case ImChatData.ITEM_TYPE_CARD_SENDER:
                convertSenderCard();
                break;
            case ImChatData.ITEM_TYPE_TEXT_RECEIVER:
                convertReceiverText();
                break;
            case ImChatData.ITEM_TYPE_AUDIO_RECEIVER:
                convertReceiverAudio();
                break;
            case ImChatData.ITEM_TYPE_IMAGE_RECEIVER:
                convertReceiverImage();
                break;
            case ImChatData.ITEM_TYPE_CARD_RECEIVER:
                convertReceiverCard();
                break;
            case ImChatData.ITEM_TYPE_DATE:
                convertDate();
                break;
            case ImChatData.ITEM_TYPE_SYSTEM_MESSAGE:
                convertSystemMessage(item);
                break;
            case ImChatData.ITEM_TYPE_INQUIRY_SYSTEM_MESSAGE:
                convertInquirySystemMessage();
                break;
            // Item types without a case are left unbound.
            default:
                break;
        }
    }

    private void convertReceiverImage() {
        loadAvatar(mPresenter.getReceiverAvatarUrl());
        convertImage((ImageView) mViewHolder.getView(R.id.iv_image));
    }

    private void convertReceiverAudio() {
        loadAvatar(mPresenter.getReceiverAvatarUrl());
        convertAudio(mPresenter.getImageOrAudioUrl(), false);
    }

    /**
     * Sets the duration label and the playing icon from the current item, then installs this row's
     * click handler.
     */
    private void convertAudio(String audioUrl, boolean isSender) {
        final ImChatData item = mPresenter.getCurrentImChatData();
        AudioView audioView = mViewHolder.getView(R.id.audio_view);
        audioView.getTimeLengthTextView().setText(mPresenter.getAudioLengthText());
        // Restores the selected icon when a row is rebound while its audio is playing.
        audioView.getImgAudio().setSelected(mPresenter.isPlaying(item));
        // Captured so the player callbacks update this row's icon, not whatever row mViewHolder
        // points to later.
        final ImageView audioIv = audioView.getImgAudio();
        audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {
            @Override
            public void onClick(View view) {
                // 再次点击正在播放的语音则停止
                AmrAudioPlayer player = AmrAudioPlayer.getInstance();
                if (item.isPlaying()) {
                    player.stop();
                    return;
                }
                // The player is a shared singleton, so this replaces any listener set from another
                // row; only the most recently clicked item gets start and stop updates.
                player.setIOnAudioPlayerLisenter(new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                    @Override
                    public void onStart() {
                        item.setIsPlaying(true);
                        audioIv.setSelected(true);
                    }

                    @Override
                    public void onStop() {
                        item.setIsPlaying(false);
                        audioIv.setSelected(false);
                    }
                });
                player.play(item.getImageOrAudioUrl());
            }
        });
    }

    private void convertDate() {
        mViewHolder.setText(R.id.tv_time, mPresenter.getDate());
    }

    private void convertSenderImage() {
        loadAvatar(mPresenter.getSenderAvatarUrl());
        convertImage((ImageView) mViewHolder.getView(R.id.iv_image));
    }

    private void convertSenderAudio() {
        loadAvatar(mPresenter.getSenderAvatarUrl());
        convertAudio(mPresenter.getImageOrAudioUrl(), true);
    }

    private void convertImage(ImageView imageView) {
        // Lets the presenter apply the image scale before the image is loaded.
        mPresenter.setImageScale();
        final String url = mPresenter.getImageOrAudioUrl();
        // Glide loads the URL into this row's ImageView.
        Glide.with(mContext).load(url).into(imageView);
        // 点击查看大图
        final ImChatData imChatData = mPresenter.getCurrentImChatData();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Uses the clicked view's context and the item captured at bind time.
                context.startActivity(ImageViewActivity.createIntentBy(context, imChatData.getImageOrAudioUrl()));
            }
        });
    }

    private void convertSenderText() {
        loadAvatar(mPresenter.getSenderAvatarUrl());
        mViewHolder.setText(R.id.tv_content, mPresenter.getTextContent());
    }

    private void convertReceiverText() {
        loadAvatar(mPresenter.getReceiverAvatarUrl());
        mViewHolder.setText(R.id.tv_content, mPresenter.getTextContent());
    }

    private void convertReceiverCard() {
        // Captured for the click handler; the receiver card shows no avatar.
        final ImChatData item = mPresenter.getCurrentImChatData();
        mViewHolder.setText(R.id.tv_title, mPresenter.getTitle());
        mViewHolder.setText(R.id.tv_patient_name, mPresenter.getCardPatientName());
        mViewHolder.setText(R.id.tv_consult_time, mPresenter.getConsultTime());
        mViewHolder.setText(R.id.tv_doctor_name, mPresenter.getDoctorNameDepartment());
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCard(item);
            }
        });
    }

    private void convertSenderCard() {
        final ImChatData item = mPresenter.getCurrentImChatData();
        loadAvatar(mPresenter.getSenderAvatarUrl());
        mViewHolder.setText(R.id.tv_title, mPresenter.getTitle());
        // The sender card layout shows the patient name in tv_content.
        mViewHolder.setText(R.id.tv_content, mPresenter.getCardPatientName());
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCard(item);
            }
        });
    }

    private void convertSystemMessage(ImChatData item) {
        mViewHolder.setText(R.id.tv_content, mPresenter.getSystemMessage());
    }

    private void convertInquirySystemMessage() {
        mViewHolder.setText(R.id.tv_content, mPresenter.getInquirySystemMessage());
    }

    private void createMedicalImageDialog(long consultationId) {
        // The dialog shows its loading state through the host's LoadingView.
        new MedicalImageDialog(mContext, mLoadingView, consultationId).show();
    }

    /**
     * 点击卡片：影像资料弹出影像对话框，处方和会诊卡片打开对应链接
     */
    private void openCard(ImChatData item) {
        int cardType = mPresenter.getCardType(item);
        // A medical image card opens the dialog and never opens a URL.
        if (cardType == ConsultCardContent.TYPE_MEDICAL_IMAGE) {
            createMedicalImageDialog(mPresenter.getConsultationId(item));
            return;
        }
        // For example, a TYPE_PRESCRIPTION card uses getPrescriptionUrl; any other type that is
        // not a medical image uses getLinkUrl.
        String url = cardType == ConsultCardContent.TYPE_PRESCRIPTION
                ? mPresenter.getPrescriptionUrl(item) : mPresenter.getLinkUrl(item);
        // URLs the presenter rejects are ignored.
        if (mPresenter.isValid(url)) {
            SchemeManager.operateUrl(null, mContext, url);
        }
    }

    private void loadAvatar(String url) {
        ImageView avatar = mViewHolder.getView(R.id.iv_avatar);
        // Rows whose layout has no iv_avatar are skipped.
        if (avatar != null) {
            Glide.with(mContext).load(url).into(avatar);
        }
    }
}
