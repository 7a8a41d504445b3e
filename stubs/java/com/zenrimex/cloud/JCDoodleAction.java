/*
 * Builder writes straight into the one JCDoodleAction it creates up front, so each build returns
 * that same object and later builder calls still change it; an action made with the plain
 * constructor keeps actionType 255.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTC SDK's doodle action (the SDK is not available here): one drawing step
 * (type, page, brush, points as [time, x, y] strings, or a sticker), built with Builder.
 */
public class JCDoodleAction {
    private int actionType = 255;
    private int pageId;
    private String userId;
    private float paintStrokeWidth;
    private int paintColor;
    private final List<List<String>> intervalPointList = new ArrayList<>();
    private String stickerUnicode;
    private String stickerName;
    private float stickerX;
    private float stickerY;
    private float stickerWidth;
    private float stickerHeight;
    private int stickerRotate;
    private String userDefine;

    public int getActionType() { return actionType; }
    public int getPageId() { return pageId; }
    public String getUserId() { return userId; }
    public float getPaintStrokeWidth() { return paintStrokeWidth; }
    public int getPaintColor() { return paintColor; }
    public List<List<String>> getIntervalPointList() { return intervalPointList; }
    public String getStickerUnicode() { return stickerUnicode; }
    public String getStickerName() { return stickerName; }
    public float getStickerX() { return stickerX; }
    public float getStickerY() { return stickerY; }
    public float getStickerWidth() { return stickerWidth; }
    public float getStickerHeight() { return stickerHeight; }
    public int getStickerRotate() { return stickerRotate; }
    public String getUserDefine() { return userDefine; }

    public static class Builder {
        private final JCDoodleAction action = new JCDoodleAction();

        public Builder(int actionType) { action.actionType = actionType; }
        public Builder pageId(int pageId) { action.pageId = pageId; return this; }
        public Builder userId(String userId) { action.userId = userId; return this; }
        public Builder paintStrokeWidth(float width) { action.paintStrokeWidth = width; return this; }
        public Builder paintColor(int color) { action.paintColor = color; return this; }
        public Builder stickerUnicode(String unicode) { action.stickerUnicode = unicode; return this; }
        public Builder stickerName(String name) { action.stickerName = name; return this; }
        public Builder stickerX(float x) { action.stickerX = x; return this; }
        public Builder stickerY(float y) { action.stickerY = y; return this; }
        public Builder stickerWidth(float width) { action.stickerWidth = width; return this; }
        public Builder stickerHeight(float height) { action.stickerHeight = height; return this; }
        public Builder stickerRotate(int rotate) { action.stickerRotate = rotate; return this; }
        public Builder userDefine(String userDefine) { action.userDefine = userDefine; return this; }

        /**
         * Each point is a three-element list in the order time, x, y, with the strings kept
         * unparsed.
         */
        public Builder addActionPoint(String time, String x, String y) {
            List<String> point = new ArrayList<>();
            point.add(time);
            point.add(x);
            point.add(y);
            action.intervalPointList.add(point);
            return this;
        }

        public JCDoodleAction build() { return action; }
    }
}
