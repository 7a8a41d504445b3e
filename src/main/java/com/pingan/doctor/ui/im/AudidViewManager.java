/*
 * Drives a hold-to-talk voice button: touches on the button start and stop an AmrRecordManager,
 * and the recorder reports back through a Handler whose message codes update the popup, the volume
 * animation and error toasts. The touch listener and the 60-second timer both record two durations
 * before stopping, and the completion message uses them to discard the file, show a too-short
 * notice or pass the path and rounded seconds to the IOperateListener. Dragging well above the
 * button marks the take as cancelled, so it is deleted on release. setRecorderListener must be
 * called before any recording, since it creates the recorder and its handler.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.ui.view.im.IOperateListener;
import com.pingan.im.core.audio.AmrRecordManager;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.pingan.im.core.util.FileConstants;

import java.io.File;

import org.fentanex.util.MessageUtil;

public class AudidViewManager {
	
	private Context mContext;
	private View mRootView;
	/** 录音按钮 */
	Button record_view;
	/** 录制pop */
	LinearLayout rc_popup;
	/** 动画 */
	ImageView iv_dialog_img;
	/** 提示文字 */
	TextView tv_record_tip;
	/** 启动中进度条 */
	ProgressBar record_progress;
	/** PCM转AMR录制音频 */
	AmrRecordManager amrRecord;
	String home, filename;
	/**录制音频时长*/
	private float time;
	/**实际录制的时间*/
	private float realtime;
	/**
	 * Set on touch-down; time is measured from it, so it includes the recorder's start-up delay.
	 */
	protected long startTime;
	/**
	 * pressTime is set when the recorder reports it has started (message 0), and realtime is
	 * measured from it, so realtime excludes start-up.
	 */
	private long endTime,pressTime;
	private Handler timeHandler = new Handler();
	/** 可录制的最大时间 */
	private static float MAX_TIME = 60;
	/** 可发送的最小时间 */
	private static float MIN_TIME = 1f;
    /** 长度小于0.2秒当作误触忽略 */
    private static float VALID_TIME = 0.2f;
    /** 是否移出录制范围 */
	boolean outOfArea = false;
	/** 是否在删除区域内 */
	boolean inDeleteArea = false;
	private IOperateListener operationListener;
	
	public AudidViewManager(Context ctx, View rootView){
		mContext = ctx;
		mRootView = rootView;
		// Binds the popup views at once, so rootView must already contain rc_popup and its
		// children.
		initTipWidget();
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {}
	
	private void initTipWidget(){
		rc_popup = (LinearLayout)mRootView.findViewById(R.id.rc_popup);
		record_progress = (ProgressBar)mRootView.findViewById(R.id.record_progress);
		iv_dialog_img = (ImageView)mRootView.findViewById(R.id.iv_dialog_img);
		tv_record_tip = (TextView)mRootView.findViewById(R.id.tv_record_tip);
	}
	
	/**
	 * The recorder and its handler are created here, so the touch listener, the timer and
	 * onDestory only do work after this call.
	 */
	public void setRecorderListener(Button view, IOperateListener lsn){
		record_view = view;
		initAudioRecorder();
		record_view.setOnTouchListener(new RecorderTouchListener());
		operationListener = lsn;
	}

	private void initAudioRecorder() {
		home = FileConstants.getAudioMsgDirPath(mContext);
		amrRecord = new AmrRecordManager(mContext);
		// The handler uses the calling thread's Looper; msg.what carries the status: 0 started, 1
		// finished, 3 volume update with the level in msg.obj, negatives are errors.
		amrRecord.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any negative code hides the popup and stops recording before the switch shows
				// the matching toast; a negative code without a case gets only this cleanup.
				if (msg.what < 0) {
					rc_popup.setVisibility(View.GONE);
					amrRecord.stopRecording();
					Log.w("yll", "msg.what--->gone");
				}

				switch (msg.what) {
				case 0:
					Log.i("yll", "开始录音");
					Log.w("yll", "msg_rec_start--->Visible");
					// 开始录音
					rc_popup.setVisibility(View.VISIBLE);
					iv_dialog_img.setVisibility(View.GONE);
					record_progress.setVisibility(View.VISIBLE);
					tv_record_tip.setText("录音正在启动");
					// Marks when recording actually began, the base for realtime.
					pressTime = System.currentTimeMillis();
					break;
				case 1:
					// 录制完成
					rc_popup.setVisibility(View.GONE);
					Log.e("yll", "time = " + time + ",realtime = " + realtime);
					// 以实际录音时间为准
					if (realtime > 0 && realtime < time) {
						time = realtime;
					}
					// Under 0.2 s counts as a mis-touch, and a take dragged out of the area is
					// cancelled; both delete the file with no notice.
					if (time < VALID_TIME || outOfArea) {
						amrRecord.deleteShortFile();
					} else if (time < MIN_TIME) {
						// 时间太短
						amrRecord.deleteShortFile();
						rc_popup.setVisibility(View.VISIBLE);
						record_progress.setVisibility(View.GONE);
						iv_dialog_img.setVisibility(View.VISIBLE);
						iv_dialog_img.setImageResource(R.drawable.record_too_short);
						tv_record_tip.setText("时间太短");
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								rc_popup.setVisibility(View.GONE);
							}
						};
						timeHandler.postDelayed(runnable, 1000); // 1秒后执行runable.
					} else {
						// The duration is sent rounded to the nearest second, e.g. 1.7 + 0.5 = 2.2
						// truncates to 2.
						String path = amrRecord.getAudioFilename();
						File file = new File(path);
						if (file.exists()) {
							// Files under 800 bytes are reported as damaged and not sent; if the
							// file does not exist nothing is sent or shown.
							if (file.length() < 800) {
								MessageUtil.showShortToast(mContext, "音频文件损坏");
								return;
							}
							// 回调并发送语音
							operationListener.onOperate(path, (int) (time + 0.5f));
						}
					}
					break;
				case 3:
					record_progress.setVisibility(View.GONE);
					iv_dialog_img.setVisibility(View.VISIBLE);
					// 音量变化
					int voiceValue = (Integer) msg.obj;
					// msg.obj must hold an Integer; while the finger is outside the area the
					// cancel or delete icon replaces the volume animation.
					if (amrRecord.isRecording()) {
						if (outOfArea) {
							tv_record_tip.setText("松开取消录音");
							if (inDeleteArea) {
								iv_dialog_img.setImageResource(R.drawable.mic_2_delete);
							} else {
								iv_dialog_img.setImageResource(R.drawable.mic_2_cancel);
							}
						} else {
							tv_record_tip.setText("滑到这里取消");
							// 显示音量条
							changeVoiceImage(voiceValue);
						}
					}
					break;
				case -1:
					ToastUtil.show(mContext, "您的设备不支持录音");
					break;
				case -2:
					ToastUtil.show(mContext, "创建录音文件失败");
					break;
				case -3:
					ToastUtil.show(mContext, "启动录音时出错");
					break;
				case -4:
					ToastUtil.show(mContext, "录音过程中出错");
					break;
				case -5:
					ToastUtil.show(mContext, "写入录音文件出错");
					break;
				case -7:
					ToastUtil.show(mContext, "SD卡不可用，请检查SD卡");
					break;
				}
			}
		});
	}

	/**
	 * Posted for MAX_TIME seconds on touch-down and removed on release, so it fires only when the
	 * button is held for the full 60 s; it fixes both durations, stops the recorder, which leads
	 * to the completion message, and resets the button look.
	 */
	Runnable timeRunable = new Runnable() {
		
		@Override
		public void run() {
			if(amrRecord.isRecording()){
				endTime = System.currentTimeMillis();
				time = (float)(endTime - startTime)/1000;
				realtime = (float)(endTime - pressTime)/1000;
				amrRecord.stopRecording();
			}
			updateRecordViewSelector(record_view,false);
		}
	};
    
    /**
     * Maps a volume value to one of eight frames by fixed thresholds, e.g. 37 falls in [36, 39)
     * and shows frame 04; 50 or more shows frame 08.
     */
    public void changeVoiceImage(int value){
    	tv_record_tip.setText("滑到这里取消");
		if (value<25) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_01);
		}else if(value<30) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_02);
		}else if(value<36) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_03);
		}else if(value<39) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_04);
		}else if(value<42) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_05);
		}else if(value<46) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_06);
		}else if(value<50) {
			iv_dialog_img.setImageResource(R.drawable.record_animate_07);
		}else {
			iv_dialog_img.setImageResource(R.drawable.record_animate_08);
		}
    }
    
    /**
     * Switches the button between its pressed look (release-to-end text, white) and its idle look
     * (press-to-speak text, blue).
     */
    private void updateRecordViewSelector(Button view, boolean isPress){
    	if(isPress){
    		view.setText(mContext.getString(R.string.im_release_to_end));
    		view.setTextColor(Color.WHITE);
    		view.setBackgroundResource(R.drawable.btn_topic_theme_color_disabled);
    	}else{
    		view.setText(mContext.getString(R.string.im_press_to_speak));
    		view.setTextColor(mContext.getResources().getColor(R.color.my_blue_bg));
    		view.setBackgroundResource(R.drawable.im_bg_voice_input);
    	}
    }
    
    /** 话筒监听器 */
	private class RecorderTouchListener implements View.OnTouchListener {

		/**
		 * Returns false, so the button's own touch handling still runs after this listener.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 获取触屏位置
			int[] location = new int[2];
			v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			// Top of the button in window coordinates; a move more than 100 px above it counts as
			// leaving the recording area.
			int rc_Y = location[1];// 按钮的范围

			int[] pop_location = new int[2];
			rc_popup.getLocationInWindow(pop_location);
			int pop_x, pop_y;
			pop_x = pop_location[0];
			pop_y = pop_location[1];
			// The touched view replaces record_view, so later callbacks act on the button last
			// touched.
			record_view = (Button) v;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				outOfArea = false;
				// A second press while the recorder still runs neither restarts it nor resets the
				// timer.
				if (!amrRecord.isRecording()) {
					//初始化时间
					time = 0;
					realtime = 0;
					startTime = System.currentTimeMillis();
					updateRecordViewSelector(record_view, true);
					amrRecord.startRecording();
					// Schedules the automatic stop at the 60-second maximum.
					timeHandler.postDelayed(timeRunable, (long)(MAX_TIME*1000));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture ends the recording and discards it, then runs the UP handling.
				outOfArea = true;
			case MotionEvent.ACTION_UP:
				updateRecordViewSelector(record_view,false);
				//防止重复点击
				record_view.setEnabled(false);
				// Re-enables the button 500 ms after release.
				timeHandler.postDelayed(new Runnable(){
				    @Override
				    public void run() {
						record_view.setEnabled(true);
				    }
				}, 500);
				// Both durations are fixed before stopping, since stopRecording leads to the
				// completion message that reads them.
				endTime = System.currentTimeMillis();
				realtime = (float)(endTime - pressTime)/1000;
				time = (float)(endTime - startTime)/1000;
				amrRecord.stopRecording();
				Log.w("yll", "ACTION_UP--->gone");
				rc_popup.setVisibility(View.GONE);
				// Cancels the pending 60-second auto-stop.
				timeHandler.removeCallbacks(timeRunable);
				break;
			case MotionEvent.ACTION_MOVE:
				if (amrRecord.isRecording()) {
					updateRecordViewSelector(record_view,true);
					// Above the threshold the take is marked cancelled, and inside the popup's
					// bounds the delete icon is shown; moving back below clears outOfArea but
					// leaves inDeleteArea as it was.
					if (event.getRawY() < (rc_Y - 100)) {
						iv_dialog_img
								.setImageResource(R.drawable.mic_2_cancel);
						tv_record_tip.setText("松开取消录音");
						outOfArea = true;
						if ((event.getRawY() >= pop_y)
								&& ((event.getRawY() <= (pop_y + rc_popup
										.getHeight())))
								&& (event.getRawX() >= pop_x)
								&& (event.getRawX() <= (pop_x + rc_popup
										.getWidth()))) {
							inDeleteArea = true;
							iv_dialog_img
									.setImageResource(R.drawable.mic_2_delete);
						} else {
							inDeleteArea = false;
						}
					} else {
						outOfArea = false;
					}
				}
				break;
			}
			return false;
		}

	}
	
	/**
	 * Releases the recorder only if setRecorderListener created one.
	 */
	public void onDestory(){
		if(amrRecord != null)
			amrRecord.onDestory();
	}

}
