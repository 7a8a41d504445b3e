/*
 * Each static call maps to one docplatform quick-reply API: it builds a JkRequest with the API
 * name and string parameters and returns NetManager.request's Observable typed to that API's
 * result. Add and modify both return the reply object, and delete returns a boolean reply. Reorder
 * takes a list and sends it as one JSON array under "params". No state is kept between calls.
 */
package com.pingan.doctor.data.remote.api.service;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReply;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReplyResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_UpdateQuickReplyParam;
import com.ixrovo.usercenter.sdk.android.NetManager;

import java.util.List;

import io.reactivex.Observable;

/**
 * Gateway calls of the doctor's quick replies (常用语): list, add, edit, delete and reorder.
 */
public final class QuickReplyApi {

    private QuickReplyApi() {
    }

    /** 查询常用语 */
    public static Observable<Api_DOCPLATFORM_QuickReplyResult> queryQuickReply() {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.queryQuickReply").build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_QuickReplyResult.class);
    }

    /** 删除常用语 */
    public static Observable<Api_BoolResp> deleteQuickReply(long id) {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.deleteQuickReply")
                .params("id", String.valueOf(id))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_BoolResp.class);
    }

    /** 批量更新常用语（排序） */
    public static Observable<Api_DOCPLATFORM_BaseResultV2> updateQuickReply(List<Api_DOCPLATFORM_UpdateQuickReplyParam> params) {
        // The whole list goes in one request, serialised by fastjson, so an empty list is sent as
        // "[]".
        JkRequest request = new JkRequest.Builder().apiName("docplatform.updateQuickReply")
                .params("params", JSON.toJSONString(params))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class);
    }

    /** 新增常用语 */
    public static Observable<Api_DOCPLATFORM_QuickReply> add(String content, int bizType) {
        // bizType goes as a decimal string beside the content text; content is sent as given, with
        // no check for null or empty.
        JkRequest request = new JkRequest.Builder().apiName("docplatform.addQuickReply")
                .params("content", content)
                .params("bizType", String.valueOf(bizType))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_QuickReply.class);
    }

    /** 修改一条常用语的内容 */
    public static Observable<Api_DOCPLATFORM_QuickReply> update(long id, String content, int bizType) {
        // Unlike add, this names the reply by its id; content and bizType are sent again in full.
        JkRequest request = new JkRequest.Builder().apiName("docplatform.modifyQuickReply")
                .params("id", String.valueOf(id))
                .params("content", content)
                .params("bizType", String.valueOf(bizType))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_QuickReply.class);
    }
}
