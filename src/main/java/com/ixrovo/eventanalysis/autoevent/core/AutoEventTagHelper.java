package com.ixrovo.eventanalysis.autoevent.core;

import android.text.TextUtils;
import android.view.View;

/**
 * Stores event tags on views with View.setTag(int, Object), under fixed keys.
 */
public class AutoEventTagHelper {

    // 这里 tag 采用高位的 int值
    public static int RN_TAG_INT = 0x7fffff99;
    /**
     * Separate keys hold the Android tag text and its clickable flag, so neither overwrites the RN
     * tag.
     */
    private static final int TAG_CLICK_INT = 0x7fffff9a;
    private static final int TAG_INT = 0x7fffff9b;

    private AutoEventTagHelper() {}

    /**
     * 生成 tag ，格式 pg-[nativepage]-[page tag]
     *
     * @param nativePage 页面 native ID
     * @param tagName tag 名称字段
     * @param completeTag 是否生成完整的 tag 字符串，为 true 时 tagName 为空则返回空字符串
     * @return 生成的 tag 名称，格式 pg-[nativepage]-[page tag]
     */
    public static String generateTagString(String nativePage, String tagName, boolean completeTag) {
        // An empty page id always yields "". Examples: ("home", null, false) gives "pg-home".
        // ("home", "pos-1", true) gives "pg-home-pos-1". ("home", null, true) gives "".
        if (TextUtils.isEmpty(nativePage)) {
            return "";
        }

        String tag;
        if (completeTag && TextUtils.isEmpty(tagName)) {
            return "";
        } else if (TextUtils.isEmpty(tagName)) {
            tag = String.format("pg-%s", nativePage);
        } else {
            tag = String.format("pg-%s-%s", nativePage, tagName);
        }
        return tag;
    }

    static String getViewEventTAG(View view) {
        if (view == null) {
            return null;
        }
        // 优先匹配 Android 工程设置的 tag
        Object tag = view.getTag(TAG_INT);
        // The Android tag takes precedence over the RN tag when a view has both.
        String tagString;
        if (tag != null) {
            tagString = String.valueOf(tag);
        } else {
            tag = view.getTag(RN_TAG_INT);
            if (tag != null) {
                tagString = String.valueOf(tag);
            } else {
                tagString = null;
            }
        }
        return tagString;
    }

    static boolean hasViewEventTAG(View view) {
        if (view == null) {
            return false;
        }
        Object tag = view.getTag(TAG_INT);
        return tag != null;
    }

    static boolean hasRNViewEventTAG(View view) {
        if (view == null) {
            return false;
        }
        Object tag = view.getTag(RN_TAG_INT);
        return tag != null;
    }

    static boolean isTagClickable(View view) {
        if (view == null) {
            return false;
        }

        Object tag = view.getTag(TAG_CLICK_INT);
        // setViewTag always stores a Boolean under this key.
        return tag != null && (Boolean) tag;
    }

    /**
     * 为 view 设置埋点 tag，tag 内容格式为 [标识前缀]-[tag]
     *
     * @param view  设置 tag 属性的 view
     * @param tag tag 内容；POS 为位置标识，SECT 为分区标识，MARK 为控件标识
     * @param clickable 记录在 view 上的可点击标记
     */
    public static void setPositionViewEventTAG(View view, String tag, boolean clickable) {
        setViewTag(view, tag, "pos", clickable);
    }
    public static void setSectionViewEventTAG(View view, String tag, boolean clickable) {
        setViewTag(view, tag, "sect", clickable);
    }
    public static void setMarkViewEventTAG(View view, String tag, boolean clickable) {
        setViewTag(view, tag, "mark", clickable);
    }

    /**
     * 为view 设置 位置标签，默认可以点击
     *
     * @param view 设置 tag 属性的 view
     * @param tag tag 内容；POS 为位置标识，SECT 为分区标识，MARK 为控件标识
     *
     */
    public static void setPositionViewEventTAG(View view, String tag) {
        setPositionViewEventTAG(view, tag, true);
    }

    public static void setSectionViewEventTAG(View view, String tag) {
        setSectionViewEventTAG(view, tag, true);
    }

    public static void setMarkViewEventTAG(View view, String tag) {
        setMarkViewEventTAG(view, tag, true);
    }

    /**
     * A null view or an empty tag leaves the view untouched. Prefix "pos" with tag "1" stores
     * "pos-1". Any earlier tag on the view is replaced, so the last setter wins.
     */
    private static void setViewTag(View view, String tag, String prefix, boolean clickable) {
        if (view == null || TextUtils.isEmpty(tag)) {
            return;
        }

        String tagContent = String.format("%s-%s", prefix, tag);
        view.setTag(TAG_INT, tagContent);
        view.setTag(TAG_CLICK_INT, clickable);
    }

}
