/*
 * Starting audio state, reporting 0 and showing AudioCallFragment. next() leads to AudioCallState,
 * which keeps the same fragment, and then to AudioTalkState.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.AudioCallFragment;

public class AudioInitState extends AbstractFragmentState {

    public AudioInitState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public AbstractFragmentState next() {
        return new AudioCallState(getFragmentView());
    }

    @Override
    public Class getFragmentClazz() {
        return AudioCallFragment.class;
    }
}
