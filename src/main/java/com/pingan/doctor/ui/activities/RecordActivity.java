/*
 * Drives a recording screen through three panels: start, stop and play. Tapping start stores the
 * begin time, runs a task that feeds the record view a random level every 200 ms and posts a task
 * that shows elapsed whole seconds each second; both repost themselves on mHandler. Tapping stop
 * removes both, shows the play panel and copies the recorded time to the play view.
 */
package com.pingan.doctor.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.view.RecordVoiceView;

public class RecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Panel containers; onClick hides one and shows the next as recording starts and stops.
     */
    private View mViewStart, mViewStop, mViewPlay;
    private ImageView mImgStart, mImgStop, mImgPlay;
    private TextView mTvCancel, mTvSave;
    private RecordVoiceView mRvvRecord, mRvvPlay;

    /**
     * Millisecond wall-clock time set when start is tapped; timeRunnable subtracts it from the
     * current time.
     */
    private long mBeginTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record);

        mViewStart = findViewById(R.id.view_start);
        mViewStop = findViewById(R.id.view_stop);
        mViewPlay = findViewById(R.id.view_play);
        mImgStart = (ImageView) findViewById(R.id.img_start);
        mImgStop = (ImageView) findViewById(R.id.img_stop);
        mImgPlay = (ImageView) findViewById(R.id.img_play);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mRvvRecord = (RecordVoiceView) findViewById(R.id.rvv_record);
        mRvvPlay = (RecordVoiceView) findViewById(R.id.rvv_play);

        mImgStart.setOnClickListener(this);
        mImgStop.setOnClickListener(this);
        mImgPlay.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    // Feeds the record view a random level every 200 ms
    private Runnable testRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run happens on the thread started in onClick, not the UI thread, so the
            // view update is sent to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Math.random() is below 1, so the level runs from 0 to 99.
                    mRvvRecord.setPercent((int) (Math.random() * 100));
                }
            });
            // Reposting keeps the loop going until removeCallbacks drops the pending post.
            mHandler.postDelayed(testRunnable, 200);
        }
    };

    // Updates the elapsed recording time in seconds every second
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Integer division truncates: 2999 ms elapsed shows 2.
                    mRvvRecord.setTime((System.currentTimeMillis() - mBeginTime) / 1000);
                }
            });
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_start:
                mViewStop.setVisibility(View.VISIBLE);
                mViewStart.setVisibility(View.GONE);

                mBeginTime = System.currentTimeMillis();

                new Thread(testRunnable).start();
                // The first time update runs a second after start, so it shows about 1.
                mHandler.postDelayed(timeRunnable, 1000);
                break;
            case R.id.img_stop:
                mHandler.removeCallbacks(timeRunnable);
                mHandler.removeCallbacks(testRunnable);

                mViewPlay.setVisibility(View.VISIBLE);
                mViewStop.setVisibility(View.GONE);

                mRvvPlay.setTime(mRvvRecord.getTime());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts are dropped so neither loop reaches the views after the activity is
        // destroyed.
        mHandler.removeCallbacks(testRunnable);
        mHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }
}
