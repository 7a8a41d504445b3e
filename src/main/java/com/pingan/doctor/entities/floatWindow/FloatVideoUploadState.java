/*
 * Final float-view state, reporting 1; next() returns null, so no further state follows and
 * callers must handle that end.
 */
package com.pingan.doctor.entities.floatWindow;

import com.pingan.doctor.interf.jpCloud.IStateView;

public class FloatVideoUploadState extends AbstractViewState {

    public FloatVideoUploadState(IStateView stateView) {
        super(stateView);
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public AbstractViewState next() {
        return null;
    }
}
