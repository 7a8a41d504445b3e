/*
 * Shows the top-ranked entry of an invite ranking as an avatar plus a name-and-count block. It is
 * one of the AnchorRankItem slots that LSDetailTopThreeView fills with data. The layout is
 * inflated once in the constructor. setData looks up the child views again on each call and hands
 * the model to the nested LSDetailTopDescribe.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.pingan.doctor.R;


public class LSDetailTopChampionView extends FrameLayout implements AnchorRankItem {

    private View rootView;
    private Context context;

    private static class ChampionViewHolder {
        private CircleImageView avatarView;
        private LSDetailTopDescribe describeView;
    }

    public LSDetailTopChampionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private ChampionViewHolder bindViews(View rootView) {
        ChampionViewHolder holder = new ChampionViewHolder();
        holder.avatarView = (CircleImageView) rootView.findViewById(R.id.civ_head);
        holder.describeView = (LSDetailTopDescribe) rootView.findViewById(R.id.tv_anchro_describe);
        return holder;
    }

    private void inflateLayout() {
        // Because the layout is attached to this view, inflate returns this view, so rootView is
        // the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.live_show_top_champion_layout, this, true);
    }

	@Override
    public void setData(InviteLiveRankListVO.InviteLiveRankVO model) {

        // A fresh holder is built on every call; no view references are cached between calls.
        ChampionViewHolder holder = bindViews(rootView);

		ImageService imageService = ServiceManager.get().getImageService();
		imageService.displayImage(context, holder.avatarView, model.avatar, "140x140", R.drawable.ls_ic_head);

        holder.describeView.setAnchorDescribe(model);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LSDetailTopChampionView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        // Resolved through DLContextUtils from the view's own context and used for both inflation
        // and avatar loading; it is set before inflateLayout, which reads it.
        this.context = DLContextUtils.getThisActivity(getContext());
        inflateLayout();
    }
}
