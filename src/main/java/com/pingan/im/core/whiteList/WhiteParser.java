package com.pingan.im.core.whiteList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhiteParser {
    private static final WhiteParser mInstance = new WhiteParser();
    private final List<IWhiteData> mWhiteDataList = new ArrayList<>();

    private WhiteParser() {
        //empty
    }

    public native static WhiteParser get();

    public native void addData(IWhiteData data);

    public List<IWhiteData> getWhiteDataList() {
        return mWhiteDataList;
    }

    public native boolean isInList(int type, int subType, int listType, String msg);

    public static List<Integer> createBlackListTypes(Integer... values) {
        List<Integer> list = new ArrayList<>();
        list.addAll(Arrays.asList(values));
        return list;
    }

}
