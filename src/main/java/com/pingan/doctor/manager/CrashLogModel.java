/*
 * Sends one crash log as JSON to the "sims.uploadCrashLog" mobile API and reports the outcome to
 * its ICrashLogManager. Each call ends in exactly one callback to the manager: onUploadReceived on
 * a true response, or increaseUploadedSize on invalid input, a false response or a request error.
 * The manager counts these to tell when a whole batch has finished.
 */
package com.pingan.doctor.manager;

import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.main.PriDocApplication;

import io.reactivex.functions.Consumer;

class CrashLogModel {

    protected static final String TAG = CrashLogModel.class.getSimpleName();

    private ICrashLogManager mManager;

    protected CrashLogModel(ICrashLogManager manager) {
        mManager = manager;
    }

    protected void upload(final String path, String paramJson) {
        // Invalid input is still counted, so the manager's completion count can reach its total
        // and end the run.
        if (Const.isInvalid(path) || Const.isInvalid(paramJson)) {
            mManager.increaseUploadedSize();
        } else {
            JkRequest request = new JkRequest.Builder()
                    .apiName("sims.uploadCrashLog")
                    .params("crashLogParamJson", paramJson)
                    .build();
            NetManager.request(PriDocApplication.getAppContext(), request, Api_BoolResp.class)
                    .subscribe(new Consumer<Api_BoolResp>() {
                        @Override
                        public void accept(Api_BoolResp boolResp) throws Exception {
                            // A false value is counted like an error: the batch can still
                            // complete, but the path is not reported as received.
                            if (boolResp.value) {
                                mManager.onUploadReceived(path);
                                Log.i(TAG, "crash log upload success");
                            } else {
                                mManager.increaseUploadedSize();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mManager.increaseUploadedSize();
                        }
                    });
        }
    }
}
