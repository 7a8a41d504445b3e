/*
 * Routes the scheme bridge calls to ExecuteSchemeUtil and to the scheme service from
 * ServiceManager. Both gotoLink overloads hand that service only the context and the URL.
 */
package com.pingan.rn.server.bridgeimp;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.businessbridge.ExecuteSchemeUtilBridge;

import org.json.JSONObject;

public class ExecuteSchemeUtilBridgeImp implements ExecuteSchemeUtilBridge{
    @Override
    public void gotoAuthorMainPage(Context context, long userId, String pageSource) {
        // Fixes isNeedCheckUserExist to false for every call through the bridge.
        ExecuteSchemeUtil.gotoAuthorMainPage(context,userId,pageSource,false);
    }

    @Override
    public void gotoLink(Context context, String linkUrl) {
        ServiceManager.get().getSchemeService().operateScheme(context,linkUrl);
    }

    @Override
    public void schemeCallBack(Object obj, String url, JSONObject data, int currentPageHashCode) {
        // The page hash code travels on as callbackSize, so for a WebView it becomes the third
        // argument of pajkCallBackMessage in the page.
        ExecuteSchemeUtil.schemeCallBack(obj, url, data, currentPageHashCode);
    }

    @Override
    public String urlReplacePageSource(String url, String defaultPageSource) {
        return ExecuteSchemeUtil.urlReplacePageSource(url,defaultPageSource);
    }

    @Override
    public void gotoLink(Context context, String baseUrl, boolean isNeedTrack, String pageSource) {
        ServiceManager.get().getSchemeService().operateScheme(context,baseUrl);
    }

    @Override
    public void gotoLivePreviewDetail(Context context, long liveId, String pageSource) {

    }

    @Override
    public void gotoLiveShowHome(Context context) {

    }

    @Override
    public void shareDialog(Context context, String url) {

    }
}
