/*
 * Builds one gateway request per call with JkRequest.Builder, naming the gateway API and adding
 * its parameters as strings, then hands it with the application context to NetManager.request,
 * which returns an Observable typed to the expected result class. Callers share the single
 * INSTANCE, and the class keeps no fields, so the calls do not depend on each other's order. Two
 * of the calls put their query object into one "param" key as fastjson JSON. The others send plain
 * fields.
 */
package com.pingan.doctor.data.net.api;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultCaseChangeParam;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultChatQueryParam;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultIMChatResult;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;

import io.reactivex.Observable;

/**
 * Gateway calls of the referral (consult order) screens, as Observables: order detail, chat
 * record pages and case state changes, and a consultation's IM chat record.
 */
public class QuickReplyApi {

    /**
     * The only instance, since the constructor is private; it holds no fields, so any caller can
     * share it.
     */
    public static final QuickReplyApi INSTANCE = new QuickReplyApi();

    private QuickReplyApi() {
    }

    /** 获取转诊单详情 */
    public Observable<Api_DOCPLATFORM_ConsultDetailResult> getConsultDetail(long consultOrderId) {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.getConsultDetail")
                .params("consultOrderId", String.valueOf(consultOrderId))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request,
                Api_DOCPLATFORM_ConsultDetailResult.class);
    }

    /** 分页查询会话内容; a page number or size of zero or less is left out. */
    public Observable<Api_DOCPLATFORM_ConsultChatResult> pageQueryChatData(long consultOrderId, int pageNo, int pageSize) {
        // Only consultOrderId is set on the query object; the paging values go as separate keys
        // beside the JSON, not inside it.
        Api_DOCPLATFORM_ConsultChatQueryParam param = new Api_DOCPLATFORM_ConsultChatQueryParam();
        param.consultOrderId = consultOrderId;
        JkRequest.Builder builder = new JkRequest.Builder().apiName("docplatform.pageQueryChatData")
                .params("param", JSON.toJSONString(param));
        // Example: pageNo 0 and pageSize 20 send only param and pageSize=20, and no pageNo key is
        // added at all.
        if (pageNo > 0) {
            builder.params("pageNo", String.valueOf(pageNo));
        }
        if (pageSize > 0) {
            builder.params("pageSize", String.valueOf(pageSize));
        }
        return NetManager.request(BSBaseApplication.getAppContext(), builder.build(),
                Api_DOCPLATFORM_ConsultChatResult.class);
    }

    /** 转诊单状态变更 */
    public Observable<Api_DOCPLATFORM_BaseResultV2> changeCaseState(long consultOrderId, int state) {
        // The new state travels with the order id inside the JSON-serialised param object, not as
        // a key of its own.
        Api_DOCPLATFORM_ConsultCaseChangeParam param = new Api_DOCPLATFORM_ConsultCaseChangeParam();
        param.consultOrderId = consultOrderId;
        param.state = state;
        JkRequest request = new JkRequest.Builder().apiName("docplatform.changeCaseState")
                .params("param", JSON.toJSONString(param))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class);
    }

    /** 查询问诊的聊天记录; lastId is the id of the last item already loaded, empty for the first page. */
    public Observable<Api_DOCPLATFORM_ConsultIMChatResult> queryConsultChatInfo(long consultOrderId, String lastId, int size) {
        JkRequest.Builder builder = new JkRequest.Builder().apiName("docplatform.queryConsultIMChatInfo")
                .params("consultOrderId", String.valueOf(consultOrderId))
                .params("size", String.valueOf(size));
        // Null and "" both mean the first page, so no lastId key is sent; any other value, such as
        // "m42", goes as lastId=m42.
        if (lastId != null && !lastId.isEmpty()) {
            builder.params("lastId", lastId);
        }
        return NetManager.request(BSBaseApplication.getAppContext(), builder.build(),
                Api_DOCPLATFORM_ConsultIMChatResult.class);
    }
}
