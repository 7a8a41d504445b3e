/*
 * UI flags built through Builder. badge records only whether the red dot is shown, not an unread
 * count.
 */
package com.pingan.doctor.entities.im;

import com.pingan.doctor.entities.AbsEntity;

public class UiFeature extends AbsEntity {
    /**
     * 是否显示小红点，未读消息数超过99条则小红点显示为99+
     */
    public boolean badge;

    public static class Builder {
        private final UiFeature mFeature;

        public Builder() {
            mFeature = new UiFeature();
        }

        public Builder setBadge(boolean show) {
            mFeature.badge = show;
            return this;
        }

        public UiFeature build() {
            return mFeature;
        }
    }
}
