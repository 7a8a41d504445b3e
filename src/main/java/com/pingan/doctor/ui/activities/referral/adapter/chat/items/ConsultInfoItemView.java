/*
 * Row view for a consult record in the chat list. Binding a detail result copies its text fields
 * through a ConsultInfoPresenter into the holder's text views, fills an image grid with up to nine
 * keys, and shows a tip bar that links to a related order. The keys bound to the grid are kept in
 * mTfsKeyList, so a tapped cell can open the full image viewer at that position. All binding uses
 * the context given to the constructor, and the grid cell size is fixed from the width given
 * there.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.ui.activities.ImageViewActivity;
import com.pingan.doctor.ui.activities.referral.ReferralRecordDialog;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.pingan.doctor.ui.activities.referral.adapter.chat.IRowType;
import com.pingan.doctor.ui.activities.referral.adapter.header.GridItemViewFactory;
import com.pingan.doctor.ui.activities.referral.adapter.header.ImageAdapter;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;
import com.pingan.doctor.ui.adapter.multi.IItemView;
import com.ixrovo.videosdk.liveshow.roomchat.view.AutoGridView;

import com.ixrovo.usercenter.utils.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊单信息
 */

public class ConsultInfoItemView extends BaseItemView<Api_DOCPLATFORM_ConsultDetailResult, ConsultInfoItemView.ViewHolder> implements ConsultInfoViewIf {

    /**
     * Side of one grid cell in pixels: 16% of the constructor width, truncated.
     */
    private final int mGridItemViewSize;
    private final Context mContext;
    private final ConsultInfoPresenter mPresenter;
    /**
     * Keys currently shown in the grid, set on each bind and read by itemClick; null when the
     * record has no images.
     */
    private List<String> mTfsKeyList;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param width   用于计算图片格子大小的宽度
     * @param entity  会诊单详情
     */
    public ConsultInfoItemView(Context context, int width, Api_DOCPLATFORM_ConsultDetailResult entity) {
        super(entity);
        // For example, a width of 500 gives a cell size of 80.
        mGridItemViewSize = (int) (width * 0.16);
        mContext = context;
        mPresenter = new ConsultInfoPresenter(this);
    }

    @Override
    public int getViewType() {
        return IRowType.TYPE_CONSULT_INFO;
    }

    /**
     * 计算GridView的宽度
     */
    private int calculateGridViewWidth(Context context) {
        // Three cells per row; each cell adds two margins and four paddings to its own size.
        int colums = 3;
        Resources resources = context.getResources();
        // Margin is read as a rounded pixel size, while padding is read as a truncated pixel
        // offset.
        int margin = resources.getDimensionPixelSize(R.dimen.grid_cell_margin) * 2;
        int padding = resources.getDimensionPixelOffset(R.dimen.grid_cell_padding) * 4;
        // With a cell of 80, a margin of 4 and a padding of 2 pixels, the grid is (80 + 8 + 8) * 3
        // = 288 pixels wide.
        return (mGridItemViewSize + margin + padding) * colums;
    }

