package com.ixrovo.healthmodulebridge.businessbridge;

import android.content.Context;

import org.json.JSONObject;

/**
 * 可执行的RouterUtil Bridge.
 */

public interface ExecuteSchemeUtilBridge {

    /**
     * DEFAULT is a no-op fallback. Every navigation and share call returns without doing anything,
     * so a caller with no real bridge installed gets no error and no navigation.
     */
    ExecuteSchemeUtilBridge DEFAULT = new ExecuteSchemeUtilBridge() {
        @Override
        public void gotoLink(Context context, String uri) {

        }

        @Override
        public void gotoLink(Context context, String uri, boolean needPop, String pageSource) {

        }

        @Override
        public void gotoAuthorMainPage(Context context, long userId, String pageSource) {

        }

        @Override
        public void gotoLivePreviewDetail(Context context, long liveId, String isVideo) {

        }

        @Override
        public void gotoLiveShowHome(Context context) {

        }

        @Override
        public void shareDialog(Context context, String uri) {

        }

        @Override
        public String urlReplacePageSource(String uri, String pageSource) {
            // Returns null, not the url passed in, so callers on the fallback must handle a null
            // url.
            return null;
        }

        // Arguments arrive in interface order whatever their names here: the second is the url,
        // the third the result JSON, the fourth the callback id.
        @Override
        public void schemeCallBack(Object params, String pageSource, JSONObject json, int position) {

        }
    };

    /**
     * 跳转指定链接
     *
     * @param context 当前context
     * @param uri     需要跳转的链接
     */
    void gotoLink(Context context, String uri);

    /**
     * 跳转指定链接
     *
     * @param context 当前context
     * @param uri     需要跳转的链接
     * @param needPop 是否要入栈
     */
    void gotoLink(Context context, String uri, boolean needPop, String pageSource);

    /**
     * 跳转到专家主页
     *
     * @param context    当前Context
     * @param userId     跳转至专家主页的id
     * @param pageSource 页面来源
     */
    void gotoAuthorMainPage(Context context, long userId, String pageSource);


    /**
     * 跳转到直播预告详情页
     *
     * @param context 当前Context
     * @param liveId  需要跳转的直播id
     * @param isVideo 是否是录播视频
     */
    void gotoLivePreviewDetail(Context context, long liveId, String isVideo);

    /**
     * 跳转到直播列表(直播首页)
     *
     * @param context 当前Context
     */
    void gotoLiveShowHome(Context context);


    /**
     * 弹出分享框
     *
     * @param context 当前Context
     * @param json    分享数据的string数据
     */
    void shareDialog(Context context, String json);

    /**
     * 将url里的pageSouce替换成{pageSource}
     *
     * @param url        需要处理的url
     * @param pageSource pageSource
     */
    String urlReplacePageSource(String url, String pageSource);

    /**
     * 处理scheme的回调
     *
     * @param params     调用参数
     * @param url        需要处理的url
     * @param resultJson 返回结果
     * @param callBackID callbackid 回调区分
     */
    void schemeCallBack(Object params, String url, JSONObject resultJson, int callBackID);

}
