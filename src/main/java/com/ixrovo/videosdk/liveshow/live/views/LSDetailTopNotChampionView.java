/*
 * Shows a ranking entry other than first place: an avatar, a name-and-count block, and a medal and
 * background chosen from the gradePattern attribute. The constructor resolves the contexts,
 * inflates the layout, and only then applies the grade pattern, because the pattern sets
 * backgrounds on views found during inflation. setData then looks up the avatar and description
 * views and fills them, as an AnchorRankItem that LSDetailTopThreeView drives.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.pingan.doctor.R;


public class LSDetailTopNotChampionView extends FrameLayout implements AnchorRankItem {

    private Context context;
    /**
     * Activity from DLContextUtils, used to inflate the layout and load the avatar; context is the
     * view's own and is used to read attributes.
     */
    private Context activity;
    private View rootView;
	private ImageView medalView;
	private ImageView backgroundView;

    private static class NotChampionViewHolder {
        private CircleImageView avatarView;
        private LSDetailTopDescribe describeView;
    }

    public LSDetailTopNotChampionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LSDetailTopNotChampionView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);

        this.context = getContext();
        this.activity = DLContextUtils.getThisActivity(getContext());
        // initViews must come before applyGradePattern, otherwise medalView and backgroundView are
        // still null when their backgrounds are set.
        initViews();
        applyGradePattern(attrs);
    }

    private NotChampionViewHolder bindViews(View rootView) {
        NotChampionViewHolder holder = new NotChampionViewHolder();
        holder.avatarView = (CircleImageView) rootView.findViewById(R.id.civ_head);
        holder.describeView = (LSDetailTopDescribe) rootView.findViewById(R.id.tv_anchro_describe);
        return holder;
    }

    private void applyGradePattern(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradeItem);
        // Defaults to 2 when the layout gives no gradePattern.
        int gradePattern = a.getInt(R.styleable.GradeItem_gradePattern, 2);
        a.recycle();
        setMedalBackground(gradePattern);
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.live_show_top_notchampion_layout, this, true);
        medalView = (ImageView) findViewById(R.id.medal3);
        backgroundView = (ImageView) findViewById(R.id.imageview_background);
    }

    @SuppressWarnings("deprecation")
	private void setBackgroundCompat(View v, int resId) {
        // setBackground(Drawable) exists from API 16 on; older devices fall back to
        // setBackgroundResource.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(getResources().getDrawable(resId));
        } else {
            v.setBackgroundResource(resId);
        }
    }

	private void setMedalBackground(int gradePattern) {
        // Pattern 2 pairs medal zb_zbpm2 with background zb_phb_pm3; any other value, such as 3,
        // pairs zb_zbpm3 with zb_phb_pm2.
        if (gradePattern == 2) {
			setBackgroundCompat(medalView, R.drawable.zb_zbpm2);
			setBackgroundCompat(backgroundView, R.drawable.zb_phb_pm3);
        } else {
			setBackgroundCompat(medalView, R.drawable.zb_zbpm3);
			setBackgroundCompat(backgroundView, R.drawable.zb_phb_pm2);
        }
    }

    @Override
	public void setData(InviteLiveRankListVO.InviteLiveRankVO model) {

        // A new holder is built on every call from rootView, which inflate returned as this view.
        NotChampionViewHolder holder = bindViews(rootView);

		ImageService imageService = ServiceManager.get().getImageService();

		imageService.displayImage(activity, holder.avatarView, model.avatar, "140x140", R.drawable.ls_ic_head);
        holder.describeView.setAnchorDescribe(model);
    }
}
