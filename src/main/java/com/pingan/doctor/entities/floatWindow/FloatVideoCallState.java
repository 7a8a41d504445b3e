/*
 * First float-view state, reporting 0; its successor is FloatVideoUploadState, and its
 * construction schedules one handleState call on the view.
 */
package com.pingan.doctor.entities.floatWindow;

import com.pingan.doctor.interf.jpCloud.IStateView;

public class FloatVideoCallState extends AbstractViewState {

    public FloatVideoCallState(IStateView stateView) {
        super(stateView);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public AbstractViewState next() {
        return new FloatVideoUploadState(getStateView());
    }
}
