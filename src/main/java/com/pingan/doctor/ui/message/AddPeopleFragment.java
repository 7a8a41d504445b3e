package com.pingan.doctor.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.utils.Tools;
import com.pingan.doctor.ui.fragment.BaseFragment;

import org.fentanex.util.AndroidUtil;

/**
 * Takes a phone number and checks its format when the send button is pressed.
 */
public class AddPeopleFragment extends BaseFragment implements View.OnClickListener{

	private EditText mPhoneNum;
	private Button mConfirmButton;


	@Override
	public void handleMessage(Message msg) {
		// Any incoming message ends the loading state started in onClick.
		hideLoadingView();
		switch (msg.what) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.add_people, container, false);
	}

	@Override
	public void onTitleBarCreated() {
		getTitleBar().setTitle(R.string.add_account_btn);
	}

	@Override
	public void onViewCreated() {
		mPhoneNum = (EditText) findViewById(R.id.tianjiarenai);
		mConfirmButton = (Button) findViewById(R.id.sendBtn);
		mConfirmButton.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, whether or not the number passes.
		AndroidUtil.hideIME(getActivity(), true);
		String phoneNum = mPhoneNum.getText().toString();
		// The raw, untrimmed text is checked; only a number accepted by Tools.isMobileNO shows the
		// loading view, otherwise a toast explains the format error.
		if (Tools.isMobileNO(phoneNum)) {
			showLoadingView("");
		} else {
			Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
}
