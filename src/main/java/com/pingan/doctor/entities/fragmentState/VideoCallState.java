/*
 * Video state 4, sharing VideoCallFragment with VideoInitState. Its successor, VideoTalkState with
 * value 5, switches to VideoTalkFragment.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.VideoCallFragment;

public class VideoCallState extends AbstractFragmentState {

    public VideoCallState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 4;
    }

    @Override
    public AbstractFragmentState next() {
        return new VideoTalkState(getFragmentView());
    }

    @Override
    public Class getFragmentClazz() {
        return VideoCallFragment.class;
    }
}
