/*
 * Sends the comment requests of the freetalk service: adding comments and replies, counting
 * comments, fetching a comment's detail and the comment list, and liking a comment or a reply.
 * Each public method builds a string map of request parameters and passes it, with an operation
 * name and a response class, to the NetworkService obtained from ServiceManager. The map holds
 * either one "param" entry with the request object serialized to JSON by Gson, or separate entries
 * for numeric ids. Results arrive only through the caller's listener. The methods return nothing
 * and keep no state besides the Context given at construction.
 */
package com.ixrovo.video.goods.commentView;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.video.goods.entities.Api_FREETALK_AddCommentParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentInfoList;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentInfoVO;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentNumVO;
import com.ixrovo.video.goods.entities.Api_FREETALK_GetCommentDetailParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_GetCommentListParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_ReplyCommentInfoList;
import com.ixrovo.video.goods.entities.Api_POST_ReplyCommentInfo;

import java.util.HashMap;
import java.util.Map;

public class CommentModelManager {


    /**
     * Only used to reach the application context for each request; if it is null, every method
     * throws inside its try block and sends nothing.
     */
    private Context mContext;

    public CommentModelManager(Context context) {
        mContext = context;
    }

    /**
     * Serializes the whole param object into the single "param" field; the response is parsed into
     * Api_FREETALK_CommentInfoVO and handed to the listener.
     */
    public void addComment(Api_FREETALK_AddCommentParam param, NetworkService.OnResponseListener<Api_FREETALK_CommentInfoVO> listener) {
        // Any exception while getting the service, serializing or sending is swallowed here and in
        // every method below, so the caller gets no error report and cannot count on a listener
        // callback in that case.
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("param", new Gson().toJson(param));
            // The application context is passed instead of mContext, so the request does not
            // reference an Activity that may have been used to build this manager.
            service.sendRequest(mContext.getApplicationContext(), "freetalk.addComment", params, 8192, Api_FREETALK_CommentInfoVO.class, listener);
        } catch (Exception ignored) {

        }
    }

    /**
     * Takes the same parameter type as addComment and differs only in the operation name and the
     * response type, Api_POST_ReplyCommentInfo.
     */
    public void addReply(Api_FREETALK_AddCommentParam param, NetworkService.OnResponseListener<Api_POST_ReplyCommentInfo> listener) {
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("param", new Gson().toJson(param));
            service.sendRequest(mContext.getApplicationContext(), "freetalk.addReply", params, 8192, Api_POST_ReplyCommentInfo.class, listener);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends bizType and infoId as plain decimal strings rather than JSON; for example, bizType 2
     * and infoId 1001 become "2" and "1001".
     */
    public void countCommentNum(int bizType, long infoId, NetworkService.OnResponseListener<Api_FREETALK_CommentNumVO> listener) {
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("bizType", String.valueOf(bizType));
            params.put("infoId", String.valueOf(infoId));
            service.sendRequest(mContext.getApplicationContext(), "freetalk.getCommentNum", params, 8192, Api_FREETALK_CommentNumVO.class, listener);
        } catch (Exception ignored) {

        }
    }

    /**
     * Same JSON-in-"param" pattern as addComment; the response is parsed into
     * Api_FREETALK_ReplyCommentInfoList.
     */
    public void getCommentDetail(Api_FREETALK_GetCommentDetailParam param, NetworkService.OnResponseListener<Api_FREETALK_ReplyCommentInfoList> listener) {
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("param", new Gson().toJson(param));
            service.sendRequest(mContext.getApplicationContext(), "freetalk.getCommentDetail", params, 8192, Api_FREETALK_ReplyCommentInfoList.class, listener);
        } catch (Exception ignored) {

        }
    }

    public void getCommentList(Api_FREETALK_GetCommentListParam param, NetworkService.OnResponseListener<Api_FREETALK_CommentInfoList> listener) {
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("param", new Gson().toJson(param));
            service.sendRequest(mContext.getApplicationContext(), "freetalk.getCommentList", params, 8192, Api_FREETALK_CommentInfoList.class, listener);
        } catch (Exception ignored) {

        }
    }

    /**
     * The three ids go as separate string fields and the response is only an Api_BoolResp;
     * praiseToReply below differs only in sending replyId instead of commentId and in the
     * operation name.
     */
    public void praiseToComment(int bizType, long infoId, long commentId, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("bizType", String.valueOf(bizType));
            params.put("infoId", String.valueOf(infoId));
            params.put("commentId", String.valueOf(commentId));
            service.sendRequest(mContext.getApplicationContext(), "freetalk.praiseToComment", params, 8192, Api_BoolResp.class, listener);
        } catch (Exception ignored) {

        }
    }

    public void praiseToReply(int bizType, long infoId, long replyId, NetworkService.OnResponseListener<Api_BoolResp> listener) {
        try {
            NetworkService service = ServiceManager.get().getNetworkService();
            Map<String, String> params = new HashMap<>();
            params.put("bizType", String.valueOf(bizType));
            params.put("infoId", String.valueOf(infoId));
            params.put("replyId", String.valueOf(replyId));
            service.sendRequest(mContext.getApplicationContext(), "freetalk.praiseToReply", params, 8192, Api_BoolResp.class, listener);
        } catch (Exception ignored) {

        }
    }
}
