package com.ixrovo.healthmodulebridge.businessbridge.floatviewutil;

/**
 * Reaches the floating video view through the callback it registers. The fallback holds the
 * registered callback itself.
 */
public interface FloatVideoViewBridge {

    FloatVideoViewBridge DEFAULT = new FloatVideoViewBridge() {
        private FloatViewCallBack callBack;

        @Override
        public void hide() {
            if (callBack != null) {
                callBack.hide();
            }
        }

        @Override
        public boolean isVisibility() {
            return callBack != null && callBack.isVisibility();
        }

        @Override
        public void setCallBack(FloatViewCallBack callBack) {
            this.callBack = callBack;
        }
    };

    void hide();

    boolean isVisibility();

    void setCallBack(FloatViewCallBack callBack);
}