    /**
     * 把图片绑定到GridView，最多显示9张
     *
     * @param linearLayout 图片区域
     * @param tfsKeys      图片的tfsKey列表
     */
    private void bindImages2GridView(final Context context, LinearLayout linearLayout, List<String> tfsKeys) {
        // With no images, the area is hidden and the kept keys are cleared, so a later click finds
        // nothing.
        int size = tfsKeys == null ? 0 : tfsKeys.size();
        if (size < 1) {
            linearLayout.setVisibility(View.GONE);
            mTfsKeyList = null;
            return;
        }

        // Only the first nine keys are shown; subList returns a view over the caller's list, not a
        // copy.
        if (size > 9) {
            tfsKeys = tfsKeys.subList(0, 9);
        }

        // Stored before the adapter is built, so clicks index into exactly the keys that are
        // shown.
        mTfsKeyList = tfsKeys;
        linearLayout.setVisibility(View.VISIBLE);

        AutoGridView wrapGridView = Const.findViewById(linearLayout, R.id.grid_images);
        LinearLayout.LayoutParams gridViewLayoutParams = (LinearLayout.LayoutParams) wrapGridView.getLayoutParams();
        // The grid width is set explicitly from the cell size rather than left to the layout.
        gridViewLayoutParams.width = calculateGridViewWidth(context);
        wrapGridView.setLayoutParams(gridViewLayoutParams);
        wrapGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cell position i is used as the index into the kept key list, which relies on
                // the grid showing keys in list order.
                itemClick(context, i);
            }
        });
        // Each key becomes a grid cell view of the fixed cell size.
        List<IItemView> data = GridItemViewFactory.getInstance().tfsKeys2ItemViews(context, tfsKeys, mGridItemViewSize);
        ImageAdapter adapter = new ImageAdapter(context, data);
        wrapGridView.setAdapter(adapter);
    }


    /**
     * Ignores taps when no keys are kept or when the position falls outside the kept list.
     */
    private void itemClick(Context context, int i) {
        // 查看大图，从点击的那张开始
        if (mTfsKeyList == null || i < 0 || i >= mTfsKeyList.size()) {
            return;
        }
        // Every kept key is turned into a private original-image URL, so the viewer can page
        // through the whole set, not only the tapped image.
        ArrayList<String> urls = new ArrayList<>(mTfsKeyList.size());
        for (String key : mTfsKeyList) {
            urls.add(TFSToPathManager.get().getPrivateOriginImageUrl(key));
        }
        Intent intent = ImageViewActivity.createIntentBy(context, i, urls);
        // On Android, starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK; the constructor context may be of either kind.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Returns without touching the holder when the result is null, unsuccessful, or lacks consult
     * info. Otherwise the presenter receives the info first, because every getter below reads it.
     */
    public void responseGetConsultDetail(final Context context, final ViewHolder holder, Api_DOCPLATFORM_ConsultDetailResult responseResult) {
        if (responseResult == null) {
            return;
        }

        if (responseResult.baseResult == null || !responseResult.baseResult.isSuccess) {
            return;
        }

        final Api_DOCPLATFORM_ConsultInfoDTO consultInfoDTO = responseResult.consultInfo;
        if (consultInfoDTO == null) {
            return;
        }

        mPresenter.setConsultInfo(consultInfoDTO);

        holder.patientInfoTv.setText(mPresenter.getPatientInfo());
        holder.identityTv.setText(mPresenter.getIdentityNumber());
        holder.birthdayTv.setText(mPresenter.getBirthday());
        holder.telTv.setText(mPresenter.getTel());
        holder.mainSuitTv.setText(mPresenter.getMainSuit());
        holder.descriptionTv.setText(mPresenter.getDescription());

        holder.firstResultTv.setText(mPresenter.getFirstResult());
        holder.diseaseTv.setText(mPresenter.getDisease());
        holder.diseaseHistoryTv.setText(mPresenter.getDiseaseHistory());
        holder.allergicHistoryTv.setText(mPresenter.getAllergicHistory());
        holder.temperatureTv.setText(mPresenter.getTemperature());
        holder.heartRateTv.setText(mPresenter.getHeartRate());
        holder.diastolicPressureTv.setText(mPresenter.getDiastolicPressure());
        holder.systolicPressureTv.setText(mPresenter.getSystolicPressure());
        holder.weightTv.setText(mPresenter.getWeight());
        holder.bloodOxygenTv.setText(mPresenter.getBloodOxygen());
        holder.bloodSugarTv.setText(mPresenter.getBloodSugar());

        // Images come from the consult info's image list; a null or empty list hides the image
        // area.
        bindImages2GridView(context, holder.imageLL, consultInfoDTO.imageList);

        // consultOrderId2To3 is the linked order id; zero or a negative value hides the tip bar.
        bindTips(holder.tipsLL, consultInfoDTO.consultOrderId2To3);
    }

    @Override
    public Context getAppContext() {
        // Hands back the constructor context through the presenter's view interface.
        return mContext;
    }

    /**
     * 绑定提示栏
     * @param tipsLinearLayout 提示栏
     * @param orderId 会诊单号
     */
    private void bindTips(final LinearLayout tipsLinearLayout, long orderId) {
        // 有关联的转诊单时显示提示，点击查看该转诊单
        if (orderId <= 0) {
            // The click listener is cleared as well, since a reused row might still hold one from
            // an earlier bind.
            tipsLinearLayout.setVisibility(View.GONE);
            tipsLinearLayout.setOnClickListener(null);
            return;
        }
        tipsLinearLayout.setVisibility(View.VISIBLE);
        // The lambda captures orderId and opens the record dialog from the tip bar's own context.
        tipsLinearLayout.setOnClickListener(v -> {
            Context context = tipsLinearLayout.getContext();
            context.startActivity(ReferralRecordDialog.newIntent(context, orderId));
        });
    }

    @Override
    protected void bindItemViews(ViewHolder viewHolder, Api_DOCPLATFORM_ConsultDetailResult entity) {
        // Binding always uses the constructor context, not the context of the inflated view.
        responseGetConsultDetail(mContext, viewHolder, entity);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_im_msg_consult_info;
    }

    /**
     * Looks up every field once from the given row view; binding then only sets text, visibility
     * and listeners.
     */
    static class ViewHolder {
        TextView patientInfoTv;//患者信息
        TextView identityTv;//身份证号码
        TextView birthdayTv;//生日
        TextView telTv;//电话
        TextView mainSuitTv;//主诉
        TextView descriptionTv;//病情描述
        TextView firstResultTv;//初步结果
        TextView diseaseTv;//可疑疾病
        TextView diseaseHistoryTv;//疾病史
        TextView allergicHistoryTv;//过敏史
        TextView temperatureTv;//检测者的体温
        TextView heartRateTv;//检测者心率
        TextView diastolicPressureTv;//检测者舒张压
        TextView systolicPressureTv;//检测者收缩压
        TextView weightTv;//检测者体重
        TextView bloodOxygenTv;//血氧浓度
        TextView bloodSugarTv;//血糖浓度
        LinearLayout imageLL;//添加的图片
        LinearLayout tipsLL;

        public ViewHolder(View view) {
            patientInfoTv = Const.findViewById(view, R.id.patient_info);
            identityTv = Const.findViewById(view, R.id.identity_card_number);
            birthdayTv = Const.findViewById(view, R.id.birthday);
            telTv = Const.findViewById(view, R.id.tel);
            mainSuitTv = Const.findViewById(view, R.id.main_suit);
            descriptionTv = (TextView)view.findViewById(R.id.description);
            firstResultTv = Const.findViewById(view, R.id.first_result);
            diseaseTv = Const.findViewById(view, R.id.disease);
            diseaseHistoryTv = Const.findViewById(view, R.id.disease_history);
            allergicHistoryTv = Const.findViewById(view, R.id.allergic_history);
            temperatureTv = Const.findViewById(view, R.id.temperature);
            heartRateTv = Const.findViewById(view, R.id.heart_rate);
            diastolicPressureTv = Const.findViewById(view, R.id.diastolic_pressure);
            systolicPressureTv = Const.findViewById(view, R.id.systolic_pressure);
            weightTv = Const.findViewById(view, R.id.weight);
            bloodOxygenTv = Const.findViewById(view, R.id.blood_oxygen);
            bloodSugarTv = Const.findViewById(view, R.id.blood_sugar);
            imageLL = Const.findViewById(view, R.id.layout_images);
            tipsLL = Const.findViewById(view, R.id.layout_tips);
        }
    }
}
