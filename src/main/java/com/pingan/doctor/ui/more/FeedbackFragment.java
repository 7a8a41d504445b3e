package com.pingan.doctor.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.utils.StringUtil;
import com.pingan.doctor.controller.FeedbackFragmentController;
import com.pingan.doctor.ui.fragment.BaseFragment;

import org.fentanex.util.AndroidUtil;

public class FeedbackFragment extends BaseFragment implements
		View.OnClickListener {
	private EditText mFeedback;
	private Button mConfirmButton;
	private FeedbackFragmentController mController;

	/**
	 * Results come from FeedbackFragmentController through mHandler: -100 for success, -200 for
	 * failure. Every message ends the loading state.
	 */
	@Override
	public void handleMessage(Message msg) {
		hideLoadingView();
		switch (msg.what) {
		case -100:
			Toast.makeText(mContext, "添加反馈成功", Toast.LENGTH_LONG).show();
			// Cleared only on success, so text from a failed send stays for a retry.
			mFeedback.setText("");
			break;
		case -200:
			// arg1 is mapped to a message; when that yields nothing, msg.obj is shown, and
			// String.valueOf turns a null obj into "null".
			String info = StringUtil.getErrorMessage(mContext, msg.arg1);
			if (TextUtils.isEmpty(info)) {
				info = String.valueOf(msg.obj);
			}
			Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the views exist; it reports back only through mHandler.
		mController = new FeedbackFragmentController(getActivity(), mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.feedback, container, false);
	}

	@Override
	public void onTitleBarCreated() {
		getTitleBar().setTitle(R.string.feedback);
	}

	@Override
	public void onViewCreated() {
		mFeedback = (EditText) findViewById(R.id.feedback);
		mConfirmButton = (Button) findViewById(R.id.sendBtn);
		mConfirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AndroidUtil.hideIME(getActivity(), true);
		String content = mFeedback.getText().toString();
		// isEmpty rejects only zero-length text, so whitespace-only feedback is still sent.
		if (!TextUtils.isEmpty(content)) {
			showLoadingView("");
			mController.sendFeedback(content);
		} else {
			Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
