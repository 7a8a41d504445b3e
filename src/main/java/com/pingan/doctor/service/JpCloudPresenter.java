/*
 * Turns cloud call events into consult server requests and user feedback for JpCloudService. At
 * construction it creates a JpCloudModel and registers call, error and client listeners on the
 * JpCloudManager singleton; removeListener undoes that on teardown. A new call item creates a
 * video or audio consult, and the first update with call state 3 starts it. When the item is
 * removed, its state picks reject, cancel or finish; the presenter then shows a toast and finishes
 * the view. Errors and failed logins are written to ApmManager under type 90.
 */
package com.pingan.doctor.service;

import android.content.Intent;
import android.util.Log;

import com.zenrimex.cloud.JCCallItem;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.im.CallApmData;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.manager.ApmManager;
import com.pingan.doctor.manager.JpCloudManager;
import com.pingan.doctor.manager.jpCloud.IJpCloudManager;
import com.pingan.doctor.presenter.BasePresenter;

class JpCloudPresenter extends BasePresenter implements IJpCloudPresenter {
    private IJpCloudManager mJpManager = JpCloudManager.get();
    private IJpCloudView mView;
    private JpCloudModel mModel;
    private long mAVConsultId;
    /**
     * Keeps startConsult to at most one run per call; it is set back to false whenever a new call
     * item is added.
     */
    private boolean mIsTalking = false;

    private JpCloudManager.JpCallListener mCallListener = new JpCloudManager.JpCallListener() {
        @Override
        public void onCallItemAdd() {
            mIsTalking = false;
            if (mJpManager.isVideoCall()) {
                mModel.createVideoConsult();
            } else {
                mModel.createAudioConsult();
            }
        }

        @Override
        public void onCallItemRemove(JCCallItem item) {
            Log.i(JpCloudModel.TAG, "remove reason = " + mJpManager.getCallRemovedReason());
            Log.i(JpCloudModel.TAG, "call state = " + mJpManager.getCallState());

            // Item states 6, 5 and 4 map to reject, cancel and finish. Any other state sends no
            // request and shows no toast, but the view is still finished below.
            switch (item.getState()) {
                case 6:
                    mModel.rejectConsult();
                    mView.showToast(item.getVideo() ? R.string.jp_http_video_call_reject : R.string.jp_http_audio_call_reject);
                    break;
                case 5:
                    mModel.cancelConsult();
                    mView.showToast(R.string.jp_http_call_canceled);
                    break;
                case 4:
                    int stringId = 0;
                    // Removal reason 6 picks the normal-finish message and any other reason picks
                    // the error message; finishConsult is sent either way.
                    if (mJpManager.getCallRemovedReason() == 6) {
                        stringId = R.string.jp_http_consult_finished;
                    } else {
                        stringId = R.string.consultting_finished_error;
                    }
                    mModel.finishConsult(getDuration(item));
                    mView.showToast(stringId);
                    break;
                default:
                    break;
            }

            // Runs for every removed item, so the service stops itself after each removal.
            mView.finishView();
        }

        @Override
        public void onCallItemUpdate() {
            switch (mJpManager.getCallState()) {
                case 3:
                    if (!mIsTalking) {
                        mModel.startConsult();
                        mIsTalking = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private JpCloudManager.ErrorListener mErrorListener = new JpCloudManager.ErrorListener() {
        @Override
        public void onBooleanError(int errorType) {
            CallApmData data = new CallApmData.Builder()
                    .setErrorType(errorType)
                    .build();
            ApmManager.get().write(90, data);
        }
    };

    private JpCloudManager.JpClientListener mClientListener = new JpCloudManager.JpClientListener(){
        @Override
        public void onLogin(boolean result) {
            if (!result) {
                CallApmData data = new CallApmData.Builder()
                        .setIsLoginFailed()
                        .build();
                ApmManager.get().write(90, data);
            }
        }
    };

    JpCloudPresenter(IJpCloudView View) {
        mView = View;
        mModel = new JpCloudModel(this);
        mJpManager.addListener(mCallListener);
        mJpManager.addListener(mErrorListener);
        mJpManager.addListener(mClientListener);
    }

    protected void enableSpeaker(Intent intent) {
        if (mJpManager.isVideoCall()) {
            // Only video calls change the speaker: a plugged headset turns it off, otherwise it is
            // turned on. Audio calls leave it unchanged.
            if(isHeadsetPlugin(intent)) {
                mJpManager.enableSpeaker(false);
            } else {
                mJpManager.enableSpeaker(true);
            }
        }
    }

    private boolean isHeadsetPlugin(Intent intent) {
        // In the headset-plug broadcast the "state" extra is 1 when plugged; a missing extra
        // defaults to 0 and counts as unplugged.
        if (intent.getIntExtra("state", 0) == 1) {
            return true;
        } else {
            return false;
        }
    }

    protected void recycleSurfaceView() {
        mJpManager.recycleSurfaceView();
    }

    protected void removeListener() {
        mJpManager.removeListener(mCallListener);
        mJpManager.removeListener(mErrorListener);
        mJpManager.removeListener(mClientListener);
    }

    private long getDuration(JCCallItem item) {
        // Whole seconds since the epoch minus the item's talking-begin time. For example, a begin
        // time of 1000 read at 1095500 ms gives 1095 - 1000 = 95.
        return System.currentTimeMillis() / 1000 - item.getTalkingBeginTime();
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    @Override
    public long getAVConsultId() {
        return mAVConsultId;
    }

    @Override
    public void setAVConsultId(long consultId) {
        mAVConsultId = consultId;
    }
}
