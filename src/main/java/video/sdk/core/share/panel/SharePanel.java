package video.sdk.core.share.panel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixrovo.videosdk.entities.Api_WEBCAST_AppShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share panel of a video page: keeps what the page wants to share and opens the share sheet
 * (SnsShareActivity) with it. The sheet reports back through ShareResultConstants.ACTION.
 */
public class SharePanel {

    private final Context context;
    private String title;
    private String content;
    private String imageUrl;
    private String pageUrl;
    private String defaultPageUrl;
    private Api_WEBCAST_AppShareInfo appShareInfo;
    private String source;
    private String poster;

    public SharePanel(Context context) {
        this.context = context;
    }

    /**
     * pageUrl is shared; defaultPageUrl stands in when pageUrl is empty.
     */
    public void setShareData(String title, String content, String imageUrl, String pageUrl, String defaultPageUrl,
                             Api_WEBCAST_AppShareInfo appShareInfo, String source) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.pageUrl = pageUrl;
        this.defaultPageUrl = defaultPageUrl;
        this.appShareInfo = appShareInfo;
        this.source = source;
        this.poster = null;
    }

    /**
     * As setShareData, with a poster (an image path or id) shared as the picture.
     */
    public void setShareDataWithPoster(String title, String content, String imageUrl, String pageUrl,
                                       String defaultPageUrl, Api_WEBCAST_AppShareInfo appShareInfo,
                                       String source, String poster) {
        setShareData(title, content, imageUrl, pageUrl, defaultPageUrl, appShareInfo, source);
        this.poster = poster;
    }

    /**
     * Opens the share sheet; without a link to share nothing opens.
     */
    public void showPanel(View anchor) {
        String url = TextUtils.isEmpty(pageUrl) ? defaultPageUrl : pageUrl;
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("contentType", TextUtils.isEmpty(poster) ? 0 : 1);
            data.put("title", title == null ? "" : title);
            data.put("content", content == null ? "" : content);
            data.put("pageUrl", url);
            data.put("imageUrl", TextUtils.isEmpty(poster) ? (imageUrl == null ? "" : imageUrl) : poster);
            if (!TextUtils.isEmpty(source)) {
                data.put("source", source);
            }
            if (appShareInfo != null && !TextUtils.isEmpty(appShareInfo.wxAppId)) {
                data.put("wxAppId", appShareInfo.wxAppId);
                data.put("wxAppPath", appShareInfo.wxAppPath);
                data.put("wxParam", appShareInfo.wxParam);
                data.put("style", appShareInfo.style);
            }
            Intent intent = new Intent();
            intent.setClassName(context, "com.pingan.doctor.share.SnsShareActivity");
            intent.putExtra("data", data.toString());
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (JSONException e) {
        }
    }
}
