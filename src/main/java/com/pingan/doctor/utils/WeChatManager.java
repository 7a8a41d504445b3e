package com.pingan.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrovo.usercenter.utils.Const;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WeChatManager {

    private static WeChatManager mWeChatManager = null;
    private IWXAPI mApi;
    private List<Bitmap> mBitmapList = new ArrayList<>();
    /** The side of a share's thumbnail, in pixels. */
    private static final int THUMB_SIZE = 120;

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
     * Hands a share to WeChat, to a friend (shareType 0) or the moments (1): the page with its
     * title, text and image as the thumbnail, or a poster (the image itself). Returns whether
     * WeChat took it; the images are recycled by destroy(). Requires init() first.
     */
    public boolean share(int shareType, boolean poster, String pageUrl, String title, String text, Bitmap image) {
        WXMediaMessage message = new WXMediaMessage(poster && image != null ? new WXImageObject(image) : new WXWebpageObject(pageUrl));
        message.title = title;
        message.description = text;
        if (image != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
            mBitmapList.add(image);
            mBitmapList.add(thumb);
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return mApi.sendReq(req);
    }

    /**
     * Requires init() to have run first, since mApi stays null until then.
     */
    public void destroy() {
        mApi.unregisterApp();
        Const.recycleBitmap(mBitmapList);
    }


}
