/*
 * Shared goods constants: three explain-state codes (10, 20 and 30) used by the goods'
 * explainState fields, and two string keys for a watch-explain message and its item.
 */
package com.ixrovo.video.goods.common;

public class GoodsConstants {
    //===== 常量 =====
    /** 未讲解 */
    public static final int EXPLAIN_STATE_NO_EXPLAIN = 10;
    /** 讲解中 */
    public static final int EXPLAIN_STATE_EXPLANING = 20;
    /** 已讲解 */
    public static final int EXPLAIN_STATE_EXPLAINED = 30;
    public static final String ACTION_VIDEO_WATCH_EXPLAIN = "action_video_watch_explain";
    public static final String EXTRA_WATCH_EXPLAIN_ITEM = "extra_watch_explain_item";
}
