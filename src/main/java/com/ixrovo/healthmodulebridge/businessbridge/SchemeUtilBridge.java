/*
 * Declares share-dialog, share-data clearing and URL joining operations, with a DEFAULT instance
 * whose void methods do nothing.
 */
package com.ixrovo.healthmodulebridge.businessbridge;

import android.content.Context;

public interface SchemeUtilBridge {

    SchemeUtilBridge DEFAULT = new SchemeUtilBridge() {
        @Override
        public void shareDialog(Context context, String schemeLink) {

        }

        @Override
        public void cleanShareData() {

        }

        // DEFAULT returns null instead of a joined URL, so callers that may get this fallback must
        // handle a null result.
        @Override
        public String getFullUrl(String baseUrl, String url) {
            return null;
        }
    };

    /**
     * 弹出分享框
     *
     * @param context 当前Context
     * @param json    分享数据的string数据
     */
    void shareDialog(Context context, String json);

    /**
     * 清空分享所需数据
     */
    void cleanShareData();

    /**
     * router协议处理工具
     */
    String getFullUrl(String baseUrl, String url);
}
