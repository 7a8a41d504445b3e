/*
 * Holds the state of one content video page and turns it into the values the page needs: the media
 * to play, the author's id and link, the description, and the scheme links of the comment sheet
 * and the share panel. The detail and share info are set from request results, and every getter
 * works without them by returning 0, an empty string, false or null. clear puts every field back
 * to its starting value so the model can be reused for another video.
 */
package com.ixrovo.videosdk.vod.contentvideo.model;

import android.text.TextUtils;

import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoDetailResult;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoShareVO;

import org.json.JSONObject;

/**
 * Data of one content video: the id and page source it was opened with, the loaded detail, the
 * follow state and the share info behind the more menu.
 */
public class DetailModel {
    private long infoId;
    private String pageSource;
    private Api_INFOX_InfoDetailResult detailResult;
    private boolean followed;
    private Api_INFOX_InfoShareVO shareInfo;

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getPageSource() {
        return pageSource;
    }

    public Api_INFOX_InfoDetailResult getDetailResult() {
        return detailResult;
    }

    /** The follow state starts from the detail's own flag. */
    public void setDetailResult(Api_INFOX_InfoDetailResult detailResult) {
        this.detailResult = detailResult;
        // A null detail means not followed; setFollowed then tracks follow actions until the next
        // detail resets the flag.
        this.followed = detailResult != null && detailResult.isFollow();
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setShareInfo(Api_INFOX_InfoShareVO shareInfo) {
        this.shareInfo = shareInfo;
    }

    public long getAuthorId() {
        return detailResult != null ? detailResult.getAccountId() : 0;
    }

    public String getAuthorSchemeUrl() {
        return detailResult != null ? detailResult.getAccountUrl() : "";
    }

    public boolean hasInsuranceProduct() {
        return detailResult != null && detailResult.info != null && detailResult.info.hasInsuranceProduct;
    }

    public String getDescription() {
        if (detailResult == null || detailResult.info == null) {
            return "";
        }
        // The title wins; an empty title falls back to the summary, which is returned as it is.
        return !TextUtils.isEmpty(detailResult.info.title) ? detailResult.info.title : detailResult.info.summary;
    }

    /** The comment sheet of this content (handled by the showComment scheme). */
    public String getCommentSchemeUrl() {
        // No link when no detail has loaded or when the content has comments closed; a detail
        // without info still gets a link, with an empty commentType.
        if (detailResult == null || detailResult.info != null && detailResult.info.closeComments) {
            return "";
        }
        try {
            JSONObject content = new JSONObject();
            // Example: infoId 42 with type video gives a content parameter holding the JSON object
            // with postId 42 and commentType video.
            content.put("postId", infoId);
            content.put("commentType", detailResult.info != null && detailResult.info.type != null ? detailResult.info.type : "");
            return "pajk://headline/showComment?content=" + content.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The share panel with the loaded share info; empty until that info has come. */
    public String getMoreSchemeUrl() {
        if (shareInfo == null) {
            return "";
        }
        try {
            JSONObject content = new JSONObject();
            content.put("title", shareInfo.title);
            content.put("content", shareInfo.content);
            content.put("imageUrl", shareInfo.pic);
            content.put("pageUrl", shareInfo.url);
            // The share fields are nested one level down, so the query carries an object whose
            // content key holds title, content, imageUrl and pageUrl; the JSON is appended as it
            // is, without URL encoding.
            return "pajk://social/share?content=" + new JSONObject().put("content", content).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The video to play, starting at seekTo (ms); null without a video link. */
    public MediaInfo getMediaInfo(long seekTo) {
        // Also null when the detail has no video info or an empty link, so callers must check
        // before playing.
        if (detailResult == null || detailResult.videoInfo == null || TextUtils.isEmpty(detailResult.videoInfo.videoLink)) {
            return null;
        }
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setmVideoType("vod");
        mediaInfo.setmUri(detailResult.videoInfo.videoLink);
        mediaInfo.setmVideoId(String.valueOf(detailResult.videoInfo.id));
        mediaInfo.setmInfoId(String.valueOf(infoId));
        // The info id also serves as the room id.
        mediaInfo.setmRoomId(String.valueOf(infoId));
        mediaInfo.setmPageSource(pageSource);
        mediaInfo.setmSeekTo(seekTo);
        return mediaInfo;
    }

    public void clear() {
        infoId = 0;
        pageSource = null;
        detailResult = null;
        followed = false;
        shareInfo = null;
    }
}
