/*
 * Final audio state, reporting 2 and showing AudioTalkFragment; next() returns null, ending the
 * audio chain of 0, 1 and 2.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.AudioTalkFragment;

public class AudioTalkState extends AbstractFragmentState {

    public AudioTalkState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 2;
    }

    @Override
    public AbstractFragmentState next() {
        return null;
    }

    @Override
    public Class getFragmentClazz() {
        return AudioTalkFragment.class;
    }
}
