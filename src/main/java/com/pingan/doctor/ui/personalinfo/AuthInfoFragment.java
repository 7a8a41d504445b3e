/*
 * Shows and edits the doctor's certification data: avatar, license photo, identity number,
 * credentials and license number. On setup it reads the cached DoctorInfo and maps its status
 * string to mStatus. That value chooses the title bar, whether the text fields are editable and
 * which message is shown. Picking a photo goes through CameraManager, whose selection callback
 * uploads the file; the returned key is kept in mAvatar or mLicensePhoto and, for an active
 * account, saved at once through updateByModify. Otherwise the keys wait until the title bar's
 * submit button sends everything with doRegisterDoctorInfo, whose error codes can open follow-up
 * screens or fall back to updateByModify.
 */
package com.pingan.doctor.ui.personalinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixrovo.library.net.Api_DOCPLATFORM_ModificationForm;
import com.ixrovo.library.net.Api_DOCPLATFORM_SimpleResp;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.ServicePriceActivity;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.utils.ImageLoaderOptionUtils;
import com.pingan.doctor.utils.PLog;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.pingan.papd.utils.CameraManager;
import com.pingan.papd.wrapper.EventBusWrapper;

/**
 * 认证信息
 */
public class AuthInfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = AuthInfoFragment.class.getSimpleName();
    private DoctorInfo doctorInfo;
    private CameraManager mCameraManager;

    // 头像裁剪的高和宽
    private static final int AVATAR_IMAGE_WIDTH = 300;

    TextView mInitTitle;
    /**
     * Server keys returned by the uploads, or copied from DoctorInfo in refreshView; these are the
     * values sent on submit.
     */
    String mAvatar;
    String mLicensePhoto;
    private EditText mIdentity;
    private EditText mProfession;
    private EditText mQualification;
    /**
     * Derived from DoctorInfo.status: 0 for UN_COMMITTED or PAUSE, 1 for COMMITTED, 2 for ACTIVE,
     * 3 for NOT_PASS. Any other status leaves the previous value, which starts at 0.
     */
    int mStatus;
    /**
     * Set by onClick before the picker menu opens: 0 routes the next selected image to the avatar
     * upload, 1 to the license upload.
     */
    int mUploadImageId;
    ImageView mAvatarView;
    ImageView mLicensePhotoView;
    /**
     * Copied from DoctorInfo.isActive(); when true, each successful upload is saved to the server
     * immediately instead of waiting for submit.
     */
    boolean mIsActived = false;

    /**
     * Request code for the price screen opened from the missing-data dialog; onActivityResult has
     * no case for it, so only the camera URI check runs.
     */
    public static final int REQUEST_CODE_PRICE = 0x1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth, container, false);
    }

    @Override
    public void onTitleBarCreated() {

        // Fills doctorInfo and mStatus, which the branches below and onViewCreated read.
        initStatus();

        if (mStatus == 1) { // 审核中
            getTitleBar().setTitle(R.string.auth_audit);
            getTitleBar().setRightButton(null, null);
        } else if (mStatus == 2) { // 审核通过
            getTitleBar().setTitle(R.string.auth_info);
            getTitleBar().setRightButton(null, null);
        } else { // 未提交资料
            getTitleBar().setTitle(R.string.auth_info);
            getTitleBar().setRightButton(getString(R.string.submit), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the avatar is checked here; the text fields and the license photo are
                    // checked by check() inside doRegisterDoctorInfo.
                    if (TextUtils.isEmpty(mAvatar)) {
                        LocalUtils.showToast(mContext, R.string.pic_null);
                    } else {
                        doRegisterDoctorInfo();
                    }
                }
            });
        }
    }



    /**
     * True only when all three text fields and the license photo key are non-empty.
     */
    private boolean check() {
        return !TextUtils.isEmpty(mProfession.getText()) && !TextUtils.isEmpty(mQualification.getText()) && !TextUtils.isEmpty(mIdentity.getText()) && !TextUtils.isEmpty(mLicensePhoto);
    }

    private void doRegisterDoctorInfo() {
        if(!check()) {
            ToastUtil.show(mContext,"信息不完整，请确认");
            return;
        }
        showLoadingView("");

        Api_DOCPLATFORM_RegistryForm model = new Api_DOCPLATFORM_RegistryForm();
        model.avatar = mAvatar;
        model.licensePhoto = mLicensePhoto;

        // 添加身份证，执业资格证和职称
        model.identityCode = mIdentity.getText().toString().trim();
        model.credentials = mProfession.getText().toString().trim();
        model.licenseNo = mQualification.getText().toString().trim();

        // price and priceType carry the same -2 value that updateByModify sends.
        model.price = -2;
        model.priceType = -2;

        DoctorInfoNetTask.doRegisterDoctorInfo(mContext, model, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoadingView();
                // Both of these codes open the same dialog; goLackDialogActivity picks the screen
                // to open from the code.
                if (errorCode == 16000082) {
                    goLackDialogActivity(errorCode, errorMessage);
                } else if (errorCode == 16000083) {
                    goLackDialogActivity(errorCode, errorMessage);
                } else if (errorCode == 16000070) {
                    // For this code the registration is not retried; the cached doctor info is
                    // reloaded and the current photo keys are sent through the modification call
                    // instead.
                    DoctorInfoManager.get().loadDoctorInfo();
                    updateByModify(mAvatar, mLicensePhoto);
                } else {
                    LocalUtils.showToast(mContext, errorMessage);
                }
            }

            @Override
            public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
                // A completed call can still report failure in baseResult; that case is routed to
                // onError below so the same code branches apply.
                if (result.baseResult.isSuccess) {
                    // A successful response without doctorInfo still hides the loading view and
                    // posts the event, but shows no dialog.
                    if (result.doctorInfo != null) {
                        DoctorInfoManager.get().loadDoctorInfo(true);
                        refreshView(false);
                        String message = getString(R.string.auth_info_submit_success);
                        // 弹出一个弹窗
                        showWarningConfirmDialog(message);
                    }
                    hideLoadingView();
                    EventBusWrapper.postIntegerEvent(5);
                } else {
                    // Concatenating with an empty string turns errorCode into text whatever its
                    // type, so it can be parsed to the int onError expects.
                    onError(Integer.parseInt("" + result.baseResult.errorCode), result.baseResult.descErrorMessage);
                }
            }
        });
    }

    /**
     * 确认
     *
     */
    private void showWarningConfirmDialog(String message) {
        // Cancelling the dialog does nothing and keeps the activity open; only the confirm button
        // finishes it.
        new AlertDialog.Builder(mContext).setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }).show();
    }

    /**
     * errorCode is compared with long literals, so the int codes passed from onError widen without
     * loss.
     */
    private void goLackDialogActivity(final long errorCode, String errorMessage) {
        // 弹出资料缺失的提示框
        new AlertDialog.Builder(mContext).setTitle(R.string.tips).setMessage(errorMessage).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.lack_dialog_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // For any other code the confirm button only closes the dialog; cancel always just
                // closes it.
                if (errorCode == 16000082L) {
                    Intent intent = new Intent(mContext, OtherInfoActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_bottom_to_top, android.R.anim.fade_out);
                } else if (errorCode == 16000083L) {
                    Intent intent = new Intent(getActivity(), ServicePriceActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PRICE);
                    getActivity().overridePendingTransition(R.anim.push_bottom_to_top, android.R.anim.fade_out);
                }
            }
        }).show();
    }

    /**
     * Same status mapping as refreshView, but it touches no views.
     */
    private void initStatus() {
        // 判断当前的status是处于哪种状态
        doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        // With no cached doctor info, doctorInfo stays null and mStatus and mIsActived keep their
        // defaults.
        if (doctorInfo != null) {
            mIsActived = doctorInfo.isActive();
            if (doctorInfo.status.equals("UN_COMMITTED") || doctorInfo.status.equals("PAUSE")) {
                // 未提交
                mStatus = 0;
            } else if (doctorInfo.status.equals("COMMITTED")) {
                // 审核中
                mStatus = 1;
            } else if (doctorInfo.status.equals("ACTIVE")) {
                // 实名认证
                mStatus = 2;
            } else if (doctorInfo.status.equals("NOT_PASS")) {
                // NOT_PASS falls into the title bar's else branch, so a rejected profile gets the
                // submit button like an unsubmitted one.
                mStatus = 3;
            }
        }
    }

    @Override
    public void onViewCreated() {
        mInitTitle = (TextView) findViewById(R.id.init_title);
        RelativeLayout rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        rlHead.setOnClickListener(this);
        RelativeLayout rlLience = (RelativeLayout) findViewById(R.id.rl_license);
        rlLience.setOnClickListener(this);
        mAvatarView = (ImageView) findViewById(R.id.avatar);
        mLicensePhotoView = (ImageView) findViewById(R.id.head_image);

        // 设置三个EditText的默认值
        mIdentity = (EditText) findViewById(R.id.identity);
        mProfession = (EditText) findViewById(R.id.profession);
        mQualification = (EditText) findViewById(R.id.qualification);
        // 设置值
        if (!TextUtils.isEmpty(doctorInfo.identityCode)) {
            mIdentity.setText(doctorInfo.identityCode);
        }
        if (!TextUtils.isEmpty(doctorInfo.credentials)) {
            mProfession.setText(doctorInfo.credentials);
        }
        if (!TextUtils.isEmpty(doctorInfo.licenseNo)) {
            mQualification.setText(doctorInfo.licenseNo);
        }
        // While under review (1) or approved (2) the text fields are locked and their hints
        // cleared; every other state gets editable fields with input hints.
        if(mStatus == 1 || mStatus == 2){
            setEnableOrDisable(false);
            mIdentity.setHint(null);
            mQualification.setHint(null);
            mProfession.setHint(null);
        } else {
            setEnableOrDisable(true);

            mIdentity.setHint("请输入15或18位身份证号");
            mQualification.setHint("请输入资格证编码");
            mProfession.setHint("请输入执业证编码");

        }
        // true makes refreshView also load both images; later calls pass false and refresh only
        // the status text and keys.
        refreshView(true);
    }

    private void setEnableOrDisable(boolean flag) {
        mQualification.setEnabled(flag);
        mProfession.setEnabled(flag);
        mIdentity.setEnabled(flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCameraManager = new CameraManager(getActivity());
        // The listener receives the final image path; a null path is ignored and nothing is
        // uploaded.
        mCameraManager.setOnImageSelectedListener(new CameraManager.OnImageSelectedListener() {
            @Override
            public void onSelected(String imgPath) {
                if (imgPath != null) {
                    PLog.d("mmm", "onSelected------------>>" + imgPath);
                    UploadImage(imgPath);
                }
            }
        });
    }

    private void updateAvatar(String photo) {

        if (TextUtils.isEmpty(photo)) {
            mAvatarView.setImageResource(R.drawable.head_bg);
        } else {
            // Avatar keys become public image URLs; the license uses a private, token-based URL
            // instead.
            String imgUrl = ImageUtils.getPublicImageFullUrl(photo);
            ImageLoader.getInstance().displayImage(imgUrl, mAvatarView, ImageLoaderOptionUtils.getCaseImageLoadingOptions());
        }
    }

    private void updateLicense(final String photo) {

        if (TextUtils.isEmpty(photo)) {
            mLicensePhotoView.setImageResource(R.drawable.head_bg);
        } else {
            // The raw key is handed to the loader first; once the file token arrives, the image is
            // loaded again from the private URL built from it. A token error is only logged,
            // leaving the first load in place.
            ImageLoader.getInstance().displayImage(photo, mLicensePhotoView, ImageLoaderOptionUtils.getCaseImageLoadingOptions());
            DataNetManager.doGetUserFileToken(getActivity(), photo, new OnResponseListener<Api_StringResp>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    PLog.i(TAG, "get user file token error message = " + errorMessage);
                }

                @Override
                public void onComplete(Api_StringResp result) {
                    String imgUrl = ImageUtils.getPrivateFileFullUrl(result.value);
                    ImageLoader.getInstance().displayImage(imgUrl, mLicensePhotoView, ImageLoaderOptionUtils.getCaseImageLoadingOptions());
                }
            });
        }
    }

    private void refreshView(boolean isFirst) {
        // Reads the manager's current copy rather than the field set by initStatus, so it uses
        // whatever the manager holds at call time.
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if (doctorInfo != null) {
            if (doctorInfo.status.equals("UN_COMMITTED") || doctorInfo.status.equals("PAUSE")) {
                // 未提交
                mStatus = 0;
                mInitTitle.setText("还未提交认证资料");
            } else if (doctorInfo.status.equals("COMMITTED")) {
                // 审核中
                mStatus = 1;
                mInitTitle.setText("你的身份认证资料已提交，请耐心等待，我们会在1个工作日内进行处理。");
            } else if (doctorInfo.status.equals("ACTIVE")) {
                // 实名认证
                mStatus = 2;
                mInitTitle.setText("认证资料已审核通过");
            } else if (doctorInfo.status.equals("NOT_PASS")) {
                // 审核未通过
                mStatus = 3;
                mInitTitle.setText("认证资料未通过审核, 请重新提交");
            }
            // 更新头像和执照照片
            mAvatar = doctorInfo.avatar;
            mLicensePhoto = doctorInfo.licensePhoto;
            if(isFirst){
                updateAvatar(mAvatar);
                updateLicense(mLicensePhoto);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Under review, both photo rows ignore taps; approved and other states still allow
        // changing photos.
        if (mStatus == 1) { // 审核中
            return;
        }
        switch (v.getId()) {
            case R.id.rl_head: {
                mUploadImageId = 0;
                // The avatar picker crops to a fixed square, while the license photo is used
                // uncropped.
                mCameraManager.setCrop(0, 0, AVATAR_IMAGE_WIDTH, AVATAR_IMAGE_WIDTH);
                mCameraManager.showMenu(mAvatarView);
                break;
            }
            case R.id.rl_license: {
                mUploadImageId = 1;
                mCameraManager.clearCrop();
                mCameraManager.showMenu(mLicensePhotoView);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code before any handler, flagged true when the result is not
        // RESULT_OK.
        mCameraManager.checkImageFileUri(resultCode != Activity.RESULT_OK);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Each of these codes is passed to the matching CameraManager result method; other
                // codes are ignored here.
                case 10: {
                    mCameraManager.openCameraResult();
                    break;
                }
                case 11: {
                    mCameraManager.openGalleryResult(data);
                    break;
                }
                case 12: {
                    mCameraManager.cropPhotoResult();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The loading view shown here stays up through updateByModify when the account is active,
     * since that call hides it on completion.
     */
    protected void UploadImage(String file) {
        showLoadingView("");
        // Avatars go through the public image upload and licenses through the private file upload;
        // both return a key string.
        if (mUploadImageId == 0) {
            ApiContextHelper.doUploadPublicImage(mContext, file, new OnResponseListener<String>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    hideLoadingView();
                    LocalUtils.showToast(mContext, getString(R.string.picture_upload_failed));
                }

                @Override
                public void onComplete(String result) {
                    mAvatar = result;
                    if (mIsActived) {
                        // Passing null for the license makes updateByModify leave it out of the
                        // form, so only the avatar changes.
                        updateByModify(mAvatar, null);
                    } else {
                        hideLoadingView();
                        updateAvatar(mAvatar);
                        LocalUtils.showToast(mContext, "上传成功");
                    }
                }
            });
        } else {
            ApiContextHelper.doUploadPrivateFile(mContext, 0, file, new OnResponseListener<String>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    hideLoadingView();
                    LocalUtils.showToast(mContext, getString(R.string.picture_upload_failed));
                }

                @Override
                public void onComplete(String result) {
                    mLicensePhoto = result;
                    if (mIsActived) {
                        // Likewise, a null avatar leaves it out and only the license photo is
                        // modified.
                        updateByModify(null, mLicensePhoto);
                    } else {
                        hideLoadingView();
                        updateLicense(mLicensePhoto);
                        LocalUtils.showToast(mContext, "上传成功");
                    }
                }
            });
        }
    }

    /**
     * Builds a partial modification: empty or null arguments leave that field unset, so callers
     * can change one photo without resending the other.
     */
    private void updateByModify(String avatar, String license) {
        Api_DOCPLATFORM_ModificationForm model = new Api_DOCPLATFORM_ModificationForm();
        if (!TextUtils.isEmpty(avatar)) {
            model.avatar = avatar;
        }
        if (!TextUtils.isEmpty(license)) {
            model.licensePhoto = license;
        }
        model.price = -2;
        model.priceType = -2;
        DoctorInfoNetTask.doModifyDoctorInfo(mContext, model, new OnResponseListener<Api_DOCPLATFORM_SimpleResp>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_SimpleResp result) {

                hideLoadingView();
                // Success reloads the cached doctor info and refreshes status text and keys;
                // failure shows the server's message. The loading view is hidden either way.
                if (result.baseResult.isSuccess) {
                        DoctorInfoManager.get().loadDoctorInfo(true);
                        refreshView(false);
                        LocalUtils.showToast(mContext, getString(R.string.no_disturb_setting_success));
                    } else {
                        LocalUtils.showToast(mContext, result.baseResult.descErrorMessage);
                    }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoadingView();
                LocalUtils.showToast(mContext, errorMessage);
            }
        });
    }

}
