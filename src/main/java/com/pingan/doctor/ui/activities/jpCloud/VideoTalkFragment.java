/*
 * Builds the in-call video screen: a full-size video container, a small draggable container near
 * the top-right, the callee's name, a duration label and a control bar with camera-switch, hang-up
 * and shrink buttons. All call work goes to a VideoTalkPresenter, which is created in onCreateView
 * and destroyed in onDestroy. The presenter calls back through onRequestReceived for a duration
 * refresh every second and for the auto-hide 3 seconds after the last tap. The shown/hidden flag
 * for system UI and controls lives in the presenter, and the fragment flips it only after applying
 * visibility. handleState places the surface views for the current call state.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.interf.jpCloud.ICallActivity;
import com.pingan.doctor.utils.ViewDrag;

public class VideoTalkFragment extends AbstractCallFragment implements IVideoTalkView {

    public static final int DP_NARROW_TOP_MARGIN = 40;
    public static final int DP_MARGIN_RIGHT_SCREEN = 10;
    private ImageView mNarrowIv;
    private TextView mTalkingTv;
    private ImageView mSwitchIv;
    private ImageView mTermIv;
    private VideoTalkPresenter mPresenter;
    private ViewGroup mNarrowSurfaceVg;
    private ViewGroup mFullSurfaceVg;
    private TextView mDurationTv;
    private ViewGroup mControlVg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the display awake for the whole call; onDestroy clears the same flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter must exist before anything below, since the name, sizes and margins and
        // every click handler read from it; its constructor also starts the one-second interval.
        mPresenter = new VideoTalkPresenter(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_talk_layout, null);
        // narrow icon
        mNarrowIv = Const.findViewById(view, R.id.icon_narrow_iv);
        mNarrowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shrinking first asks for a permission through the call activity's delegate; only
                // when all are granted does the presenter show the floating window and finish the
                // activity, while a denial does nothing.
                mPresenter.requestPermission(getCallActivity().getPermissionDelegateActivity());
            }
        });
        // talking to
        mTalkingTv = Const.findViewById(view, R.id.talking_to_tv);
        mTalkingTv.setText(getString(R.string.talking_to_s, mPresenter.getName()));
        // switch
        mSwitchIv = Const.findViewById(view, R.id.switch_iv);
        mSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchCamera();
            }
        });
        // term
        mTermIv = Const.findViewById(view, R.id.term_iv);
        mTermIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.term();
            }
        });
        // narrow surface view
        mNarrowSurfaceVg = Const.findViewById(view, R.id.narrow_screen_vg);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mPresenter.getNarrowWidth(),
                mPresenter.getNarrowHeight());
        // The top margin is 40dp. The left margin places the box 10dp from the right edge: for a
        // 1080px-wide screen at density 3 with a 270px box, it is 1080 - 30 - 270 = 780.
        param.topMargin = mPresenter.dpToPixel(DP_NARROW_TOP_MARGIN);
        param.leftMargin = mPresenter.getLeftMargin();
        mNarrowSurfaceVg.setLayoutParams(param);
        ViewDrag.drag(mNarrowSurfaceVg, 1000);
        // full surface view
        mFullSurfaceVg = Const.findViewById(view, R.id.full_screen_vg);
        mFullSurfaceVg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles system UI and controls, then restarts the 3-second countdown, so
                // the hide fires 3 seconds after the latest tap.
                setSystemAndControl();
                mPresenter.startTouchTimer();
            }
        });
        // duration tv
        mDurationTv = Const.findViewById(view, R.id.duration_tv);
        // controlVg
        mControlVg = Const.findViewById(view, R.id.control_vg);
        // Taps on the control bar use the same toggle and restart, so tapping the bar also flips
        // it and the countdown starts over.
        mControlVg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSystemAndControl();
                mPresenter.startTouchTimer();
            }
        });
        // Starts the first countdown so the hide request arrives 3 seconds after the screen opens,
        // even with no touch.
        mPresenter.startTouchTimer();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; each later resume re-runs handleState so surfaces
        // are placed again for the current state.
        if (isFirstResume()) {
            setIsFirstResume(false);
        } else {
            handleState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both setters read the flag before it is flipped, so this order matters: with the flag true,
     * system UI is hidden, the bar becomes INVISIBLE and the flag turns false; the next call
     * reverses each step.
     */
    private void setSystemAndControl() {
        setSystemUI();
        setControlVg();
        mPresenter.setIsShowSystemAndControl(!mPresenter.isShowSystemAndControl());
    }

    /**
     * Forces the hidden state whatever the flag holds and leaves the flag false, so the next tap
     * shows everything again.
     */
    private void hideSystemAndControl() {
        hideSystemUI();
        hideControlVg();
        mPresenter.setIsShowSystemAndControl(false);
    }

    private void setControlVg() {
        mControlVg.setVisibility(mPresenter.getControlVgVisibility());
    }

    private void hideControlVg() {
        mControlVg.setVisibility(View.INVISIBLE);
    }

    private void setSystemUI() {
        boolean show = !mPresenter.isShowSystemAndControl();
        Const.showSystemUI(getActivity(), show);
    }

    private void hideSystemUI() {
        // Only acts when the flag says shown; setSystemUI then passes show = false, so an already
        // hidden state is not toggled back on.
        if (mPresenter.isShowSystemAndControl()) {
            setSystemUI();
        }
    }

    /**
     * In this state only the local camera view is placed, in the full-size container.
     */
    private void onVideoTalk() {
        Const.addSurfaceView(mFullSurfaceVg, mPresenter.getFullLocalSv());
    }

    private void onVideoUpload() {
        // The remote video fills the full container, and the local view moves into the small box.
        Const.addSurfaceView(mFullSurfaceVg, mPresenter.getRemoteSurfaceView());
        // Media-overlay Z-order puts this surface above the remote surface; Android requires it to
        // be set before the view is attached, so it comes before addSurfaceView.
        mPresenter.getAutoLocalSv().setZOrderMediaOverlay(true);
        Const.addSurfaceView(mNarrowSurfaceVg, mPresenter.getAutoLocalSv());
    }

    @Override
    public void handleState() {
        // When Const.isInvalid rejects the presenter, nothing is placed; state values other than 5
        // and 6 also fall through with no effect.
        if (!Const.isInvalid(mPresenter)) {
            // call states from the state handler: 5 = video talk, 6 = video upload
            switch (mPresenter.getState()) {
                case 5:
                    onVideoTalk();
                    break;
                case 6:
                    onVideoUpload();
                    break;
            }
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void finishView() {
        // Finishing is skipped when Const.isInvalid rejects the activity, as the fragment may
        // already be detached.
        if (!Const.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void onInterval() {
        // Runs once a second on the main thread and writes the call duration as formatted by
        // Const.formatDuration.
        if (!mPresenter.isInvalid(mDurationTv)) {
            mDurationTv.setText(mPresenter.getDurationText());
        }
    }

    @Override
    public void onRequestReceived(int requestType) {
        // Request types other than interval and hide are ignored by the view.
        switch (requestType) {
            case VideoTalkModel.REQUEST_TYPE_INTERVAL:
                onInterval();
                break;
            case VideoTalkModel.REQUEST_TYPE_HIDE_SYSTEM_AND_CONTROL:
                hideSystemAndControl();
                break;
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    @Override
    public ICallActivity getCallActivity() {
        return super.getCallActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen-on flag is cleared before the presenter stops its timers and listener, so no
        // callback reaches the view after this.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.destroy();
    }
}
