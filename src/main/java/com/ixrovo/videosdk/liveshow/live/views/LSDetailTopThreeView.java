/*
 * Lays out the three top ranking slots and fills them from a list of ranking entries. The
 * constructor inflates a layout that holds one LSDetailTopChampionView and two
 * LSDetailTopNotChampionView slots. setData collects the slots into a list in a fixed order and
 * hands each entry to the slot with the same index.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO;


import java.util.ArrayList;
import java.util.List;
import com.pingan.doctor.R;

public class LSDetailTopThreeView extends LinearLayout {

    private Context context;
    private View rootView;


    private static class ThreeViewHolder {
        List<AnchorRankItem> champions = new ArrayList<AnchorRankItem>();
    }

    public LSDetailTopThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LSDetailTopThreeView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        this.context = DLContextUtils.getThisActivity(getContext());
        inflateLayout();
    }


    private ThreeViewHolder bindViews(View rootView) {
        ThreeViewHolder holder = new ThreeViewHolder();
        // The order of adding fixes the mapping: data entry 0 goes to the champion view, and
        // entries 1 and 2 go to the other two views.
        holder.champions.add((LSDetailTopChampionView) rootView.findViewById(R.id.champion_one));
        holder.champions.add((LSDetailTopNotChampionView) rootView.findViewById(R.id.champion_second));
        holder.champions.add((LSDetailTopNotChampionView) rootView.findViewById(R.id.champion_thrid));
        return holder;
    }

    private void inflateLayout() {
        rootView = LayoutInflater.from(context).inflate(R.layout.live_show_top_three_layout, this, true);
    }

	public void setData(List<InviteLiveRankListVO.InviteLiveRankVO> data) {
        // A null list returns at once; an empty list passes this check and the loop does nothing.
        if (data == null || data.size() < 0) {
            return;
        }
        ThreeViewHolder holder = bindViews(rootView);
        int length = data.size();
        // A two-entry list fills the first two slots and leaves the third showing whatever it
        // showed before.
        for (int i = 0; i < length; i++) {
            holder.champions.get(i).setData(data.get(i));
        }
    }
}
