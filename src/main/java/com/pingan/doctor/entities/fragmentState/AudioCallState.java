/*
 * Audio state 1, using the same AudioCallFragment as AudioInitState, so that fragment is added and
 * handled again. Its successor, AudioTalkState, switches to the talk fragment.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.AudioCallFragment;

public class AudioCallState extends AbstractFragmentState {

    public AudioCallState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public AbstractFragmentState next() {
        return new AudioTalkState(getFragmentView());
    }

    @Override
    public Class getFragmentClazz() {
        return AudioCallFragment.class;
    }
}
