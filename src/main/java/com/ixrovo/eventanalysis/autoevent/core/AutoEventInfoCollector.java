/*
 * Builds one AutoEventInfo for either a page "load" or a "click" and passes it to
 * AutoEventUploader.post. For a click it walks from the touched view up through its parents to the
 * root view, building a slash-separated path of class names and a dash-joined tag from the views'
 * event tags. A tag that starts with "@" is kept aside and stored in the ext JSON instead of the
 * tag. A load event carries only a page-level tag.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.TouchViewInfo;
import com.ixrovo.eventanalysis.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AutoEventInfoCollector {

    private static final String TAG = "AutoEventInfoCollector";

    private AutoEventInfoCollector(){}

    /**
     * Used for events with no touched view, such as "load"; called with "click" it posts nothing,
     * because the view info is null.
     */
    static void collectEventInfo(Context context, IAutoEventConfig config, String eventType) {
        collectEventInfo(context, config, null, eventType);
    }

    static void collectEventInfo(Context context, IAutoEventConfig config, TouchViewInfo touchViewInfo, String eventType) {

        if (config == null) {
            Logger.d(TAG, "The config is null");
            return;
        }

        final AutoEventInfo eventInfo = new AutoEventInfo();

        // Set before the switch because both branches pass native_page into generateTagString.
        eventInfo.native_page = config.getAutoEventPageID();
        eventInfo.event_type = eventType;
        eventInfo.collect_type = "auto";

        switch (eventType) {
            case "click":
                // A click needs the touched view and the root view; without either, nothing is
                // posted.
                if (touchViewInfo == null || touchViewInfo.topTouchView == null || touchViewInfo.rootView == null) {
                    Logger.w(TAG, "The TouchViewInfo is null");
                    return;
                }

                getTouchViewEventInfo(context, touchViewInfo, eventInfo);

                // Only the touched view's own RN tag is checked here; RN tags on its parents do
                // not change frame_type.
                if (config.isRNPage() || AutoEventTagHelper.hasRNViewEventTAG(touchViewInfo.topTouchView)) {
                    eventInfo.frame_type = "RN";
                } else {
                    eventInfo.frame_type = "Android";
                }

                break;
            case "load":
                // With a null tagName and completeTag false the result is "pg-<page>", or "" when
                // the page id is empty, which post then rejects for auto events.
                eventInfo.tag = AutoEventTagHelper.generateTagString(eventInfo.native_page, null, false);
                if (config.isRNPage()) {
                    eventInfo.frame_type = "RN";
                } else {
                    eventInfo.frame_type = "Android";
                }

                break;
            default:
                Logger.w(TAG, "Unexpected event type");
                return;
        }


        // post auto event info
        AutoEventUploader.post(context, eventInfo);
    }

    /**
     * Fills view_path, tag and possibly ext on eventInfo; it changes nothing when the touch info
     * is incomplete.
     */
    private static void getTouchViewEventInfo(Context context, TouchViewInfo touchViewInfo, AutoEventInfo eventInfo) {

        if (touchViewInfo == null || touchViewInfo.topTouchView == null || touchViewInfo.rootView == null) {
            return;
        }

        String nodePath = null;
        String tag = null;
        String extValue = null;
        StringBuilder nodePathSB = new StringBuilder();
        StringBuilder tagSB = new StringBuilder();

        View viewItem = touchViewInfo.topTouchView;

        do {

            // The root is handled after the loop, so the loop stops on reaching it; if the parent
            // chain ends at null first, the root's class name is still prepended.
            if (viewItem == null || viewItem == touchViewInfo.rootView) {
                // 超出 根节点，此时 相应节点路径和tag 统计完毕，可以退出循环
                break;
            }

            // add node path
            nodePathSB.insert(0, viewItem.getClass().getSimpleName());
            // Prepending the name and then '/' builds the path from root down to leaf: FrameLayout
            // > LinearLayout > Button becomes "/FrameLayout/LinearLayout/Button".
            nodePathSB.insert(0, '/');

            String viewTagEvent = AutoEventTagHelper.getViewEventTAG(viewItem);
            if (!TextUtils.isEmpty(viewTagEvent)) {
                // A later, outer "@" tag overwrites an earlier one, so the outermost wins. A bare
                // "@" of length 1 is added to the tag as it is.
                if (viewTagEvent.startsWith("@") && viewTagEvent.length() > 1) {
                    // 以 @ 开头的 tag 作为扩展字段值
                    extValue = viewTagEvent.substring(1);
                } else {
                    tagSB.insert(0, viewTagEvent);
                    // Every piece starts with '-', so the builder always begins with a dash that
                    // is removed below; parent "sect-list" over child "pos-3" gives
                    // "sect-list-pos-3".
                    tagSB.insert(0, '-');
                }
            } else if (viewItem == touchViewInfo.topTouchView) {
                // Touch 点所在的最上层view 所在父层节点无tag，采用 view 的 id 作为 tag
                String viewID = getViewID(context, viewItem);
                if (!TextUtils.isEmpty(viewID)) {
                    // Produces "mark-<resource entry name>". It is used only for the touched view,
                    // and only when that view has no event tag.
                    tagSB.insert(0, String.format("mark%s%s", '-', viewID));
                    tagSB.insert(0, '-');
                }
            }

            viewItem = (ViewGroup) viewItem.getParent();
        } while (true);

        nodePathSB.insert(0, touchViewInfo.rootView.getClass().getSimpleName());
        nodePathSB.insert(0, '/');

        String viewTagEvent = AutoEventTagHelper.getViewEventTAG(touchViewInfo.rootView);
        if (!TextUtils.isEmpty(viewTagEvent)) {
            if (viewTagEvent.startsWith("@") && viewTagEvent.length() > 1) {
                // 以 @ 开头的 tag 作为扩展字段值
                extValue = viewTagEvent.substring(1);
            } else {
                tagSB.insert(0, viewTagEvent);
                tagSB.insert(0, '-');
            }
        }

        nodePath = nodePathSB.toString();
        // Drops the leading '-' left by the prepend steps; an empty builder stays empty.
        if (tagSB.length() >= 1) {
            tagSB.deleteCharAt(0);
        }
        tag = tagSB.toString();

        eventInfo.view_path = nodePath;
        // With completeTag true, an empty tag gives "", so post drops the click when no view in
        // the chain had a tag or id.
        eventInfo.tag = AutoEventTagHelper.generateTagString(eventInfo.native_page, tag, true);

        if (!TextUtils.isEmpty(extValue)) {
            JSONObject ext = new JSONObject();
            try {
                // ext is assigned only after the put succeeds; if it fails, ext stays as it was.
                ext.put("2001", extValue);
                eventInfo.ext = ext;
            } catch (JSONException e) {
                // ignore error
            }
        }

    }


    /**
     * Lists views from just below the root down to the touched view, with the touched view last.
     * The touched view is added before any root check.
     */
    private static List<View> getTouchViewPaths(TouchViewInfo touchViewInfo) {
        if (touchViewInfo.topTouchView == null || touchViewInfo.rootView == null) {
            return null;
        }

        List<View> pathList = new ArrayList<>();

        View viewItem = touchViewInfo.topTouchView;
        do {
            pathList.add(0, viewItem);
            viewItem = (ViewGroup) viewItem.getParent();
            if (viewItem == null || viewItem == touchViewInfo.rootView) {
                // 超出 根节点，此时 相应节点路径和tag 统计完毕，可以退出循环
                break;
            }

        } while (true);

        return pathList;
    }

    /**
     * Returns the resource entry name of the view id, or "" for NO_ID or for an id that is not
     * found in the resources.
     */
    private static String getViewID(Context context, View view) {
        String resName;
        try {
            int id = view.getId();
            if (id == View.NO_ID) {
                resName = "";
            } else {
                resName = context.getResources().getResourceEntryName(id);
            }
        } catch (Resources.NotFoundException e) {
            resName = "";
        }

        return resName;
    }

}
