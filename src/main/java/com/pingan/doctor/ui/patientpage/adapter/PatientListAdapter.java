/*
 * Feeds a swipeable list of patient entries (Api_DOCPLATFORM_MessageFriend) to a list view.
 * setData and appendData send incoming items through filterContactGroup, which drops null entries
 * and contact groups, swaps mList for the filtered copy and notifies the view. BaseSwipeAdapter
 * inflates each row with generateView and fills it in fillValues, which shows the name or memo,
 * sex, age and remark. fillValues also wires the star and remark buttons to the TagClickListener
 * the owner registers. The adapter-wide mSwipe flag is applied after the per-item swipe choice, so
 * a false flag locks every row.
 */
package com.pingan.doctor.ui.patientpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.pingan.doctor.R;
import com.pingan.doctor.utils.Constance;
import com.ixrovo.eventanalysis.debug.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 已累计服务、重要患者adapter
 *
 */
public class PatientListAdapter extends BaseSwipeAdapter {

    /**
     * Rows in display order. Each setData or appendData replaces this with a new filtered list, so
     * a reference taken earlier through getData no longer points at what is shown.
     */
    protected List<Api_DOCPLATFORM_MessageFriend> mList = null;
    protected Context mContext = null;
    /**
     * Receives star and remark taps. It must be set through addOnClickListener before a row button
     * is tapped, because the handlers built in fillValues call it without a null check.
     */
    protected TagClickListener tagClickListener = null;

    /**
     * Adapter-wide swipe switch. fillValues applies it after the per-item choice, so false
     * disables swiping on every row, contact groups included.
     */
    protected boolean mSwipe = true;

    /**
     * Used only for the age visibility test in fillValues.
     */
    private Presenter mPresenter;

    /**
     * Starts with an empty list, so getCount is 0 until data arrives.
     */
    public PatientListAdapter(Context ctx) {
        this.mContext = ctx;
        mList = new ArrayList<>();
        mPresenter = new Presenter();
    }

    public PatientListAdapter(Context ctx, boolean swipe) {
        this(ctx);
        this.mSwipe = swipe;
    }

    /**
     * Affects only rows bound afterwards, because no notifyDataSetChanged is issued here.
     */
    public void setSwipe(boolean swipe) {
        mSwipe = swipe;
    }

    /**
     * A null argument empties the current list in place and refreshes. Otherwise the old list is
     * cleared unless it is the same object as data, and then data is filtered into a new list.
     * Clearing in place means any other holder of the old list, such as a caller of getData, sees
     * it emptied.
     */
    public void setData(List<Api_DOCPLATFORM_MessageFriend> data) {
        if (data == null) {
            if (mList != null) {
                mList.clear();
                notifyDataSetChanged();
            }
        } else {
            if (mList != null && mList != data) {
                mList.clear();
            }
            filterContactGroup(data);
        }
    }

    /**
     * 过滤掉联系人分组，展示
     */
    private void filterContactGroup(List<Api_DOCPLATFORM_MessageFriend> data) {
        // No scheduler is given, so the chain runs synchronously on the calling thread, and mList
        // is replaced and the view notified before this method returns. Example: [A, null, group
        // G, B] becomes a new list [A, B], and the source list itself is left as it was.
        Observable.fromIterable(data).filter(new Predicate<Api_DOCPLATFORM_MessageFriend>() {
            @Override
            public boolean test(Api_DOCPLATFORM_MessageFriend msg) throws Exception {
                return msg != null && !msg.isContactGroup;
            }
        }).toList().subscribe(new Consumer<List<Api_DOCPLATFORM_MessageFriend>>() {
            @Override
            public void accept(
                    List<Api_DOCPLATFORM_MessageFriend> api_docplatform_messageFriends)
                                    throws Exception {
                mList = api_docplatform_messageFriends;
                notifyDataSetChanged();
            }
        });
    }

    public List<Api_DOCPLATFORM_MessageFriend> getData() {
        return mList;
    }

    /**
     * data must be non-null, because addAll throws on null. The combined list is filtered again,
     * so the new items lose contact groups and nulls, and mList becomes a fresh list.
     */
    public void appendData(List<Api_DOCPLATFORM_MessageFriend> data) {
        mList.addAll(data);
        filterContactGroup(mList);
    }

