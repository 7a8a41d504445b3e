/*
 * Starting video state, reporting 3 after the audio chain's 0 to 2. It shows VideoCallFragment and
 * leads to VideoCallState, which keeps that fragment.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.VideoCallFragment;

public class VideoInitState extends AbstractFragmentState {

    public VideoInitState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 3;
    }

    @Override
    public AbstractFragmentState next() {
        return new VideoCallState(getFragmentView());
    }

    @Override
    public Class getFragmentClazz() {
        return VideoCallFragment.class;
    }
}
