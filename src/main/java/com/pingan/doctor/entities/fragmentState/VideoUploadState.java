/*
 * Final video state, reporting 6 and reusing VideoTalkFragment; next() returns null, ending the
 * video chain 3, 4, 5, 6.
 */
package com.pingan.doctor.entities.fragmentState;

import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.ui.activities.jpCloud.VideoTalkFragment;

public class VideoUploadState extends AbstractFragmentState {

    public VideoUploadState(IStateActivity fragmentView) {
        super(fragmentView);
    }

    @Override
    public int getState() {
        return 6;
    }

    @Override
    public AbstractFragmentState next() {
        return null;
    }

    @Override
    public Class getFragmentClazz() {
        return VideoTalkFragment.class;
    }
}
