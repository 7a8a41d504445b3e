/*
 * Binds one admissions message row: name, last message, time, badge and praise icons, a circular
 * avatar and, for some rows, a patient-type tag. bindItemViews chooses the avatar source by
 * branching on the nickname and the avatar string, then passes the URL and a fallback drawable to
 * ImageLoader. setTag gets its text and colors from the patient type that the Presenter fetches by
 * friend id.
 */
package com.pingan.doctor.ui.adapter.admissions.items;

import com.pingan.doctor.R;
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

public class UserItemView extends BaseItemView<MessageItem, UserItemView.ViewHolder> {
    /**
     * One Presenter per row item; it only forwards patient-type lookups.
     */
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
        return R.layout.item_admissions_user;
    }

    @Override
    protected void bindItemViews(UserItemView.ViewHolder holder, MessageItem messageItem) {
        holder.tvNickName.setText(messageItem.name);
        holder.tvMsg.setText(messageItem.content);
        // The pattern gives month-day then hour:minute, with no year.
        holder.tvTimes.setText(DateUtil.long2String(messageItem.time, "MM-dd HH:mm"));
        holder.imgBadge.setVisibility(messageItem.hasNewMsg ? View.VISIBLE : View.GONE);
        holder.imgPraise.setVisibility(messageItem.hasPraise ? View.VISIBLE : View.GONE);
        // The tag starts hidden on every bind; only the branch that builds a thumbnail URL calls
        // setTag, which makes it visible again.
        holder.tagTv.setVisibility(View.GONE);
        int defaultImgId = R.drawable.default_user_avatar;
        String imgUrl = null;
        String icon = messageItem.avatar;
        // avatar is read only when the name is not the assistant's; a patient without one (null)
        // gets a thumbnail URL that fails to the placeholder.
        if (isAssistant(holder.context, messageItem.name)) {
            defaultImgId = R.drawable.icon_assistant_avatar;
        } else {
            if ("@avatar_local@".equals(icon)) {
                // A switch cannot take a long, so the id is cast to int, keeping the low 32 bits;
                // 4294967415 also becomes 119. Other ids with the local marker keep the default
                // avatar.
                int friendId = (int)messageItem.friendId;
                switch (friendId) {
                    case 119://patient_assistant
                        defaultImgId = R.drawable.icon_patient_assistant;
                        break;
                }
            } else {
                int width = holder.context.getResources().getDimensionPixelSize(R.dimen.user_avatar_thumb_width);
                int height = holder.context.getResources().getDimensionPixelSize(R.dimen.user_avatar_thumb_height);
                // The size string is the pixel width and height joined by x; for example, 96 and
                // 96 give "96x96".
                imgUrl = ImageUtils.getPublicThumbnailFullPath(icon, width + "x" + height);
                Log.d("Item_icon", "bindItemViews: imgUrl=" + imgUrl);
                setTag(holder.tagTv, messageItem.friendId);
            }
        }

        // imgUrl is still null in the assistant and local-avatar branches; the chosen default
        // drawable is passed for both trailing image arguments.
        ImageLoader.loadCircleImage(holder.context, holder.imgIcon, imgUrl, defaultImgId, defaultImgId);

    }

    /**
     * Shows the tag and fills it from the patient type code: 0 gets the new-patient text, 1 and 2
     * the paid text, 4 the revisit text and 10 the VIP text, each with its own color and
     * background. Code 3 hides the tag but keeps its space, and any other code leaves it visible
     * with whatever text and colors it already had.
     */
    private void setTag(TextView tagTv, long userId) {
        tagTv.setVisibility(View.VISIBLE);
        int type = mPresenter.getPatientType(userId);
        switch (type) {
            case 0:
                tagTv.setText(R.string.tag_new_patient);
                tagTv.setTextColor(Color.parseColor("#AAC2ED"));
                tagTv.setBackgroundResource(R.drawable.tag_bg_blue);
                tagTv.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                tagTv.setText(R.string.patient_tag_paid);
                tagTv.setTextColor(Color.parseColor("#FFBC88"));
                tagTv.setBackgroundResource(R.drawable.tag_bg_orange);
                tagTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                tagTv.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tagTv.setText(R.string.patient_tag_revisit);
                tagTv.setTextColor(Color.parseColor("#AAC2ED"));
                tagTv.setBackgroundResource(R.drawable.tag_bg_blue);
                tagTv.setVisibility(View.VISIBLE);
                break;
             case 10:
                 tagTv.setText(R.string.hm_tag_vip);
                 tagTv.setTextColor(Color.parseColor("#D9AD72"));
                 tagTv.setBackgroundResource(R.drawable.tag_bg_gold);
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
        // The match is exact against the localized assistant name; a null nickname gives false.
        String assistantName = context.getString(R.string.patient_assistant);
        return assistantName.equals(nickName);
    }

    /**
     * Finds the row's views once per created holder and keeps the view's context for strings,
     * dimensions and image loading.
     */
    static class ViewHolder {
        public ViewHolder(View view) {
            context = view.getContext();
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);
            imgBadge = (ImageView) view.findViewById(R.id.img_badge);
            imgPraise = (ImageView) view.findViewById(R.id.img_praise);

            tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvTimes = (TextView) view.findViewById(R.id.tv_times);
            tagTv = (TextView) view.findViewById(R.id.tv_tag);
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
