/*
 * Holds the registry of white-list entries and decides whether a type pair is allowed for a list
 * kind. Entries are added through addData and scanned in insertion order by isInList under the
 * instance lock.
 */
package com.pingan.im.core.whiteList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhiteParser {
    private static final WhiteParser mInstance = new WhiteParser();
    /**
     * Duplicates and entries with the same type pair are all kept, but isInList only ever consults
     * the first entry for a pair.
     */
    private final List<IWhiteData> mWhiteDataList = new ArrayList<>();

    private WhiteParser() {
        //empty
    }

    public static WhiteParser get() {
        return mInstance;
    }

    /**
     * Null entries are dropped without notice.
     */
    public synchronized void addData(IWhiteData data) {
        if (data != null) {
            mWhiteDataList.add(data);
        }
    }

    /**
     * Returns the backing list itself, not a copy, and reads it without taking the lock.
     */
    public List<IWhiteData> getWhiteDataList() {
        return mWhiteDataList;
    }

    /**
     * True when an entry has this type and sub type, does not black-list listType, and does not
     * black-list the message text (a null text is not checked).
     */
    public synchronized boolean isInList(int type, int subType, int listType, String msg) {
        for (IWhiteData data : mWhiteDataList) {
            if (data.getType() != type || data.getSubType() != subType) {
                continue;
            }
            List<Integer> blackListTypes = data.getBlackListTypes();
            if (blackListTypes != null && blackListTypes.contains(listType)) {
                return false;
            }
            if (msg != null && data.isBlack(msg)) {
                return false;
            }
            return true;
        }
        // A pair with no entry is refused, so an unregistered message type never passes.
        return false;
    }

    /**
     * Builds a new mutable list; called with no values, it is empty and excludes no list kind.
     */
    public static List<Integer> createBlackListTypes(Integer... values) {
        List<Integer> list = new ArrayList<>();
        list.addAll(Arrays.asList(values));
        return list;
    }

}
