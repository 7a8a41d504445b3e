package com.pingan.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrovo.usercenter.utils.Const;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WeChatManager {

    private static WeChatManager mWeChatManager = null;
    private IWXAPI mApi;
    private List<Bitmap> mBitmapList = new ArrayList<>();

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized WeChatManager getInstance() {
        if(mWeChatManager == null) {
            mWeChatManager = new WeChatManager();
        }
        return mWeChatManager;
    }


    /**
     * Returns whether WeChat took the registration (false when WeChat is not installed).
     */
    public boolean init(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        return mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Requires init() to have run first, since mApi stays null until then.
     */
    public void destroy() {
        mApi.unregisterApp();
        Const.recycleBitmap(mBitmapList);
    }


}
