/*
 * Video state 5, showing VideoTalkFragment. next() leads to VideoUploadState, which keeps the same
 * fragment and asks it to handle state 6.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.VideoTalkFragment;

public class VideoTalkState extends AbstractFragmentState {

    public VideoTalkState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 5;
    }

    @Override
    public AbstractFragmentState next() {
        return new VideoUploadState(getFragmentView());
    }

    @Override
    public Class getFragmentClazz() {
        return VideoTalkFragment.class;
    }
}
