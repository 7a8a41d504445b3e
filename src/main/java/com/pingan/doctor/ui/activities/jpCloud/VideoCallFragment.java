/*
 * Video call screen shown before the other side answers. A full-screen black frame holds the local
 * camera surface, with a bottom panel of remote name, status, and switch-camera and hang-up
 * buttons. handleState maps state 3 to the connecting text and any other state to the waiting
 * text. Then, while JpCloudManager reports local video upload, it places the local SurfaceView
 * into mSurfaceVg through Const.addSurfaceView.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.manager.JpCloudManager;

/**
 * Video call before the other side answers (states 3 and 4): the own camera fills the screen,
 * with who is called, the progress and a hang-up button over it.
 */
public class VideoCallFragment extends AbstractCallFragment {

    private FrameLayout mSurfaceVg;
    private TextView mStatusTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(0xFF000000);
        mSurfaceVg = new FrameLayout(getActivity());
        // Added before the panel, so the panel draws on top of the video.
        root.addView(mSurfaceVg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        addText(panel, getActivity(), 22).setText(getRemoteName());
        mStatusTv = addText(panel, getActivity(), 16);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        // The 32 dp of bottom padding lifts the buttons off the screen edge.
        row.setPadding(0, Const.dpToPixel(getActivity(), 48), 0, Const.dpToPixel(getActivity(), 32));
        addButton(row, getActivity(), R.string.jp_call_switch_camera, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JpCloudManager.get().switchCamera();
            }
        });
        addButton(row, getActivity(), R.string.jp_call_hang_up, true, termListener());
        panel.addView(row);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(panel, panelParams);
        // Called once after mStatusTv and mSurfaceVg exist, so the status and the camera preview
        // appear with the first layout.
        handleState();
        return root;
    }

    @Override
    public void handleState() {
        // Returns before onCreateView or when there is no call activity, leaving the surface
        // untouched.
        if (Const.isInvalid(mStatusTv) || Const.isInvalid(getCallActivity())) {
            return;
        }
        // 3 = video init, 4 = video calling
        mStatusTv.setText(getCallActivity().getStateHandler().getState() == 3
                ? R.string.jp_call_connecting : R.string.jp_call_waiting);
        // Without local upload the frame stays black, though the status line is still updated.
        if (JpCloudManager.get().isLocalVideoUpload()) {
            Const.addSurfaceView(mSurfaceVg, JpCloudManager.get().getLocalSurfaceView());
        }
    }
}
