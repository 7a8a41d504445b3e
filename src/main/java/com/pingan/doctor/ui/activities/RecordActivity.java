package com.pingan.doctor.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.ui.view.RecordVoiceView;

/**
 * Shows one of three panels at a time: start, then stop while recording, then play.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
    private View mViewStart, mViewStop, mViewPlay;
    private ImageView mImgStart, mImgStop, mImgPlay;
    private TextView mTvCancel, mTvSave;
    private RecordVoiceView mRvvRecord, mRvvPlay;

    /**
     * Wall-clock time in ms when recording began; the shown time is derived from it in whole
     * seconds.
     */
    private long mBeginTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968870);

        mViewStart = findViewById(2131624851);
        mViewStop = findViewById(2131624854);
        mViewPlay = findViewById(2131624857);
        mImgStart = (ImageView) findViewById(2131624853);
        mImgStop = (ImageView) findViewById(2131624856);
        mImgPlay = (ImageView) findViewById(2131624859);
        mTvCancel = (TextView) findViewById(2131624860);
        mTvSave = (TextView) findViewById(2131624861);
        mRvvRecord = (RecordVoiceView) findViewById(2131624855);
        mRvvPlay = (RecordVoiceView) findViewById(2131624858);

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
            // The first run happens on the thread started in onClick, not on the UI thread, so
            // view updates go through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRvvRecord.setPercent((int) (Math.random() * 100));
                }
            });
            // Reposts itself, so the loop runs until removeCallbacks is called on stop or in
            // onDestroy.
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
                    // Integer division truncates, so 2500 ms elapsed shows as 2.
                    mRvvRecord.setTime((System.currentTimeMillis() - mBeginTime) / 1000);
                }
            });
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131624853:
                mViewStop.setVisibility(View.VISIBLE);
                mViewStart.setVisibility(View.GONE);

                mBeginTime = System.currentTimeMillis();

                new Thread(testRunnable).start();
                // The first time update comes after one second, so the display starts at 1.
                mHandler.postDelayed(timeRunnable, 1000);
                break;
            case 2131624856:
                mHandler.removeCallbacks(timeRunnable);
                mHandler.removeCallbacks(testRunnable);

                mViewPlay.setVisibility(View.VISIBLE);
                mViewStop.setVisibility(View.GONE);

                // The play panel takes the duration last shown by the record view.
                mRvvPlay.setTime(mRvvRecord.getTime());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the self-reposting loops from touching views after the
        // activity is gone.
        mHandler.removeCallbacks(testRunnable);
        mHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }
}
