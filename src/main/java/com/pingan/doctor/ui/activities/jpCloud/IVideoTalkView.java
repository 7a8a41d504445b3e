/*
 * Contract for the video talk view: a base view that redraws on call state and also exposes its
 * call activity.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.interf.jpCloud.ICallActivity;
import com.pingan.doctor.interf.jpCloud.IStateView;

interface IVideoTalkView extends IBaseView, IStateView {
    ICallActivity getCallActivity();
}
