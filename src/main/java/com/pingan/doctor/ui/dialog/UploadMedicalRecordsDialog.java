/*
 * Full-screen popup with a bottom animation and four buttons whose clicks map to take-photo,
 * pick-photo, add-text and cancel callbacks on an optional listener. Each click closes the popup.
 */
package com.pingan.doctor.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import com.pingan.doctor.R;

public class UploadMedicalRecordsDialog extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private View mRootView;
    private Button btn_take_photo;
    private Button btn_pick_photo;
    private Button btn_cancle;
    private Button btn_txt;
    /**
     * Optional; while it is null, clicks only dismiss the popup.
     */
    private OnDialogItemClickListener mClickListener;

    public UploadMedicalRecordsDialog(Activity context) {
        super(context);
        mActivity = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRootView = inflater.inflate(R.layout.dialog_upload_medical_records, null);
        initViews();
        this.setContentView(mRootView);
        // Match-parent width and height make the popup cover its whole window.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take input focus, so key events such as back go to it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent background, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        initData();

    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // All four buttons share this class as their click listener, so onClick tells them apart
        // by view id.
        btn_take_photo = (Button) mRootView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) mRootView.findViewById(R.id.btn_pick_photo);
        btn_txt = (Button) mRootView.findViewById(R.id.btn_txt);
        btn_cancle = (Button) mRootView.findViewById(R.id.btn_cancle);

        btn_take_photo.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_txt.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_take_photo:
                if (mClickListener != null) {
                    mClickListener.onTakePhoto();
                }
                break;
            case R.id.btn_pick_photo:
                if (mClickListener != null) {
                    mClickListener.onPickPhoto();
                }
                break;
            case R.id.btn_txt:
                if (mClickListener != null) {
                    mClickListener.onAddTxt();
                }
                break;
            case R.id.btn_cancle:
                if (mClickListener != null) {
                    mClickListener.onCancle();
                }
                break;
        }
        // dismiss runs after every click, whichever button was pressed and whether or not a
        // listener is set.
        dismiss();
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onTakePhoto();
        void onPickPhoto();
        void onAddTxt();
        void onCancle();
    }
}
