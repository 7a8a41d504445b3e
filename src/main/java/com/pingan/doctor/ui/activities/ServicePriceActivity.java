/*
 * Lets a doctor view and change a service duration type and its price in two tappable rows.
 * onCreate reads the cached doctor info to decide whether editing is allowed and which save path
 * to use. It also seeds both the original values (mIntentPrice, mIntentPriceType) and the working
 * values from the first price entry. Tapping a row starts a chooser or editor, and
 * onActivityResult writes the returned value into the working fields. Saving validates them and
 * sends either a registry-form update for inactive doctors, retried once on one error code, or a
 * modification request for active ones; backing out with changed values asks for confirmation.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.library.net.Api_DOCPLATFORM_ModificationForm;
import com.ixrovo.library.net.Api_DOCPLATFORM_SimpleResp;
import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.hm.sdk.android.util.Preference;

public class ServicePriceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the price editor's result from the duration
     * chooser's.
     */
    public final static int REQUEST_CODE_PRICE = 1;
    public final static int REQUEST_CODE_MINUTES = 2;

    private TextView mPriceView;
    private TextView mHintView;
    private TextView mMinutesView;
    
    /**
     * Stays true when no doctor info is cached; when false, row taps are ignored and the save
     * button is disabled.
     */
    boolean mIsEdit = true;
    boolean mIsActived = false;
    /**
     * Limits the error-code retry in updateByV2 to one per save; doCheckConfigUpdatePrice clears
     * it.
     */
    boolean mRetried = false;

    private String mPriceTypeDesc = null;
    /**
     * Working price, -1 until set; rows show it as mPrice / 100 with the unit string, so 12050
     * shows as 120.
     */
    private int mPrice = -1;
    private int mPriceType = -1;

    /**
     * Values as loaded; isConfigChanged and the save check compare the working values against
     * them.
     */
    private int mIntentPrice = -1;
    private int mIntentPriceType = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A null result leaves the flags at their defaults and, below, leaves both rows with their
        // layout text.
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if(doctorInfo != null) {
            mIsEdit = doctorInfo.canEditInfo();
            mIsActived = doctorInfo.isActive();
        }

        setContentView(R.layout.activity_service_price);

        LinearLayout minutesRow = (LinearLayout) findViewById(R.id.layout_service_minutes);
        minutesRow.setOnClickListener(this);
        ImageView minutesIcon = (ImageView) minutesRow.findViewById(R.id.item_icon);
        minutesIcon.setVisibility(View.GONE);
        TextView minutesTitle  = (TextView) minutesRow.findViewById(R.id.item_title);
        minutesTitle.setText(R.string.price_type_title);
        mMinutesView = (TextView) minutesRow.findViewById(R.id.item_value);
        mMinutesView.setVisibility(View.VISIBLE);
               
        LinearLayout priceRow = (LinearLayout) findViewById(R.id.layout_service_price);
        priceRow.setOnClickListener(this);
        ImageView priceIcon = (ImageView) priceRow.findViewById(R.id.item_icon);
        priceIcon.setVisibility(View.GONE);
        TextView priceTitle  = (TextView) priceRow.findViewById(R.id.item_title);
        priceTitle.setText(R.string.price_title);
        mPriceView = (TextView) priceRow.findViewById(R.id.item_value);
        mPriceView.setVisibility(View.VISIBLE);
       
        LinearLayout hintRow = (LinearLayout) findViewById(R.id.layout_service_hint);
        hintRow.setEnabled(false);
        ImageView hintIcon = (ImageView) hintRow.findViewById(R.id.item_icon);
        hintIcon.setVisibility(View.GONE);
        TextView hintTitle  = (TextView) hintRow.findViewById(R.id.item_title);
        hintTitle.setText(R.string.price_title);
        hintTitle.setTextColor(getResources().getColor(R.color.main_gray));
        mHintView = (TextView) hintRow.findViewById(R.id.item_value);
        mHintView.setVisibility(View.VISIBLE);
        // The disabled hint row always shows the fixed value 99 followed by the unit string.
        mHintView.setText(Integer.parseInt("99") + getString(R.string.price_yuan_unit));

        if(doctorInfo != null) {
            mIsEdit = doctorInfo.canEditInfo();
            // Only the first price entry is read.
            if (doctorInfo != null && doctorInfo.prices != null && doctorInfo.prices.size() > 0 && doctorInfo.prices.get(0) != null) {
                mIntentPrice = doctorInfo.prices.get(0).price;
                mIntentPriceType = doctorInfo.prices.get(0).priceType;
                mPriceTypeDesc = doctorInfo.prices.get(0).priceTypeDesc;
                // Working values start equal to the originals, so isConfigChanged is false until a
                // result changes one.
                mPrice = mIntentPrice;
                mPriceType = mIntentPriceType;
                mMinutesView.setText(mPriceTypeDesc + getString(R.string.price_minutes_unit));
                mPriceView.setText(mPrice / 100 + getString(R.string.price_yuan_unit));
            } else {
                // With no price entry both rows read not set and both working values stay -1.
                mMinutesView.setText(getString(R.string.not_set));
                mPriceView.setText(getString(R.string.not_set));
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInputMethod();
    }

    @Override
    protected String getAnalysisString() {
        return "service_view_android";
    }

    @Override
    public void onBackPressed() { 
        // Unsaved changes go through a confirm dialog instead of finishing directly.
        if(isConfigChanged()) {  
            showWarningConfirmDialog();       
        } else {           
            finish();
        }       
    }

    @Override
    public void showLeftBack() {
        super.showLeftBack();
        TitleBarView mTitleBarView = getTitleBar();
        if (mTitleBarView != null) {      
            mTitleBarView.setLeftIcon(R.drawable.titlebar_back_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title-bar back icon goes through onBackPressed so the unsaved-change
                    // check still applies.
                    hideInputMethod();
                    onBackPressed();    
                }
            });
        }
    }

    private boolean isConfigChanged() {
        // True when either value differs, e.g. a loaded price of 9900 against a new 12000.
        return mIntentPrice != mPrice || mIntentPriceType != mPriceType;
    }

    /**
     * Returns true only when a request was sent. Checks run in order: unchanged values just close
     * the screen; a negative price (such as -1, never set), a zero price or a negative type each
     * show a toast and keep the screen open; only then is the update sent. A new price of 5000
     * with the type still -1 therefore reaches the type toast.
     */
    private boolean doCheckConfigUpdatePrice() {
        boolean result = false;
        if(mIntentPrice == mPrice && mIntentPriceType == mPriceType) {
            finish();
        }else if(mPrice < 0) {
            LocalUtils.showToast(mContext, getString(R.string.price_invalid_tips));
        }else if(mPrice == 0) {
            LocalUtils.showToast(mContext, getString(R.string.price_zero_tips));
        }else if(mPriceType < 0) {
            LocalUtils.showToast(mContext, getString(R.string.price_type_invalid_tips));
        }else {
            // Clearing the flag gives each save its own single retry.
            mRetried = false;
            updateDoctorPrice(mPriceType, mPrice);
            result = true;
        }
        return result;
    }
    
    public void showWarningConfirmDialog() {
        // Cancel only dismisses the dialog; confirming closes the screen without saving.
        new AlertDialog.Builder(mContext).setMessage(R.string.service_price_change_confirm).setNegativeButton(R.string.common_cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }
    
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
        IBinder windowToken = null;
        if(this != null && this.getCurrentFocus() != null) {
            windowToken = this.getCurrentFocus().getWindowToken();
        }
        // Without a focused view there is no window token, and the keyboard is left alone.
        if(imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle(R.string.my_service_price_title);
        if(mIsEdit) {
            getTitleBar().setRightButton(getString(R.string.btn_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputMethod();
                    doCheckConfigUpdatePrice();
                }        
            });
        } else {
            // In view-only mode the save button is shown but disabled.
            getTitleBar().setRightButtonText(getString(R.string.btn_save));
            getTitleBar().setRightButtonEnabled(false);
        }    
    }

    /**
     * Shows the loading view before either request; every callback branch except the retry hides
     * it again.
     */
    public void updateDoctorPrice(int returnPriceType, int returnPrice) {
        showLoadingView("");
        if(!mIsActived) {
            updateByV2(returnPriceType, returnPrice);
        }else {
            updateByModify(returnPriceType, returnPrice);
        }
    }

    private void updateByV2(final int returnPriceType, final int returnPrice) {
        final Api_DOCPLATFORM_RegistryForm model = new Api_DOCPLATFORM_RegistryForm();
        model.price = returnPrice;
        model.priceType = returnPriceType;
        DoctorInfoNetTask.doUpdateDoctorBasicInfoV2(this, model, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
                // On success the loading view is hidden, the returned doctor info, when present,
                // is handed to DoctorInfoManager, and the screen closes.
                if (result.baseResult.isSuccess) {
                    hideLoadingView();
                    if (result.doctorInfo != null) {
                        DoctorInfoManager.get().updateDoctorInfo(DoctorInfo.from(result.doctorInfo));
                        ToastUtil.show(mContext,"服务价格提交成功");
                    } else {
                        ToastUtil.show(mContext, getString(R.string.submit_success));
                    }
                    finish();
                } else {
                    // A failed result is routed into onError with its code, so the retry rule
                    // there covers both transport errors and failed results.
                    onError(Integer.parseInt("" + result.baseResult.errorCode), result.baseResult.descErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Reload the doctor info and retry on this server error code
                if (errorCode == 16000070 && !mRetried) {
                    mRetried = true;
                    // mIsActived is not re-read, so the resend takes this same registry-form path
                    // with the same type and price.
                    DoctorInfoManager.get().loadDoctorInfo();
                    // The retry shows the loading view again; it is made once per save.
                    updateDoctorPrice(returnPriceType, returnPrice);
                } else {
                    // A second occurrence of that code, or any other code, ends with a toast and
                    // the screen stays open for another try.
                    hideLoadingView();
                    ToastUtil.show(ServicePriceActivity.this, errorMessage);
                }
            }
        });
    }

    private void updateByModify(final int returnPriceType, final int returnPrice) {
        final Api_DOCPLATFORM_ModificationForm model = new Api_DOCPLATFORM_ModificationForm();
        model.price = returnPrice;
        model.priceType = returnPriceType;
        DoctorInfoNetTask.doModifyDoctorInfo(mContext, model, new OnResponseListener<Api_DOCPLATFORM_SimpleResp>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_SimpleResp result) {
                // On this path the screen closes after any completed response, successful or not;
                // only onError keeps it open.
                hideLoadingView();
                if (result.baseResult.isSuccess) {
                    ToastUtil.show(mContext, getString(R.string.submit_success));
                } else {
                    LocalUtils.showToast(mContext, result.baseResult.descErrorMessage);
                }
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoadingView();
                ToastUtil.show(ServicePriceActivity.this,errorMessage);
            }
        });
    }
   
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // Any result other than RESULT_OK leaves the working values unchanged.
        if (resultCode == Activity.RESULT_OK) {   
            switch (requestCode) {
            case REQUEST_CODE_PRICE:
                String curPrice = data.getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);
                // An empty price string keeps the old price; "12000" sets mPrice to 12000 and the
                // row to 120.
                if (!TextUtils.isEmpty(curPrice)) {
                    mPrice = Integer.valueOf(curPrice);
                    mPriceView.setText(mPrice / 100 + getString(R.string.price_yuan_unit));
                }
                break;
            case REQUEST_CODE_MINUTES:
                mPriceTypeDesc = data.getStringExtra(Preference.EXTRA_SELECT_CURRENT_SERVICE_MINUTES_DESCRIPTION);
                // A missing type extra yields -1, which the save check then rejects.
                mPriceType = data.getIntExtra(Preference.EXTRA_SELECT_CURRENT_SERVICE_PRICE_TYPE, -1);
                mMinutesView.setText(mPriceTypeDesc);
                break;

            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }
        // View-only mode ignores row taps.
        if (!mIsEdit) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_service_minutes:
                intent = new Intent(mContext, ServiceTimeChooserActivity.class);
                // The current description lets the chooser mark the matching entry.
                intent.putExtra(Preference.EXTRA_SELECT_CURRENT_SERVICE_MINUTES_DESCRIPTION, mPriceTypeDesc);
                startActivityForResult(intent, REQUEST_CODE_MINUTES);
                break;
            case R.id.layout_service_price:
                intent = new Intent(this, EditTextActivity.class);
                intent.putExtra(Preference.EXTRA_SELECT_TYPE, 3);
                // The editor receives the working price as a string, "-1" when unset.
                intent.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, String.valueOf(mPrice));
                this.startActivityForResult(intent, REQUEST_CODE_PRICE);
                break;
        }
    }
}
