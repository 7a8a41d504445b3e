/*
 * Drives the last step of a four-step registration guide. It prefills the identity, credential and
 * licence-number fields from the cached doctor record, lets the user choose or take a licence
 * photo, uploads it as a private file and submits the whole form for review. The record's status
 * string is turned into mStatus, first in onTitleBarCreated and again in refreshView. That number
 * picks the title bar text and whether a skip button appears, and while it is 1 onClick ignores
 * every click. A chosen photo goes from onClick through CameraManager and onActivityResult to the
 * selection listener, then to UploadImage and updateLicense; a submit goes from the next button
 * through a confirm dialog, a local check and doAuthenticate, ending in MainActivity.
 */
package com.pingan.doctor.ui.personalinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.pingan.common.EventHelper;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.ui.activities.ProtocolWebViewActivity;
import com.pingan.doctor.utils.ImageLoaderOptionUtils;
import com.pingan.doctor.utils.PLog;
import com.pingan.papd.utils.CameraManager;
import com.pingan.papd.wrapper.EventBusWrapper;

public class GuideLicencePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runtime simple class name; used only as the log tag in updateLicense's token error path.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Snapshot taken once in onCreate: onViewCreated prefills from it and doAuthLocalCheck
     * requires it, while initStatus and refreshView read the manager again on every call.
     */
    private DoctorInfo doctorInfo;
    /**
     * Created in onViewCreated; onClick and onActivityResult call it without a null check, so it
     * must exist before either runs.
     */
    private CameraManager mCameraManager;

    private EditText mQualification;
    private EditText mIdentity;
    private EditText mProfession;
    TextView mInitTitle;
    Button mBtnPrevStep;
    Button mBtnNextStep;
    ImageView mLicensePhotoView;

    // 0: 未提交信息; 1: 已提交未审核; 2: 已经过审核; 3: 未通过审核
    int mStatus;

    private static final int AVATAR_IMAGE_WIDTH = 300;

    /**
     * Photo reference sent as licensePhoto on submit; refreshView loads it from the record and a
     * successful upload replaces it with the upload result.
     */
    String mLicensePhoto = null;
    ImageView mAvatarView;
    ImageView mIdentifyPhoteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView; onViewCreated reads this field, not the manager.
        doctorInfo = DoctorInfoManager.get().getDoctorInfo();

        setContentView(R.layout.activity_guide_licence_photo);
    }

    @Override
    public void onTitleBarCreated() {

        // Status is computed here so the title choice below uses a value set in this call rather
        // than one from refreshView.
        initStatus();

        // Only 1 and 2 remove the skip button; 0, 3 and any unmatched status fall to the else
        // branch and keep it.
        if (mStatus == 1) {
            getTitleBar().setTitle(R.string.auth_status_auditing);
            getTitleBar().setRightButton(null, null);
        } else if (mStatus == 2) {
            getTitleBar().setTitle(R.string.auth_status_passed);
            getTitleBar().setRightButton(null, null);
        } else {
            getTitleBar().setTitle(R.string.qualification_title);

            getTitleBar().setRightButton(getString(R.string.skip), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Skip sends the same "register_guide" extra as gotoMainActivity but finishes
                    // only this activity.
                    startActivity(new Intent(mContext, MainActivity.class).putExtra("from","register_guide"));
                    EventHelper.onEvent(GuideLicencePhotoActivity.this, "certificate_skip_click");
                    finish();
                }
            });
        }

        hideLeftBack();
    }

    @Override
    public void onBackPressed() {
        // Back reopens the personal photo step with a "register" extra, then finishes this one
        // through super; the previous-step button also routes here via doPrevStep.
        startActivity(new Intent(mContext, GuidePersonalPhotoActivity.class).putExtra("from","register"));
        super.onBackPressed();
    }

    /**
     * An unmatched status string, or a null record, leaves mStatus as it was, which is 0 on first
     * use.
     */
    private void initStatus() {

        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();

        if (doctorInfo != null) {

            if (doctorInfo.status.equals("UN_COMMITTED")
                    || doctorInfo.status.equals("PAUSE")) {
                mStatus = 0;
            } else if (doctorInfo.status.equals("COMMITTED")) {
                mStatus = 1;
            } else if (doctorInfo.status.equals("ACTIVE")) {
                mStatus = 2;
            } else if (doctorInfo.status.equals("NOT_PASS")) {
                mStatus = 3;
            }
        }
    }

    @Override
    public void onViewCreated() {

        mCameraManager = new CameraManager(this);
        mCameraManager.setOnImageSelectedListener(new CameraManager.OnImageSelectedListener() {

            @Override
            public void onSelected(String path) {

                if(path != null) {
                    PLog.d("mmm", "onSelected------------>>" + path);
                    UploadImage(path);
                }
            }
        });

        mInitTitle = (TextView)findViewById(R.id.init_title);

        RelativeLayout rlLience = (RelativeLayout)findViewById(R.id.rl_lience);
        rlLience.setOnClickListener(this);

        mLicensePhotoView = (ImageView)findViewById(R.id.lience_photo);

        mIdentity = (EditText)findViewById(R.id.edit_ID);
        mProfession = (EditText)findViewById(R.id.edit_profession);
        mQualification = (EditText)findViewById(R.id.edit_qualification);

        // Only non-empty record values are written, so empty ones leave the fields untouched.
        if(!TextUtils.isEmpty(doctorInfo.identityCode)) {
            mIdentity.setText(doctorInfo.identityCode);
        }

        if(!TextUtils.isEmpty(doctorInfo.credentials)) {
            mProfession.setText(doctorInfo.credentials);
        }

        if(!TextUtils.isEmpty(doctorInfo.licenseNo)) {
            mQualification.setText(doctorInfo.licenseNo);
        }

        mBtnPrevStep = (Button)findViewById(R.id.btn_prev_step);
        mBtnPrevStep.setOnClickListener(this);

        mBtnNextStep = (Button)findViewById(R.id.btn_next_step);
        mBtnNextStep.setOnClickListener(this);

        // Index 3 is zero-based, so the fourth (licence) step is current and the three before it
        // are marked done.
        initGuideBar(3);

        refreshView(true);
    }

    // steps in order: basic info, other info, personal photo, licence photo; position is zero-based
    private void initGuideBar(int position) {

        ImageView ivNum1 = (ImageView) findViewById(R.id.iv_num1);
        ImageView ivNum4 = (ImageView) findViewById(R.id.iv_num4);
        ImageView ivNum3 = (ImageView) findViewById(R.id.iv_num3);
        ImageView ivNum2 = (ImageView) findViewById(R.id.iv_num2);

        TextView tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        TextView tvTitle4 = (TextView) findViewById(R.id.tv_title4);
        TextView tvTitle3 = (TextView) findViewById(R.id.tv_title3);
        TextView tvTitle2 = (TextView) findViewById(R.id.tv_title2);

        ImageView[] ivNum = new ImageView[]{ivNum1, ivNum2, ivNum3, ivNum4};

        TextView[] tvTitle = new TextView[]{tvTitle1, tvTitle2, tvTitle3, tvTitle4};

        for (int i = 0; i < ivNum.length; i++) {
            if (i < position) {
                ivNum[i].setImageResource(R.drawable.guide_step_done);
            } else if (i == position) {
                ivNum[i].setImageResource(R.drawable.guide_step_current);
            } else {
                ivNum[i].setImageResource(R.drawable.guide_step_todo);
            }
        }

        // Done and current steps share the active title colour; only steps after position are
        // inactive.
        for (int i = 0; i < tvTitle.length; i++) {
            if (i < position) {
                tvTitle[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
            } else if (i == position) {
                tvTitle[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
            } else {
                tvTitle[i].setTextColor(getResources().getColor(R.color.guide_step_title_inactive));
            }
        }
    }

    /**
     * Repeats initStatus's mapping and also sets the status line; isFirstStart is true only from
     * onViewCreated, so only then is the stored photo drawn, and the post-submit call leaves the
     * image view alone.
     */
    private void refreshView(boolean isFirstStart) {

        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();

        if (doctorInfo != null) {

            if (doctorInfo.status.equals("UN_COMMITTED")
                    || doctorInfo.status.equals("PAUSE")) {
                mStatus = 0;
                mInitTitle.setText("还未提交认证资料");
            } else if (doctorInfo.status.equals("COMMITTED")) {
                mStatus = 1;
                mInitTitle.setText("认证资料已提交, 审核中...");
            } else if (doctorInfo.status.equals("ACTIVE")) {
                mStatus = 2;
                mInitTitle.setText("认证资料已审核通过");
            } else if (doctorInfo.status.equals("NOT_PASS")) {
                mStatus = 3;
                mInitTitle.setText("认证资料未通过审核, 请重新提交");
            }

            // Replaces mLicensePhoto with the record's value on every call, including the one
            // after a successful submit.
            mLicensePhoto = doctorInfo.licensePhoto;

            if(isFirstStart) {
                updateLicense(mLicensePhoto);
            }
        }
    }

    private void doPrevStep() {
        onBackPressed();
    }

    private void doNextStep() {
        showCommitConfirmDialog();
    }

    /**
     * Builds the registration form from the trimmed field text and the current mLicensePhoto, then
     * shows a loading view until the request answers.
     */
    private void doAuthenticate() {
        showLoadingView("");

        Api_DOCPLATFORM_RegistryForm model = new Api_DOCPLATFORM_RegistryForm();
        model.licensePhoto = mLicensePhoto;
        model.identityCode = mIdentity.getText().toString().trim();
        model.credentials  = mProfession.getText().toString().trim();
        model.licenseNo    = mQualification.getText().toString().trim();
        model.price        = -2;
        model.priceType    = -2;

        DoctorInfoNetTask.doRegisterDoctorInfo(mContext, model, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {
            @Override
            public void onError(int error, String errMsg) {
                hideLoadingView();
                LocalUtils.showToast(mContext, errMsg);
            }

            @Override
            public void onComplete(Api_DOCPLATFORM_DoctorResp response) {
                // A reply whose success flag is false, or that carries no doctorInfo, goes through
                // the same onError path: the loading view is hidden and the server's description
                // is shown as a toast.
                if (!response.baseResult.isSuccess || response.doctorInfo == null) {
                    onError(Integer.parseInt(""+response.baseResult.errorCode), response.baseResult.descErrorMessage);
                    return;
                }

                hideLoadingView();

                // After success the record is reloaded, the status line refreshed and integer
                // event 5 posted; the dialog below is opened with isJump true, so closing it leads
                // to MainActivity.
                DoctorInfoManager.get().loadDoctorInfo(true);
                refreshView(false);
                EventBusWrapper.postIntegerEvent(5);

                String warning = getString(R.string.licence_submit_success_tips);
                showWarningConfirmDialog(true, warning);
            }

        });
    }

    /**
     * Submits only when the onCreate snapshot exists and check() passes; otherwise it shows the
     * incomplete-info warning with isJump false, so the user stays on this screen.
     */
    private void doAuthLocalCheck() {
        if(doctorInfo != null && check()) {
            doAuthenticate();
        } else {
            String warning = getString(R.string.licence_info_incomplete);

            if(!TextUtils.isEmpty(mIdentity.getText()) && mIdentity.getText().length()==18 && mIdentity.getText().length()==15) {
            }

            showWarningConfirmDialog(false, warning);
        }

    }

    /**
     * Cancelling and the negative button do nothing; only the positive button goes on to the local
     * check.
     */
    private void showCommitConfirmDialog() {

        new AlertDialog.Builder(mContext).setMessage(R.string.licence_commit_confirm)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .setPositiveButton(R.string.licence_commit_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doAuthLocalCheck();
                    }
                }).setNegativeButton(R.string.licence_commit_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * isJump applies to both ways out, back-cancel and the positive button; with false, either way
     * just closes the dialog.
     */
    private void showWarningConfirmDialog(final boolean isJump, String warning) {

        new AlertDialog.Builder(mContext).setMessage(warning)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if(isJump) {
                            gotoMainActivity();
                        }
                    }
                })
                .setPositiveButton(R.string.warning_i_know, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(isJump) {
                            gotoMainActivity();
                        }
                    }
                }).show();
    }

    /**
     * Starts MainActivity, finishes this screen, then passes ProtocolWebViewActivity.class to
     * ActivityManager.finishAllOpenedActivity.
     */
    private void gotoMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class).putExtra("from","register_guide"));
        finish();

        ActivityManager.get().finishAllOpenedActivity(ProtocolWebViewActivity.class);
    }

    @Override
    public void onClick(View v) {

        // While the status is 1 (submitted), the photo area and both step buttons do nothing; the
        // title bar's skip button has its own listener and is hidden in that state.
        if (mStatus == 1) {
            return;
        }

        switch (v.getId()) {

            case R.id.rl_lience:
                // Crop state is cleared before each selection menu; the menu is tied to the photo
                // view.
                mCameraManager.clearCrop();
                mCameraManager.showMenu(mLicensePhotoView);
                break;
            case R.id.btn_prev_step:
                doPrevStep();
                break;

            case R.id.btn_next_step:
                doNextStep();
                // The submit event is logged on the tap, before the user answers the confirm
                // dialog.
                EventHelper.onEvent(this, "certificate_submit_click");
                break;

            default:
                break;
        }
    }


    /**
     * True when any one of the four inputs is non-empty: with only the identity field filled it
     * returns true, and only when all four are empty does it return false.
     */
    private boolean check() {

        if (!TextUtils.isEmpty(mProfession.getText())
                || !TextUtils.isEmpty(mQualification.getText())
                || !TextUtils.isEmpty(mIdentity.getText())
                || !TextUtils.isEmpty(mLicensePhoto)) {
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on every result, with true whenever the result is not OK, before any dispatch
        // below.
        mCameraManager.checkImageFileUri(resultCode != RESULT_OK);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Request codes 10, 11 and 12 hand the result back to CameraManager's camera,
                // gallery and crop handlers; other codes, and results that are not OK, are ignored
                // here.
                case 10:
                    mCameraManager.openCameraResult();
                    break;

                case 11:
                    mCameraManager.openGalleryResult(data);
                    break;

                case 12:
                    mCameraManager.cropPhotoResult();
                    break;

                default:
                    break;
            }
        }


        // The base class still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty reference shows the placeholder. Otherwise the raw reference is displayed at once,
     * then a file token is requested and the image is shown again from the full private URL built
     * from the token's value; on a token error it only logs, so the first display attempt stays.
     */
    private void updateLicense(final String url) {
        if(TextUtils.isEmpty(url)) {
            mLicensePhotoView.setImageResource(R.drawable.guide_photo_placeholder);
        } else {
            ImageLoader.getInstance().displayImage(url, mLicensePhotoView, ImageLoaderOptionUtils.getCaseImageLoadingOptions());
            DataNetManager.doGetUserFileToken(this, url, new OnResponseListener<Api_StringResp>() {

                @Override
                public void onComplete(Api_StringResp result) {
                    String imgUrl = ImageUtils.getPrivateFileFullUrl(result.value);
                    ImageLoader.getInstance().displayImage(imgUrl, mLicensePhotoView, ImageLoaderOptionUtils.getCaseImageLoadingOptions());
                }

                @Override
                public void onError(int error, String errMsg) {
                    PLog.i(TAG, "get user file token error message = " + errMsg);
                }
            });

        }
    }

    /**
     * Uploads the picked file through doUploadPrivateFile; on failure it shows a toast and keeps
     * the previous mLicensePhoto.
     */
    protected void UploadImage(final String path) {
        showLoadingView("");
        ApiContextHelper.doUploadPrivateFile(mContext, 0, path, new OnResponseListener<String>() {

            @Override
            public void onError(int error, String errMsg) {
                hideLoadingView();
                LocalUtils.showToast(mContext, getString(R.string.picture_upload_failed));
            }

            @Override
            public void onComplete(String result) {
                // Only the local reference and the image view change here; the server record is
                // not updated until the form is submitted in doAuthenticate.
                mLicensePhoto = result;

                updateLicense(mLicensePhoto);

                hideLoadingView();
            }
        });
    }
}
