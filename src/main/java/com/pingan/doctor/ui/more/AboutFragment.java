package com.pingan.doctor.ui.more;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.library.net.Api_DOCTOR_AppVersion;
import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.ui.activities.SimpleWebViewActivity;
import com.pingan.doctor.ui.fragment.BaseFragment;

public class AboutFragment extends BaseFragment {

	private TextView mCurrentVersion,mNewVersion;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.about, container, false);
	}

	@Override
	public void onTitleBarCreated() {
		getTitleBar().setTitle(R.string.about_title);
	}

	@Override
	public void onViewCreated() {
		mCurrentVersion = (TextView) findViewById(R.id.copyright);
		mNewVersion = (TextView) findViewById(R.id.verison_text);
		// The loading view stays up until the request ends; onComplete and onError both hide it.
		showLoadingView("");
		DataNetManager.doGetAppVersion(mContext, new OnResponseListener<Api_DOCTOR_AppVersion>() {
			@Override
			public void onComplete(Api_DOCTOR_AppVersion api_result) {
				// A non-null result shows the server's version as the new one and the installed
				// one as current; a null result shows the installed version in both fields.
				if (api_result != null) {
					mNewVersion.setText(api_result.versionName);
					NeedToUpdate();
				} else {
					NoNeedToUpdate();
				}
				hideLoadingView();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// On error both version fields keep whatever the layout set.
				hideLoadingView();
			}
		});

		// Looked up through the activity rather than this fragment's view.
		TextView privacyTv = Const.findViewById(getActivity(), R.id.privacy_policy);
		privacyTv.setOnClickListener(view -> {
			// The policy comes from a bundled asset, so it opens without network.
			Intent intent = SimpleWebViewActivity.getIntent(mContext, "file:///android_asset/privacy_policy.html",
					getString(R.string.title_privacy_policy));
			startActivity(intent);
		});
	}

	/**
	 * Reads the installed version of this app's own package; if lookup fails, both fields stay
	 * unchanged.
	 */
	private void NoNeedToUpdate(){
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			mCurrentVersion.setText(pi.versionName);
			mNewVersion.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void NeedToUpdate(){
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			mCurrentVersion.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
