/*
 * Builds the PC guide dialog from R.layout.dialog_pc_guide and widens it to 90 percent of the
 * screen width. It shows the report id passed in. It fills the first-step text with a PC address
 * read from the environment config, and the close icon dismisses the dialog.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovo.component.cofing.EnvConfigKeys;
import com.ixrovo.component.cofing.EnvConfigManager;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.base.BaseDialog;

/**
 * PC 端操作指引弹窗
 */
public class PcGuideDialog extends BaseDialog {

    private final ImageView mCloseIv;
    private final TextView mReportIdTv;
    private final TextView mFirstStepDetailTv;

    public PcGuideDialog(@NonNull Context context, String reportId) {
        super(context);
        setContentView(R.layout.dialog_pc_guide);
        // The window attributes are changed after setContentView; a screen 1080 px wide gives a
        // dialog width of 972 px, truncated to an int.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9);
        getWindow().setAttributes(attributes);

        mCloseIv = findViewById(R.id.close);
        mCloseIv.setOnClickListener(v -> dismiss());

        mReportIdTv = findViewById(R.id.report_id);
        mReportIdTv.setText(reportId);

        mFirstStepDetailTv = findViewById(R.id.step_1_detail);
        String pCEddeskUrl = EnvConfigManager.INSTANCE.getConfig(EnvConfigKeys.getPCEddeskUrl());
        // The configured address is formatted into the placeholder of R.string.step_1_detail.
        mFirstStepDetailTv.setText(getContext().getString(R.string.step_1_detail, pCEddeskUrl));
    }
}
