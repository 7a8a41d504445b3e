package com.pingan.doctor.handler.jpCloud;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.fragmentState.AbstractFragmentState;
import com.pingan.doctor.entities.fragmentState.AudioInitState;
import com.pingan.doctor.entities.fragmentState.VideoInitState;
import com.pingan.doctor.interf.jpCloud.IStateActivity;

/**
 * Walks a call screen through its fragment states: audio 0 → 1 → 2, video 3 → 4 → 5 → 6. Each
 * state, once built, shows its fragment and tells it to redraw.
 */
public class CallStateHandler {

    private AbstractFragmentState mState;

    public CallStateHandler(IStateActivity activity, boolean isVideo) {
        mState = isVideo ? new VideoInitState(activity) : new AudioInitState(activity);
    }

    /**
     * The current state's number, or -1 once past the last state.
     */
    public int getState() {
        return Const.isInvalid(mState) ? -1 : mState.getState();
    }

    /**
     * Moves to the next state; past the last one nothing happens.
     */
    public void next() {
        if (!Const.isInvalid(mState)) {
            AbstractFragmentState next = mState.next();
            if (!Const.isInvalid(next)) {
                mState = next;
            }
        }
    }
}
