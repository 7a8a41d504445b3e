/*
 * Describes a top banner for the robot chat: a layoutType flag, several action targets, a tfsKey
 * and display text.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public class TopBannerBody extends ContentBody<TopBannerBody> {

    public static final int LAYOUT_TYPE_DO_NOTHING = 0;
    public static final int LAYOUT_TYPE_SHOW_BANNER = 1;

    /**
     * 压顶样式：
     * 0：代表不做压顶处理，
     * 1：代表压顶显示
     */
    public int layoutType;

    public String action;
    public String actionDoctor;
    public String actionH5;
    public String tfsKey;
    public String content;


    /**
     * Copies field values from another body onto this one; a null argument leaves this object
     * unchanged.
     */
    private void builder(TopBannerBody body) {
        if (body != null) {
            layoutType = body.layoutType;
            action = body.action;
            actionDoctor = body.actionDoctor;
            tfsKey = body.tfsKey;
            content = body.content;
        }
    }

    @Override
    public TopBannerBody parse(String json) {
        super.parse(json);
        return null;
    }
}
