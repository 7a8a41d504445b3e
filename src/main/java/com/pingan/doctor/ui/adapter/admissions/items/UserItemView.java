package com.pingan.doctor.ui.adapter.admissions.items;

import com.pingan.im.core.util.DateUtil;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.doctor.entities.MessageItem;
import com.pingan.doctor.ui.adapter.admissions.IRowType;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;
import com.pingan.papd.common.ImageLoader;

/**
 * Row for one MessageItem: name, last message, time, new-message and praise badges, a circular
 * avatar and an optional patient-type tag.
 */
public class UserItemView extends BaseItemView<MessageItem, UserItemView.ViewHolder> {
    private Presenter mPresenter = new Presenter();

    public UserItemView(MessageItem obj) {
        super(obj);

    }

    @Override
    public int getViewType() {
        return IRowType.TYPE_DEFAULT;
    }

    @Override
    protected UserItemView.ViewHolder createViewHolder(View view) {
        return new UserItemView.ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2130968792;
    }

    @Override
    protected void bindItemViews(UserItemView.ViewHolder holder, MessageItem messageItem) {
        holder.tvNickName.setText(messageItem.name);
        holder.tvMsg.setText(messageItem.content);
        holder.tvTimes.setText(DateUtil.long2String(messageItem.time, "MM-dd HH:mm"));
        holder.imgBadge.setVisibility(messageItem.hasNewMsg ? View.VISIBLE : View.GONE);
        holder.imgPraise.setVisibility(messageItem.hasPraise ? View.VISIBLE : View.GONE);
        // The tag starts hidden and only setTag shows it again, so a reused holder does not keep
        // an earlier row's tag.
        holder.tagTv.setVisibility(View.GONE);
        // Generic placeholder avatar, replaced below for the assistant and for local avatars.
        int defaultImgId = 2130837882;
        String imgUrl = null;
        String icon = messageItem.avatar;
        // avatar is read only when the name is not the assistant's; a patient without one (null)
        // gets a thumbnail URL that fails to the placeholder.
        if (isAssistant(holder.context, messageItem.name)) {
            defaultImgId = 2130838142;
        } else {
            // A local avatar loads no URL; imgUrl stays null and the loader shows defaultImgId.
            // Friend ids other than 119 keep the generic placeholder.
            if ("@avatar_local@".equals(icon)) {
                // The cast keeps only the low 32 bits of the long friendId.
                int friendId = (int)messageItem.friendId;
                switch (friendId) {
                    case 119://patient_assistant
                        defaultImgId = 2130837629;
                        break;
                }
            } else {
                int width = holder.context.getResources().getDimensionPixelSize(2131296385);
                int height = holder.context.getResources().getDimensionPixelSize(2131296384);
                // The size is sent as width x height in pixels, for example 120 and 96 give
                // "120x96".
                imgUrl = ImageUtils.getPublicThumbnailFullPath(icon, width + "x" + height);
                Log.d("Item_icon", "bindItemViews: imgUrl=" + imgUrl);
                setTag(holder.tagTv, messageItem.friendId);
            }
        }

        // The same id serves as placeholder and error image, so a null or failing URL shows it.
        ImageLoader.loadCircleImage(holder.context, holder.imgIcon, imgUrl, defaultImgId, defaultImgId);

    }

    /**
     * Shows the tag, then styles it by patient type. Type 3 hides it but keeps its space; any
     * unlisted type leaves it visible with its current text and style.
     */
    private void setTag(TextView tagTv, long userId) {
        tagTv.setVisibility(View.VISIBLE);
        int type = mPresenter.getPatientType(userId);
        switch (type) {
            case 0:
                tagTv.setText(2131231832);
                tagTv.setTextColor(Color.parseColor("#AAC2ED"));
                tagTv.setBackgroundResource(2130838226);
                tagTv.setVisibility(View.VISIBLE);
                break;
            // Types 1 and 2 share one label and style.
            case 1:
            case 2:
                tagTv.setText(2131231411);
                tagTv.setTextColor(Color.parseColor("#FFBC88"));
                tagTv.setBackgroundResource(2130838223);
                tagTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                tagTv.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tagTv.setText(2131231231);
                tagTv.setTextColor(Color.parseColor("#AAC2ED"));
                tagTv.setBackgroundResource(2130838226);
                tagTv.setVisibility(View.VISIBLE);
                break;
             case 10:
                 tagTv.setText(2131231076);
                 tagTv.setTextColor(Color.parseColor("#D9AD72"));
                 tagTv.setBackgroundResource(2130838224);
                 tagTv.setVisibility(View.VISIBLE);
                 break;
            default:
                break;
        }
    }

    /**
     * This method recognize if the chatting is with assistant
     */
    private boolean isAssistant(Context context, String nickName) {
        String assistantName = context.getString(2131231399);
        return assistantName.equals(nickName);
    }

    /**
     * Holds the row's views, looked up once per inflated row, and its Context for resources and
     * image loading.
     */
    static class ViewHolder {
        public ViewHolder(View view) {
            context = view.getContext();
            imgIcon = (ImageView) view.findViewById(2131624699);
            imgBadge = (ImageView) view.findViewById(2131624700);
            imgPraise = (ImageView) view.findViewById(2131624698);

            tvNickName = (TextView) view.findViewById(2131623982);
            tvMsg = (TextView) view.findViewById(2131624702);
            tvTimes = (TextView) view.findViewById(2131624703);
            tagTv = (TextView) view.findViewById(2131624704);
        }

        ImageView imgIcon;
        ImageView imgPraise;
        ImageView imgBadge;
        TextView tvNickName;
        TextView tvTimes;
        TextView tvMsg;
        TextView tagTv;
        Context context;
    }

}
