/*
 * Shows one task's detail screen and ties it to the shared call-state poller. onCreate reads the
 * task id and builds a controller with this fragment's handler. onViewCreated binds the views and
 * asks the controller for data behind a loading view, and the reply arrives in handleMessage. One
 * reply code starts the poller, whose events reach onEventMainThread while the fragment is
 * registered, between onResume and onPause. onStop pauses polling and onDestroy ends it.
 */
package com.pingan.doctor.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.controller.TaskController;
import com.pingan.doctor.event.CallStateEvent;
import com.pingan.doctor.ui.activities.ImageViewActivity;
import com.pingan.doctor.ui.fragment.ImageLoaderFragment;
import com.ixrovo.widgetutil.CircleImageView;
import com.pingan.papd.wrapper.EventBusWrapper;

public class TaskDetailFragment extends ImageLoaderFragment implements OnClickListener {
	public static final String KEY_DATA_TASK_ID = "task_id";

	private Button mCallOrStopButton;
	private Button mCallRetryButton;
	
	private TextView mPhoneNo;
	private TextView mPhoneChange;
	
	private CircleImageView mPatientAvatar;
	private TextView mPatientName;
	private TextView mPatientAgeSex;
	private TextView mPatientSickDesc;
	private ImageView mPatientSickDescImg;
	
	private TextView mDocDesc;
	private TextView mDocConclusionAudioLength;
	
	private long mTaskId;
	private TaskController mController;

	/**
	 * Builds the intent for TaskDetailActivity carrying the task id, which onCreate later reads
	 * back under the same key.
	 */
	public static Intent createIntent(Context ctx, long taskId) {
		Intent intent = new Intent(ctx, TaskDetailActivity.class);
		intent.putExtra(KEY_DATA_TASK_ID, taskId);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new TaskController(mContext, mHandler);
		// Reads from the hosting activity's intent, not from fragment arguments; a missing extra
		// yields task id 0.
		mTaskId = getActivity().getIntent().getLongExtra(KEY_DATA_TASK_ID, 0);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Every message from the controller ends the loading state shown by loadDatas, whatever
		// its code.
		hideLoadingView();
		switch (msg.what) {
		case 0x01f4:
			// Starts polling; the state becomes INITED, so a later onResume restarts the loop.
			SynchCallStateHandler.getInstance().onStart();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_task_detail_layout, null);
		return view;
	}
	
	@Override
	public void onTitleBarCreated() {
		return;
	}
	
	@Override
	public void onViewCreated() {
		getTitleBar().setTitle("张三");
		
		mPatientAvatar = (CircleImageView)findViewById(R.id.patient_avatar);
		mPatientName = (TextView)findViewById(R.id.patient_name);
		mPatientAgeSex = (TextView)findViewById(R.id.patient_age_sex);
		mPatientSickDesc = (TextView)findViewById(R.id.patient_sick_desc);
		mPatientSickDescImg = (ImageView)findViewById(R.id.patient_sick_desc_img);
		
		mDocDesc = (TextView)findViewById(R.id.doc_sick_desc);
		
		mCallOrStopButton = (Button)findViewById(R.id.phone_call_or_stop_btn);
		mCallRetryButton = (Button)findViewById(R.id.phone_call_retry_btn);
		mPhoneNo = (TextView)findViewById(R.id.phone_info);
		mPhoneChange = (TextView)findViewById(R.id.phone_info_fix);
		mDocConclusionAudioLength = (TextView)findViewById(R.id.doc_conclusion_audio_time);
		
		mPatientSickDescImg.setOnClickListener(this);
		mCallOrStopButton.setOnClickListener(this);
		mCallRetryButton.setOnClickListener(this);
		mPhoneChange.setOnClickListener(this);
		
		loadDatas();
	}
	
	private void loadDatas() {
		showLoadingView("");
		mController.loadTaskDetailData(mTaskId);
	}
	
	private void updateView() {
	}

	@Override
	public void onClick(View v) {
		if (v == mCallOrStopButton) {
			
		} else if (v == mCallRetryButton) {
			
		} else if (v == mPhoneChange) {
			
		} else if (v == mPatientSickDescImg) {
			if (!TextUtils.isEmpty("")) {
				startActivity(ImageViewActivity.createIntentBy(mContext, new String[] {""}));
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so call-state events are delivered only
		// while the fragment is in the foreground.
		EventBusWrapper.register(this);
		// Resumes the poller only if it was already started; before the controller's reply, or
		// after onExit has dropped the instance, getInstance returns one in UNINIT and nothing is
		// posted.
		if (ICallState.State.INITED == SynchCallStateHandler.getInstance().getSate()) {
			SynchCallStateHandler.getInstance().onResume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EventBusWrapper.unregister(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops the loop in onStop rather than onPause; the state stays INITED, so onResume can
		// restart it.
		SynchCallStateHandler.getInstance().onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the shared instance, so the next screen starts from UNINIT.
		SynchCallStateHandler.getInstance().onExit();
	}
	
	public void onEventMainThread(CallStateEvent evnet) {
		updateView();
	}
}
