/*
 * Static wrappers that turn typed arguments into one gateway call each. Every public method either
 * calls send with an API name, a response class and alternating key/value pairs, or forwards to
 * another method here under a second name. send flattens the pairs into a string map and hands it
 * to the network service from ServiceManager, so no state is kept between calls and results reach
 * only the listener. Some API names are shared: webcast.getBroadcast by two overloads, and
 * hlinteract.doInteract by the like and the general interaction calls.
 */
package com.ixrovo.videosdk.common;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.Api_HEADLINE_ActionResult;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoDetailResult;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoShareVO;
import com.ixrovo.videosdk.entities.Api_HEADLINE_DoInteractResult;
import com.ixrovo.videosdk.entities.Api_HLINTERACT_DoInteractResult;
import com.ixrovo.videosdk.entities.Api_WEBCAST_CommentVO_ArrayResp;
import com.ixrovo.videosdk.entities.Api_WEBCAST_VideoPageVO;
import com.ixrovo.videosdk.entities.AppShareInfo;
import com.ixrovo.videosdk.entities.BroadcastRefreshAppVO;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.CommentListVO;
import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO;
import com.ixrovo.videosdk.entities.LSAvailableVoucherNumVOModel;
import com.ixrovo.videosdk.entities.LSBindVoucherModel;
import com.ixrovo.videosdk.entities.QaBroadcastVO;
import com.ixrovo.videosdk.entities.QrCodeVO;
import com.ixrovo.videosdk.entities.QuestionListVO;
import com.ixrovo.videosdk.entities.StringResp;
import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.entities.VideoVO;
import com.ixrovo.videosdk.entities.VoteResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Gateway requests of the live rooms and video pages. Each call sends one API with the given
 * values as string parameters, signed with the user's token (security type 8192), through the
 * app's network service; the listener gets the parsed response.
 */
public class ShowRequestService {
    /**
     * Passed unchanged with every request; no method here picks another security type.
     */
    private static final int SECURITY_USER_TOKEN = 8192;

