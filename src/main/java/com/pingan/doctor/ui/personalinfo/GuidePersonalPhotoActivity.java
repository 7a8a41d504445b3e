/*
 * Shows the personal-photo step of the registration guide, where the doctor picks and uploads an
 * avatar, and displays the review status of the submitted details. The stored doctor info's status
 * string is mapped to mStatus (0 not submitted or paused, 1 under review, 2 approved, 3 rejected),
 * which chooses the title bar and, at 1, makes every click do nothing. Tapping the head area opens
 * the camera menu; picker results come back through onActivityResult to CameraManager, whose
 * listener uploads the image, shows it and sends the returned string in a doctor update. Next goes
 * to the licence step and back returns to the other-info step.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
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

/**
 * 个人形象照片
 */
public class GuidePersonalPhotoActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Used for both of the last two setCrop arguments when the avatar is picked, so the crop
	 * request is square.
	 */
	private static final int AVATAR_IMAGE_WIDTH =  300;

	Button mBtnNextStep;
	Button mBtnPrevStep;

	ImageView mAvatarView; // 头像
	ImageView mIdentifyPhoteView; // 医师证件照
	ImageView mLicensePhotoView; // 医师执照

	TextView mInitTitle;

	private com.pingan.doctor.entities.DoctorInfo doctorInfo; // 保存本地医生信息

	String mAvatar;

	int mStatus; // 信息提交审核状态(0-未提交,1-提交审核,2-审核通过,3-审核失败)

	private CameraManager mCameraManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doctorInfo = DoctorInfoManager.get().getDoctorInfo();
		setContentView(R.layout.activity_guide_personal_photo);
	}

	@Override
	public void onTitleBarCreated() {
		initStatus();
		// Under review or approved removes the skip button by passing nulls; any other value,
		// including the default 0 left by an unrecognized status, keeps a skip straight to the
		// main screen.
		if (mStatus == 1) {
			getTitleBar().setTitle(R.string.auth_status_auditing);
			getTitleBar().setRightButton(null, null);
		} else if (mStatus == 2) {
			getTitleBar().setTitle(R.string.auth_status_passed);
			getTitleBar().setRightButton(null, null);
		} else {
			getTitleBar().setTitle(R.string.personal_photo_title);
			getTitleBar().setRightButton(getString(R.string.skip), new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					startActivity(new Intent(mContext, MainActivity.class).putExtra("from", "register_guide"));
					EventHelper.onEvent(GuidePersonalPhotoActivity.this, "photo_skip_click");
					finish();

				}
			});
		}
		hideLeftBack();
	}

	/**
	 * Uses the same status mapping as refreshView but touches no views, so it only feeds the
	 * title-bar choice. An unrecognized status leaves mStatus unchanged, and with no stored info
	 * it stays at its default 0.
	 */
	private void initStatus() {
		DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
		if (doctorInfo != null) {
			if (doctorInfo.status.equals("UN_COMMITTED") || doctorInfo.status.equals("PAUSE")) {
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

		// Once CameraManager reports a selected image path, a non-null path starts the upload; a
		// null path is ignored.
		mCameraManager.setOnImageSelectedListener(new CameraManager.OnImageSelectedListener() {
			@Override
			public void onSelected(String imgPath) {
				if (imgPath != null) {
					PLog.d("mmm", "onSelected------------>>" + imgPath);
					UploadImage(imgPath);
				}
			}
		});

		mInitTitle = (TextView) findViewById(R.id.tv_init_title);
		RelativeLayout rlHead = (RelativeLayout) findViewById(R.id.rl_head);
		rlHead.setOnClickListener(this);
		mAvatarView = (ImageView) findViewById(R.id.iv_avatar);

		mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
		mBtnNextStep.setOnClickListener(this);

		// Index 2 marks basic info and other info done, photo current and licence still to do.
		initGuideBar(2);

		// true so the avatar view is filled from stored info on first display; refreshes after an
		// upload pass false and keep the image just shown.
		refreshView(true);
	}

	@Override
	public void onBackPressed() {
		// Back reopens the other-info step with from=register before the default handling finishes
		// this screen.
		startActivity(new Intent(mContext, GuideOtherInfoActivity.class).putExtra("from", "register"));
		super.onBackPressed();
	}

	/**
	 * Same step-bar logic as the other-info step: display order basic info, other info, photo,
	 * licence; icons before index are done, at index current, after it to do; titles through index
	 * use the active color.
	 */
	private void initGuideBar(int index) {
		ImageView basicInfoIcon = (ImageView) findViewById(R.id.guide_basic_info_icon);
		ImageView licenceIcon = (ImageView) findViewById(R.id.guide_licence_icon);
		ImageView photoIcon = (ImageView) findViewById(R.id.guide_photo_icon);
		ImageView otherInfoIcon = (ImageView) findViewById(R.id.guide_other_info_icon);
		TextView basicInfoTitle = (TextView) findViewById(R.id.guide_basic_info_title);
		TextView licenceTitle = (TextView) findViewById(R.id.guide_licence_title);
		TextView photoTitle = (TextView) findViewById(R.id.guide_licence_title1);
		TextView otherInfoTitle = (TextView) findViewById(R.id.guide_other_info_title);
		ImageView[] imageViews = new ImageView[] { basicInfoIcon, otherInfoIcon, photoIcon, licenceIcon };
		TextView[] textViews = new TextView[] { basicInfoTitle, otherInfoTitle, photoTitle, licenceTitle };
		for (int i = 0; i < imageViews.length; i++) {
			if (i < index) {
				imageViews[i].setImageResource(R.drawable.guide_step_done);
			} else if (i == index) {
				imageViews[i].setImageResource(R.drawable.guide_step_current);
			} else {
				imageViews[i].setImageResource(R.drawable.guide_step_todo);
			}
		}
		for (int i = 0; i < textViews.length; i++) {
			if (i < index) {
				textViews[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
			} else if (i == index) {
				textViews[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
			} else {
				textViews[i].setTextColor(getResources().getColor(R.color.guide_step_title_inactive));
			}
		}
	}

	/**
	 * Maps the status string again and sets the status line; the previous button is looked up and
	 * wired only here, so it gets its click listener only when stored doctor info exists.
	 */
	private void refreshView(boolean isFirst) {
		DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
		if (doctorInfo != null) {

			if (doctorInfo.status.equals("UN_COMMITTED") || doctorInfo.status.equals("PAUSE")) {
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
			// mAvatar follows the stored avatar on every refresh, but the image view is reloaded
			// only on the first call.
			mAvatar = doctorInfo.avatar;
			if (isFirst) {
				updateAvatar(mAvatar);
			}

			mBtnPrevStep = (Button) findViewById(R.id.btn_prev_step);
			mBtnPrevStep.setOnClickListener(this);

			mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
			mBtnNextStep.setOnClickListener(this);
		}
	}

	private void doPrevStep() {
		onBackPressed();

	}

	/**
	 * Starts the licence step with from=register and then finishes this screen.
	 */
	private void doNextStep() {
		startActivity(new Intent(mContext, GuideLicencePhotoActivity.class).putExtra("from", "register"));
		ActivityManager.get().finishAllOpenedActivity(ProtocolWebViewActivity.class);
		finish();
	}

	@Override
	public void onClick(View view) {
		// While under review (status 1) both buttons and the avatar area ignore taps, so neither
		// navigation nor a new photo is possible from here.
		if (mStatus != 1) {
			switch (view.getId()) {
			case R.id.btn_prev_step:
				doPrevStep();
				break;
			case R.id.btn_next_step:
				doNextStep();
				EventHelper.onEvent(this, "photo_next_click");
				break;
			case R.id.rl_head:
				// The crop size is set on each tap, just before showMenu opens the picker menu for
				// the avatar view.
				mCameraManager.setCrop(0, 0, AVATAR_IMAGE_WIDTH, AVATAR_IMAGE_WIDTH);
				mCameraManager.showMenu(mAvatarView);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// CameraManager is told first whether the result was not OK; only RESULT_OK results reach
		// the gallery (11), camera (10) or crop (12) handlers, and the base class still receives
		// every result.
		mCameraManager.checkImageFileUri(resultCode != RESULT_OK);
        if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:// 调用相册后返回
				mCameraManager.openGalleryResult(data);
				break;
			case 10:// 调用相机后返回
				mCameraManager.openCameraResult();
				break;
			case 12:// 调用系统裁剪后返回
				mCameraManager.cropPhotoResult();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传图片
	 * @param file 图片文件
	 */
	protected void UploadImage(String file) {
		// The loading view stays up across both the image upload and the following doctor update;
		// each error path and the update's success hide it.
		showLoadingView("");
		ApiContextHelper.doUploadPublicImage(mContext, file, new OnResponseListener<String>() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				hideLoadingView();
				LocalUtils.showToast(mContext, getString(R.string.picture_upload_failed));
			}

			@Override
			public void onComplete(String result) {
				// The new avatar is shown before the doctor record is updated, so a failed update
				// still leaves the new image on screen.
				mAvatar = result;
				updateAvatar(mAvatar);
				uploadPhoto(result);
			}
		});
	}

	/**
	 * A null or empty value shows the placeholder; otherwise it is turned into a full public image
	 * URL and loaded into the avatar view asynchronously by ImageLoader.
	 */
	private void updateAvatar(String photo) {
		if (TextUtils.isEmpty(photo)) {
			mAvatarView.setImageResource(R.drawable.guide_photo_placeholder);
		} else {
			String imgUrl = ImageUtils.getPublicImageFullUrl(photo);
			ImageLoader.getInstance().displayImage(imgUrl, mAvatarView, ImageLoaderOptionUtils.getCaseImageLoadingOptions());
		}
	}

	private void uploadPhoto(String result) {

		Api_DOCPLATFORM_RegistryForm model = new Api_DOCPLATFORM_RegistryForm();
		model.avatar = result;
		// Only the avatar and the two -2 price fields are set, as in the other-info step's update.
		model.price = -2; model.priceType = -2;

		DoctorInfoNetTask.doUpdateDoctorBasicInfoV2(this, model, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {

			@Override
			public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
				// On success the stored record is replaced and refreshView(false) updates the
				// status text and mAvatar without reloading the image.
				if (result.baseResult.isSuccess && result.doctorInfo != null) {
					hideLoadingView();
					LocalUtils.showToast(mContext, "上传成功");

					com.pingan.doctor.entities.DoctorInfo doctorInfo = com.pingan.doctor.entities.DoctorInfo.from(result.doctorInfo);
					DoctorInfoManager.get().updateDoctorInfo(doctorInfo);
					refreshView(false);

				} else {
					// Failures go to onError, which hides the loading view and shows the server's
					// message.
					onError(Integer.parseInt("" + result.baseResult.errorCode), result.baseResult.descErrorMessage);
				}

			}

			public void onError(int errorCode, String errorMessage) {
				hideLoadingView();
				LocalUtils.showToast(mContext, errorMessage);
			}

		});
	}
}
