/*
 * Section title row: inflates a layout holding a text label and a "more" view, and sets the label
 * through setTagText. showMoreIcon toggles the more view, and clicks on it are passed to an
 * OnMoreClickListener. Tags given through setTag are stored on the more view, so the listener can
 * read them from the view it receives.
 */
package com.ixrovo.video.goods.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.video.goods.ui.R;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

public class BaseItemTitleView extends LinearLayout{

    private TextView item_tag_tv;
    private View item_tag_more;
    private OnMoreClickListener mListener;

    public BaseItemTitleView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        View view = inflate(getContext(), R.layout.period_item_title_view,this);
        item_tag_tv = (TextView)view.findViewById(R.id.item_tag_tv);
        item_tag_more = view.findViewById(R.id.item_tag_more);
        // The click is reported to CrashTrail before it is forwarded, and the listener gets the
        // more view, not this title view.
        item_tag_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,BaseItemTitleView.class);
                if(mListener != null) {
                    mListener.onMoreClick(v);
                }
            }
        });
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mListener = listener;
    }

    /**
     * Null tags are ignored, so an earlier tag stays on the more view; this view's own tag is not
     * set here.
     */
    @Override
    public void setTag(Object tag) {
        if(tag != null) {
            item_tag_more.setTag(tag);
        }
    }

    public void setTagText(String text) {
        item_tag_tv.setText(text);
    }

    public void showMoreIcon(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
        item_tag_more.setVisibility(isShow?VISIBLE:GONE);
    }


    public BaseItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public BaseItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }



}
