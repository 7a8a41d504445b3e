/*
 * Section title row with a label and a "more" view. Clicks on the more view are logged to
 * CrashTrail and then passed to a listener, and tags are stored on the more view so the listener
 * can read them from the clicked view.
 */
package com.ixrovo.videosdk.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.video.ui.R;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

public class BaseItemTitleView extends LinearLayout {
    private MoreClickListener moreClickListener;
    private TextView tagTextView;
    private View moreView;

    public BaseItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.period_item_title_view,this);
        tagTextView = (TextView)view.findViewById(R.id.item_tag_tv);
        moreView = view.findViewById(R.id.item_tag_more);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the null check, so it is logged even when no
                // listener is set.
                CrashTrail.getInstance().onClickEventEnter(v, BaseItemTitleView.class);
                if(moreClickListener!=null){
                    moreClickListener.onMoreClick(v);
                }
            }
        });
    }

    public void setOnMoreClickListener(MoreClickListener clickListener){
        this.moreClickListener = clickListener;
    }

    public interface MoreClickListener{
        void onMoreClick(View view);
    }

    @Override
    public void setTag(Object tag) {
        if(tag!= null){
            moreView.setTag(tag);
        }
    }

    public void setTagText(String text){
        tagTextView.setText(text);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseItemTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
}