    public void addOnClickListener(TagClickListener listener) {
        tagClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Returns the element at position - 1, so position 1 gives the first row and position 0 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Api_DOCPLATFORM_MessageFriend getItem(int position) {
        return mList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseSwipeAdapter finds the SwipeLayout inside each row by this id, and every row uses the
     * same one.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * The row is inflated against parent without being attached, so it gets its layout params from
     * the list. Binding happens separately in fillValues.
     */
    @Override
    public View generateView(int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_patient_main_allcontact, parent, false);
        return convertView;
    }

    /**
     * 列表点击tag回调变量
     *
     */
    public interface TagClickListener {

        /**
         * Passed as type to onClickListener, so one callback can tell the star button from the
         * remark button.
         */
        int TAG_TYPE_STAR = 1;
        int TAG_TYPE_REMARK = 2;

        void onClickListener(View view, int type, Api_DOCPLATFORM_MessageFriend messageFriend);
    }

    /**
     * Every view is looked up again on each bind rather than cached. The placeholder icon is set
     * before the avatar load starts, so a reused row does not keep showing the previous patient's
     * picture while loading. A non-empty memo replaces the name. Click handlers are set anew each
     * time and capture this position's item, so a reused row reports the item it now shows.
     */
    @Override
    public void fillValues(int position, View convertView) {
        ImageView headImage;
        TextView patientName;
        SwipeLayout layout;
        TextView gender;
        TextView age;
        TextView date;
        TextView remark;
        TextView star;
        TextView remarkDeal;

        headImage = (ImageView) convertView.findViewById(R.id.img_patient_pic);
        patientName = (TextView) convertView.findViewById(R.id.tv_patientname);
        layout = (SwipeLayout) convertView.findViewById(R.id.swipe);
        gender = (TextView) convertView.findViewById(R.id.tv_gender);
        age = (TextView) convertView.findViewById(R.id.tv_age);
        date = (TextView) convertView.findViewById(R.id.tv_date);
        remark = (TextView) convertView.findViewById(R.id.tv_remark);
        star = (TextView) convertView.findViewById(R.id.tv_star);
        remarkDeal = (TextView) convertView.findViewById(R.id.tv_remark_deal);

        final Api_DOCPLATFORM_MessageFriend messageFriend = mList.get(position);
        if (messageFriend == null) {
            Logger.e("message Friend data is error");
            return;
        }
        headImage.setImageResource(R.drawable.icon_patient_list);
        ImageLoader.getInstance().displayImage(
                ImageUtils.getPublicImageFullUrl(messageFriend.avatar), headImage);
        String name = "";
        if (TextUtils.isEmpty(messageFriend.memo)) {
            name = messageFriend.name;
        } else {
            name = messageFriend.memo;
        }
        // Contact-group rows cannot swipe and show the member count. For example, name 家人 with
        // contactGroupSize 3 reads 家人(3人). Their detail fields are blanked.
        if (messageFriend.isContactGroup) {
            layout.setSwipeEnabled(false);
            patientName.setText(name + "(" + messageFriend.contactGroupSize + "人)");
            gender.setText("");
            age.setText("");
            date.setText("");
            remark.setText("");
        } else {
            layout.setSwipeEnabled(true);
            patientName.setText(name);
            // sex 1 shows 男, 2 shows 女, and any other value leaves the field empty.
            if (messageFriend.sex == 1) {
                gender.setText("男");
            } else if (messageFriend.sex == 2) {
                gender.setText("女");
            } else {
                gender.setText("");
            }
            // Ages of zero or below are hidden with INVISIBLE, which keeps the view's space so the
            // row layout does not shift.
            if (mPresenter.isShowAge(messageFriend.patientAge)) {
                age.setText(Constance.getAge(mContext, messageFriend.patientAge));
                age.setVisibility(View.VISIBLE);
            } else {
                age.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(messageFriend.memoDescription)) {
                remark.setText("备注:" + messageFriend.memoDescription);
            } else {
                remark.setText("");
            }
            // The label and colour reflect the current state, so a tap toggles it. Starred rows
            // offer 取消重要 on orange, and the others offer 标为重要 on green.
            if (messageFriend.isStaredFriend) {
                star.setText("取消重要");
                star.setBackgroundColor(Color.parseColor("#F7B740"));
            } else {
                star.setText("标为重要");
                star.setBackgroundColor(Color.parseColor("#8EBF84"));
            }

            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagClickListener.onClickListener(v, TagClickListener.TAG_TYPE_STAR, messageFriend);
                }
            });

            remarkDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagClickListener.onClickListener(v, TagClickListener.TAG_TYPE_REMARK, messageFriend);
                }
            });
        }
        // Runs last so that a disabled adapter overrides the per-item swipe choice above.
        if (!mSwipe) {
            layout.setSwipeEnabled(false);
        }
    }
}
