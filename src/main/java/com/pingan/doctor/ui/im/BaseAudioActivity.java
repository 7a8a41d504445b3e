/*
 * Base activity for press-to-talk voice messages. setRecorderListener attaches a touch listener to
 * a record button. Pressing starts AmrRecordManager, sliding far enough up marks the recording for
 * cancel, releasing stops it, and a timer stops it at MAX_TIME. The recorder reports through
 * timeHandler to handleMessage, which drives the popup, checks the recorded length and passes
 * valid files to the IOperateListener. onCreate must run before setRecorderListener so the handler
 * exists, and the layout set with setContentView must hold the popup widgets.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.support.util.MessageHandler;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.view.im.IOperateListener;
import com.pingan.im.core.audio.AmrRecordManager;
import com.pingan.im.core.util.FileConstants;

import java.io.File;


public class BaseAudioActivity extends BaseActivity
{
    /**
     * Longest recording in seconds, converted to milliseconds for the timeout, so 300 gives 300000
     * ms; it is not final, so subclasses can change it.
     */
    protected static float MAX_TIME = 300;

    /**
     * Recordings shorter than this many seconds are deleted and reported as too short.
     */
    private static final float MIN_TIME = 1;

    /**
     * Recordings under this many seconds, and cancelled ones, are deleted without any message.
     */
    private static final float VALID_TIME = 0.2f;

    TextView tv_record_tip;

    ImageView iv_dialog_img;

    View record_view;

    ProgressBar record_progress;

    LinearLayout rc_popup;

    AmrRecordManager amrRecord;

    String filename;

    String home;


    /**
     * True when the finger is in the cancel zone or the gesture was cancelled; a finished
     * recording is then discarded.
     */
    boolean outOfArea = false;

    /**
     * True when the finger is over the popup while cancelling; it selects the delete icon instead
     * of the cancel icon.
     */
    boolean inDeleteArea = false;

    /**
     * Time of the touch that started recording.
     */
    protected long startTime;

    private long endTime;

    /**
     * Seconds from touch down to release.
     */
    private float time;

    /**
     * Seconds from the recorder's start message to release; used instead of time when it is
     * smaller.
     */
    private float realtime;

    /**
     * Set when the recorder reports that it has started (message 0).
     */
    private long pressTime;

    /**
     * Receives every touch event, the volume levels and the finished file.
     */
    private IOperateListener operationListener;

    private MessageHandler timeHandler = null;

    Runnable timeRunnable = new Runnable()
    {

        @Override
        public void run() {
            // 达到最长录音时间时自动停止
            if (amrRecord != null && amrRecord.isRecording()) {
                // Computes time and realtime the same way a release does, so the
                // finished-recording handling sees consistent values.
                endTime = System.currentTimeMillis();
                time = (float) (endTime - startTime) / 1000;
                realtime = (float) (endTime - pressTime) / 1000;
                amrRecord.stopRecording();
            }
        }
    };

    /**
     * 初始化录音组件
     */
    private void initAudioRecorder() {
        home = FileConstants.getAudioMsgDirPath(this);
        // A new recorder is created on each setRecorderListener call.
        amrRecord = new AmrRecordManager(this);
        // 录音状态通过 timeHandler 回到 handleMessage
        amrRecord.setHandler(timeHandler);
    }

    private void initTipWidget() {
        rc_popup = (LinearLayout) findViewById(R.id.rc_popup);
        record_progress = (ProgressBar) findViewById(R.id.record_progress);
        iv_dialog_img = (ImageView) findViewById(R.id.iv_dialog_img);
        tv_record_tip = (TextView) findViewById(R.id.tv_record_tip);
    }

    /**
     * Needs timeHandler from onCreate, because initAudioRecorder hands it to the recorder.
     */
    public void setRecorderListener(View view, IOperateListener l) {
        record_view = view;
        initAudioRecorder();
        record_view.setOnTouchListener(new RecorderTouchListener());
        operationListener = l;
    }

    public void changeVoiceImage(int rid) {
        // Every volume update also resets the tip to the slide-to-cancel text.
        tv_record_tip.setText("滑到这里取消");
        // Maps the volume to one of eight images. For example, 40 falls in the 39 to 41 band and
        // shows record_animate_05; 50 and above show the last image.
        if (rid < 25) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_01);
        } else if (rid < 30) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_02);
        } else if (rid < 36) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_03);
        } else if (rid < 39) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_04);
        } else if (rid < 42) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_05);
        } else if (rid < 46) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_06);
        } else if (rid < 50) {
            iv_dialog_img.setImageResource(R.drawable.record_animate_07);
        } else {
            iv_dialog_img.setImageResource(R.drawable.record_animate_08);
        }
    }

    public void hidePopup()
    {
        if (rc_popup != null)
        {
            rc_popup.setVisibility(View.GONE);
        }
    }

    class RecorderTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (operationListener != null) {
                // The listener sees each event before the recording logic runs.
                operationListener.onTouch(motionEvent);
            }
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // 按钮上边缘在窗口中的位置
            int recordY = location[1];
            int[] popLocation = new int[2];
            // Popup bounds in the window, used to detect the delete area.
            rc_popup.getLocationInWindow(popLocation);
            int popX = popLocation[0];
            int popY = popLocation[1];
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    outOfArea = false;
                    // A press while already recording neither restarts the recording nor adds a
                    // second timeout.
                    if (!amrRecord.isRecording()) {
                        time = 0;
                        realtime = 0;
                        startTime = System.currentTimeMillis();
                        amrRecord.startRecording();
                        // Removed again on release, so it fires only when the button is held for
                        // the full MAX_TIME.
                        timeHandler.postDelayed(timeRunnable, (long) (MAX_TIME * 1000));
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture ends the recording and discards it, then runs the UP
                    // handling.
                    outOfArea = true;
                case MotionEvent.ACTION_UP:
                    // 防止重复点击
                    view.setEnabled(false);
                    // Re-enables the button after 500 ms on the handler.
                    timeHandler.postDelayed(() -> view.setEnabled(true), 500);
                    endTime = System.currentTimeMillis();
                    // For example, a press at 0 s, a recorder start at 0.4 s and a release at 3.0
                    // s give time 3.0 and realtime 2.6.
                    realtime = (float) (endTime - pressTime) / 1000;
                    time = (float) (endTime - startTime) / 1000;
                    amrRecord.stopRecording();
                    rc_popup.setVisibility(View.GONE);
                    timeHandler.removeCallbacks(timeRunnable);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (amrRecord.isRecording()) {
                        // 上滑超过100像素取消录音
                        if (motionEvent.getRawY() < (recordY - 100)) {
                            iv_dialog_img.setImageResource(R.drawable.mic_2_cancel);
                            tv_record_tip.setText("松开取消录音");
                            outOfArea = true;
                            // Inside the cancel zone, a finger within the popup's bounds marks the
                            // delete area.
                            if (motionEvent.getRawY() >= popY && motionEvent.getRawY() <= popY + rc_popup.getHeight()
                                    && motionEvent.getRawX() >= popX && motionEvent.getRawX() <= popX + rc_popup.getWidth()) {
                                inDeleteArea = true;
                                iv_dialog_img.setImageResource(R.drawable.mic_2_delete);
                            } else {
                                inDeleteArea = false;
                            }
                        } else {
                            // Sliding back down clears the cancel state, so releasing keeps the
                            // recording.
                            outOfArea = false;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returns false so the view's own touch handling still runs.
            return false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Activity启动时要执行的操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setRecorderListener, which passes it to the recorder.
        timeHandler = new MessageHandler(this);
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Looks up the popup widgets for every layout set here; both touch and message handling
        // use them.
        initTipWidget();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 以下只处理录音器发来的消息
        if (amrRecord == null) {
            return;
        }
        // Any negative code is an error: the popup is hidden and recording stops before the switch
        // shows the matching toast.
        if (msg.what < 0) {
            rc_popup.setVisibility(View.GONE);
            amrRecord.stopRecording();
        }
        switch (msg.what) {
            case 0:
                // 开始录音
                rc_popup.setVisibility(View.VISIBLE);
                iv_dialog_img.setVisibility(View.GONE);
                record_progress.setVisibility(View.VISIBLE);
                tv_record_tip.setText("录音正在启动");
                // Marks the recorder's actual start, which realtime is measured from.
                pressTime = System.currentTimeMillis();
                break;
            case 1:
                // 录制完成，以实际录音时间为准
                rc_popup.setVisibility(View.GONE);
                // Keeps the shorter, recorder-based length; in the example above, 2.6 replaces
                // 3.0. A pressTime left over from an earlier recording gives a larger realtime,
                // which is ignored.
                if (realtime > 0 && realtime < time) {
                    time = realtime;
                }
                // Cancelled, or shorter than 0.2 s: the file is deleted and nothing is shown.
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
                    // The too-short popup hides itself after one second.
                    timeHandler.postDelayed(this::hidePopup, 1000);
                } else {
                    // Only a recording that passed both length checks reaches this point.
                    String path = amrRecord.getAudioFilename();
                    File file = new File(path);
                    // A missing file sends nothing; otherwise the length is rounded to the nearest
                    // second, so 2.6 s is passed as 3.
                    if (file.exists()) {
                        // Files under 800 bytes are reported as damaged and not sent.
                        if (file.length() < 800) {
                            ToastUtil.show(this, "音频文件损坏");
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
                // Volume messages carry the level as an Integer in obj.
                int voiceValue = (Integer) msg.obj;
                operationListener.onVolumeChanged(voiceValue);
                if (amrRecord.isRecording()) {
                    // While cancelling, the volume image is replaced by the cancel or delete icon.
                    if (outOfArea) {
                        tv_record_tip.setText("松开取消录音");
                        iv_dialog_img.setImageResource(inDeleteArea ? R.drawable.mic_2_delete : R.drawable.mic_2_cancel);
                    } else {
                        changeVoiceImage(voiceValue);
                    }
                }
                break;
            case -1:
                ToastUtil.show(this, "您的设备不支持录音");
                break;
            case -2:
                ToastUtil.show(this, "创建录音文件失败");
                break;
            case -3:
                ToastUtil.show(this, "启动录音时出错");
                break;
            case -4:
                ToastUtil.show(this, "录音过程中出错");
                break;
            case -5:
                ToastUtil.show(this, "写入录音文件出错");
                break;
            case -7:
                ToastUtil.show(this, "SD卡不可用，请检查SD卡");
                break;
            default:
                break;
        }
    }

    /**
     * Activity销毁时要执行的操作
     */
    @Override
    protected void onDestroy() {
        if (timeHandler != null) {
            // Drops the pending timeout and the button re-enable runnables.
            timeHandler.removeCallbacksAndMessages(null);
        }
        if (amrRecord != null) {
            // Releases the recorder before the activity goes.
            amrRecord.onDestory();
        }
        super.onDestroy();
    }
}
