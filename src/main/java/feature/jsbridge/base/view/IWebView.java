package feature.jsbridge.base.view;

import android.content.Context;

import com.ixrovo.component.permission.IPermissionListener;
import com.ixrovo.component.web.IWebFragment;

/**
 * What the H5 page's presenter asks of the screen showing the WebView.
 */
public interface IWebView extends IWebFragment, IPermissionListener {
    void showLoadingView();

    void dismissLoadingView();

    void showToast(String text);

    Context getAppContext();

    void finishView();

    void onRequestReceived(int requestType);

    void callbackRenewToken(boolean success);

    void syncCookie();
}
