package com.pingan.doctor.interf.jpCloud;

import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.pingan.doctor.entities.im.CallIntentParam;
import com.pingan.doctor.handler.jpCloud.CallStateHandler;

/**
 * The call screen as its fragments see it.
 */
public interface ICallActivity extends IStateActivity {
    PermissionDelegateActivity getPermissionDelegateActivity();

    CallStateHandler getStateHandler();

    /**
     * The parameters the call was started with.
     */
    CallIntentParam getCallIntentParam();
}
