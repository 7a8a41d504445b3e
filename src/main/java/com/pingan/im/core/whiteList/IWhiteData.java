/*
 * Contract for one white-list entry: type pair, excluded list kinds, content test.
 */
package com.pingan.im.core.whiteList;

import java.util.List;

public interface IWhiteData {
    boolean isBlack(String sipMessageString);
    List<Integer> getBlackListTypes();
    int getType();
    int getSubType();
}
