package com.pingan.doctor.interf.jpCloud;

/**
 * A call page part that redraws itself for the call state its activity's state handler is in.
 */
public interface IStateView {
    void handleState();
}