    /**
     * Pairs are read as key, value, key, value. Keys and values go through String.valueOf, so a
     * long roomId 1024 becomes "1024" and an int flag 2 becomes "2". A null value becomes an empty
     * string, so its key is still sent. A repeated key keeps its last value, and the HashMap keeps
     * no order.
     */
    private static <T> void send(Context context, String apiName, Class<T> clazz,
                                 NetworkService.OnResponseListener<T> listener, Object... keyValues) {
        Map<String, String> params = new HashMap<>();
        // The i + 1 bound stops before an unpaired last element: with five varargs, elements 0-1
        // and 2-3 are sent and element 4 is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            params.put(String.valueOf(keyValues[i]), value == null ? "" : String.valueOf(value));
        }
        // Nothing is returned to the caller; the parsed response comes only through the listener.
        ServiceManager.get().getNetworkService().sendRequest(context, apiName, params, SECURITY_USER_TOKEN, clazz, listener);
    }

    public static void getQrCode(Context context, String linkUrl, NetworkService.OnResponseListener<QrCodeVO> listener) {
        // A null linkUrl still goes out, as an empty value.
        send(context, "webcast.getQrCode", QrCodeVO.class, listener, "linkUrl", linkUrl);
    }

    /** follow is the viewer's current status (1 not following, 2 following); the server switches it. */
    public static void followAnchor(Context context, long userId, int follow, NetworkService.OnResponseListener<AnchorFollowUserVO> listener) {
        // The user id is sent as targetId and the current status as followType; the method does
        // not flip the value, so the caller passes the status as it is now.
        send(context, "webcast.followAnchor", AnchorFollowUserVO.class, listener, "targetId", userId, "followType", follow);
    }

    /**
     * Second name for followAnchor, with the same API and arguments.
     */
    public static void follow(Context context, long userId, int follow, NetworkService.OnResponseListener<AnchorFollowUserVO> listener) {
        followAnchor(context, userId, follow, listener);
    }

    /** The room's watcher count text. */
    public static void queryRoomCount(Context context, long roomId, NetworkService.OnResponseListener<StringResp> listener) {
        // Only the room id is sent; the count text comes back in a StringResp.
        send(context, "webcast.getRoomWatchCount", StringResp.class, listener, "roomId", roomId);
    }

    public static void getRoomString(Context context, long roomId, NetworkService.OnResponseListener<StringResp> listener) {
        // Same request as queryRoomCount.
        queryRoomCount(context, roomId, listener);
    }

    public static void queryUserPopup(Context context, long userId, NetworkService.OnResponseListener<UserPopup4ClientVO> listener) {
        // The user id is sent under userId for the popup card data.
        send(context, "webcast.getUserPopup", UserPopup4ClientVO.class, listener, "userId", userId);
    }

    public static void getUserPopup(Context context, long userId, NetworkService.OnResponseListener<UserPopup4ClientVO> listener) {
        // Second name for queryUserPopup.
        queryUserPopup(context, userId, listener);
    }

    public static void queryBroadcast(Context context, long roomId, NetworkService.OnResponseListener<BroadcastVO> listener) {
        // Sends no timesCode key at all. The overload below always includes it, as an empty value
        // when timesCode is null.
        send(context, "webcast.getBroadcast", BroadcastVO.class, listener, "roomId", roomId);
    }

    public static void getBroadcast(Context context, long roomId, String timesCode, NetworkService.OnResponseListener<BroadcastVO> listener) {
        // Same API as queryBroadcast, with timesCode added to the map.
        send(context, "webcast.getBroadcast", BroadcastVO.class, listener, "roomId", roomId, "timesCode", timesCode);
    }

    public static void refreshBroadcast(Context context, long roomId, int chatSwitch, long anchorUserId, long guestAnchorId,
                                        NetworkService.OnResponseListener<BroadcastRefreshAppVO> listener) {
        // All four numbers go out as decimal text; an anchor or guest id of 0 is sent as "0", not
        // left out.
        send(context, "webcast.refreshBroadcast", BroadcastRefreshAppVO.class, listener, "roomId", roomId,
                "chatSwitch", chatSwitch, "anchorUserId", anchorUserId, "guestAnchorId", guestAnchorId);
    }

    public static void getQaBroadcast(Context context, long roomId, NetworkService.OnResponseListener<QaBroadcastVO> listener) {
        // Only the room id is sent.
        send(context, "webcast.getQaBroadcast", QaBroadcastVO.class, listener, "roomId", roomId);
    }

    /** Tells the server the user has left the room (the rooms call it when they stop or switch rooms). */
    public static void reportRoom(Context context, long roomId, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // Delegates to leaveRoom, so reportRoom, reportRoomState and leaveRoom all send
        // webcast.leaveRoom.
        leaveRoom(context, roomId, listener);
    }

    public static void reportRoomState(Context context, long roomId, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // Second name for reportRoom.
        reportRoom(context, roomId, listener);
    }

    public static void leaveRoom(Context context, long roomId, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // The single request behind the three room-leaving names above.
        send(context, "webcast.leaveRoom", Api_BoolResp.class, listener, "roomId", roomId);
    }

    /** Sends count likes of the show to the anchor; interactType 40 is a like. */
    public static void reportThumbsUp(Context context, String timesCode, long anchorUserId, long count, int interactType,
                                      NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> listener) {
        // The show's timesCode is sent as bizId and the anchor as targetUserId; count and
        // interactType pass through unchanged.
        send(context, "hlinteract.doInteract", Api_HLINTERACT_DoInteractResult.class, listener, "bizId", timesCode,
                "targetUserId", anchorUserId, "count", count, "interactType", interactType);
    }

    public static void sendLike(Context context, String timesCode, long anchorUserId, long count, int interactType,
                                NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> listener) {
        // Second name for reportThumbsUp.
        reportThumbsUp(context, timesCode, anchorUserId, count, interactType, listener);
    }

    /** An interaction (such as a share) with the business object bizId. */
    public static void reportInteract(Context context, String bizId, long targetUserId, long count, int interactType,
                                      String bizType, String sourceType, String channel,
                                      NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> listener) {
        // Same API as reportThumbsUp with three more fields; null bizType, sourceType or channel
        // are sent as empty values.
        send(context, "hlinteract.doInteract", Api_HLINTERACT_DoInteractResult.class, listener, "bizId", bizId,
                "targetUserId", targetUserId, "count", count, "interactType", interactType, "bizType", bizType,
                "sourceType", sourceType, "channel", channel);
    }

    public static void getInviteRankList(Context context, String timesCode, NetworkService.OnResponseListener<InviteLiveRankListVO> listener) {
        // Only timesCode is sent.
        send(context, "webcast.getInviteRankList", InviteLiveRankListVO.class, listener, "timesCode", timesCode);
    }

    /** A play event of the video: opened or closed, from which source. */
    public static void sendEvent(Context context, long videoId, int openOrClose, String source, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // openOrClose is sent under eventType; its values are whatever the caller uses.
        send(context, "webcast.reportPlayEvent", Api_BoolResp.class, listener, "videoId", videoId, "eventType", openOrClose, "source", source);
    }

    public static void reportPlay(Context context, long videoId, int type, String source, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // Second name for sendEvent.
        sendEvent(context, videoId, type, source, listener);
    }

    public static void reportProgress(Context context, long timesCode, long start, long end, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // Here timesCode is a long, while the other calls take it as a String; start and end are
        // sent exactly as given.
        send(context, "webcast.reportPlayProgress", Api_BoolResp.class, listener, "timesCode", timesCode, "start", start, "end", end);
    }

    public static void postComment(Context context, long liveId, String type, String content, NetworkService.OnResponseListener<CommentVO> listener) {
        // type and content are sent as given, keyed to liveId.
        send(context, "webcast.postComment", CommentVO.class, listener, "liveId", liveId, "type", type, "content", content);
    }

    public static void fetchComments(Context context, long liveId, NetworkService.OnResponseListener<Api_WEBCAST_CommentVO_ArrayResp> listener) {
        // Only liveId is sent; there are no paging keys, unlike getCommentList.
        send(context, "webcast.getComments", Api_WEBCAST_CommentVO_ArrayResp.class, listener, "liveId", liveId);
    }

    public static void getShareInfo(Context context, String timesCode, NetworkService.OnResponseListener<AppShareInfo> listener) {
        // Only timesCode is sent.
        send(context, "webcast.getShareInfo", AppShareInfo.class, listener, "timesCode", timesCode);
    }

    public static void getVideoInfo(Context context, long videoId, NetworkService.OnResponseListener<VideoVO> listener) {
        // Only videoId is sent.
        send(context, "webcast.getVideoInfo", VideoVO.class, listener, "videoId", videoId);
    }

    /**
     * An interaction with a headline content: action 1 adds, 2 removes; interactType says which
     * (1 favorite, 14 like).
     */
    public static void doInteract(Context context, long contentId, int bizType, int action, int interactType,
                                  NetworkService.OnResponseListener<Api_HEADLINE_DoInteractResult> listener) {
        // Goes to headline.doInteract, a different API from the hlinteract.doInteract used by the
        // like calls; all four numbers are sent as text.
        send(context, "headline.doInteract", Api_HEADLINE_DoInteractResult.class, listener, "contentId", contentId,
                "bizType", bizType, "action", action, "interactType", interactType);
    }

    /** The detail of a content (video) with its publisher, video and interaction info. */
    public static void getInfoDetail(Context context, long infoId, String pageSource,
                                     NetworkService.OnResponseListener<Api_INFOX_InfoDetailResult> listener) {
        // A null pageSource is sent as an empty value.
        send(context, "infox.getInfoDetail", Api_INFOX_InfoDetailResult.class, listener, "infoId", infoId,
                "pageSource", pageSource);
    }

    /** The share texts of a content. */
    public static void getInfoShare(Context context, long infoId,
                                    NetworkService.OnResponseListener<Api_INFOX_InfoShareVO> listener) {
        // Only infoId is sent.
        send(context, "infox.getInfoShare", Api_INFOX_InfoShareVO.class, listener, "infoId", infoId);
    }

    /** Follows (true) or unfollows a content's publisher. */
    public static void subscribe(Context context, long targetId, boolean follow, int bizType,
                                 NetworkService.OnResponseListener<Api_HEADLINE_ActionResult> listener) {
        // The boolean becomes action 1 for true and 2 for false, the same add/remove codes that
        // doInteract takes.
        send(context, "headline.subscribe", Api_HEADLINE_ActionResult.class, listener, "targetId", targetId,
                "action", follow ? 1 : 2, "bizType", bizType);
    }

    /** One page (from 1) of a video's comments, newest first. */
    public static void getCommentList(Context context, long videoId, int pageNo, int pageSize,
                                      NetworkService.OnResponseListener<CommentListVO> listener) {
        // pageNo and pageSize are sent as given, so the caller keeps the count starting at 1.
        send(context, "webcast.getCommentList", CommentListVO.class, listener, "videoId", videoId,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    /** One page (from 1) of the videos related to a video, for the short-video feed. */
    public static void getRelatedVideos(Context context, long videoId, int pageNo, int pageSize,
                                        NetworkService.OnResponseListener<Api_WEBCAST_VideoPageVO> listener) {
        // Same paging keys as getCommentList, keyed by the source videoId.
        send(context, "webcast.getRelatedVideoPage", Api_WEBCAST_VideoPageVO.class, listener, "videoId", videoId,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    /** A like (voteType 1) of a video. */
    public static void voteVideo(Context context, long videoId, int voteType,
                                 NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // voteType passes through unchanged.
        send(context, "webcast.voteVideo", Api_BoolResp.class, listener, "videoId", videoId, "voteType", voteType);
    }

    /** The consult vouchers the user can still use in a room, with the balances. */
    public static void getAvailableVoucherNum(Context context, long roomId,
                                              NetworkService.OnResponseListener<LSAvailableVoucherNumVOModel> listener) {
        // Only roomId is sent.
        send(context, "webcast.getAvailableVoucherNum", LSAvailableVoucherNumVOModel.class, listener, "roomId", roomId);
    }

    /** One page (from 1) of a consult room's questions; status 0-3 all/mine/followed/replied, sortType 0 time, 1 follows. */
    public static void getQuestionList(Context context, long roomId, long broadcastId, int status, int sortType,
                                       int pageNo, int pageSize, NetworkService.OnResponseListener<QuestionListVO> listener) {
        // Six values travel with the room id. For example, status 1, sortType 0, pageNo 2 and
        // pageSize 20 ask for the second page of the user's own questions, ordered by time.
        send(context, "webcast.getQuestionList", QuestionListVO.class, listener, "roomId", roomId,
                "broadcastId", broadcastId, "status", status, "sortType", sortType, "pageNo", pageNo, "pageSize", pageSize);
    }

    /** Follows (action 1) or unfollows (0) a consult question. */
    public static void voteQuestion(Context context, long questionId, int action,
                                    NetworkService.OnResponseListener<VoteResult> listener) {
        // action passes through unchanged.
        send(context, "webcast.voteQuestion", VoteResult.class, listener, "questionId", questionId, "action", action);
    }

    /** Asks the doctor of a consult room a question; it takes one of the user's consult vouchers. */
    public static void askQuestion(Context context, long roomId, long broadcastId, String content,
                                   NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // content is sent as is, keyed with both the room and broadcast ids.
        send(context, "webcast.askQuestion", Api_BoolResp.class, listener, "roomId", roomId,
                "broadcastId", broadcastId, "content", content);
    }

    /** Exchanges balance for one consult voucher of a room; payType 1 pays health gold, 2 diamonds. */
    public static void bindVoucher(Context context, long roomId, int payType,
                                   NetworkService.OnResponseListener<LSBindVoucherModel> listener) {
        // payType passes through unchanged.
        send(context, "webcast.bindVoucher", LSBindVoucherModel.class, listener, "roomId", roomId, "payType", payType);
    }

    /** The user's choice (1-4) for question seq of a quiz session. */
    public static void submitAnswer(Context context, String timesCode, int seq, int choice,
                                    NetworkService.OnResponseListener<Api_BoolResp> listener) {
        // choice goes out under the key option, and seq under seq.
        send(context, "webcast.submitQaAnswer", Api_BoolResp.class, listener, "timesCode", timesCode,
                "seq", seq, "option", choice);
    }
}
