package com.ixrovo.consult.im;

import java.util.List;

/**
 * Lets the host app add message action types that the receiver accepts.
 */
public interface SupportMessageActTypeProvider {
    void supportActType(List<Integer> actTypes);
}
