package com.pingan.doctor.ui.activities.web;

import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.pingan.doctor.ui.view.TitleBarView;

import kotlin.Unit;

/**
 * Lets an H5 page set up the native title bar with the scheme
 * pajk://webview/titlebar?content=TitleSchemeInfo-as-JSON: the title is shown, and the left and
 * right menus become title bar buttons. A menu with items opens a list of them. An action that
 * starts with "javascript:" runs in the page; any other action is routed as a scheme.
 */
public class WebViewTitleManager {
    private static final String SCHEME = "pajk";
    private static final String HOST = "webview";
    private static final String PATH = "/titlebar";
    private static final String KEY_CONTENT = "content";
    private static final String JAVASCRIPT = "javascript:";

    private IWebViewTitleable mTitleable;

    public static WebViewTitleManager of() {
        return new WebViewTitleManager();
    }

    public WebViewTitleManager attach(IWebViewTitleable titleable) {
        mTitleable = titleable;
        return this;
    }

    public boolean handleTitleBarScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = Uri.parse(scheme);
        return SCHEME.equals(uri.getScheme()) && HOST.equals(uri.getHost()) && PATH.equals(uri.getPath());
    }

    public void processTitleBarScheme(String scheme) {
        TitleBarView titleBar = mTitleable == null ? null : mTitleable.getTitleBarView();
        if (titleBar == null) {
            return;
        }
        TitleSchemeInfo info;
        try {
            info = JSON.parseObject(Uri.parse(scheme).getQueryParameter(KEY_CONTENT), TitleSchemeInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (info == null) {
            return;
        }
        if (info.title != null) {
            titleBar.setTitle(info.title);
        }
        // Without a left menu the page keeps the usual back button.
        if (info.left == null) {
            mTitleable.showBackView();
        } else {
            final TitleSchemeInfo.Menu left = info.left;
            titleBar.setLeftButton(left.title, v -> onMenuClick(left));
        }
        if (info.right != null) {
            final TitleSchemeInfo.Menu right = info.right;
            titleBar.setRightButton(right.title, v -> onMenuClick(right));
        }
    }

    private void onMenuClick(TitleSchemeInfo.Menu menu) {
        if (!menu.hasSubMenu()) {
            runAction(menu.action);
            return;
        }
        String[] titles = new String[menu.items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.items.get(i).subTitle;
        }
        new AlertDialog.Builder(mTitleable.getWebContext())
                .setItems(titles, (dialog, which) -> runAction(menu.items.get(which).subAction))
                .show();
    }

    private void runAction(final String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.startsWith(JAVASCRIPT)) {
            mTitleable.onH5TileBarCallback(action.substring(JAVASCRIPT.length()));
            return;
        }
        SchemeRouter.getInstance().route(SchemeRequest.create(b -> {
            b.setContext(mTitleable.getWebContext());
            b.setUri(Uri.parse(action));
            return Unit.INSTANCE;
        }));
    }
}
