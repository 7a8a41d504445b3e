/*
 * Loads a consult order's chat history in pages and pushes each page to the presenter.
 * queryConsultChatInfo shows the loading view and requests SIZE_PAGE records after a cursor id.
 * When a page comes back full, handleChatResult at once requests the next page using that page's
 * last id, so the whole history loads without user action. A request error goes to handleThrowable
 * and then closes the view.
 */
package com.pingan.doctor.ui.im;

import android.annotation.SuppressLint;

import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.consultim.ChatDataProcessor;
import com.pingan.doctor.data.net.api.QuickReplyApi;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultIMChatResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_IMChatDataDTO;

import com.pingan.doctor.model.BaseModel;
import framework.core.base.mvp.BasePresenterIf;

import java.util.List;

class Model extends BaseModel {
    static final int REQUEST_TYPE_QUERY_CONSULT_CHAT_INFO = 0;
    /**
     * A page of exactly this many records is taken to mean more may follow.
     */
    static final int SIZE_PAGE = 20;
    /**
     * Intent extra key shared with Presenter.start and Presenter.setConsultOrderId.
     */
    static final String KEY_CONSULT_ORDER_ID = "key_consult_order_id";

    private final ModelPresenterIf mPresenter;

    Model(ModelPresenterIf presenter) {
        mPresenter = presenter;
    }

    @Override
    public BasePresenterIf getPresenter() {
        return mPresenter;
    }

    @SuppressLint("CheckResult")
    void queryConsultChatInfo(long consultOrderId, String type) {
        mPresenter.showLoadingView();
        // The second argument is the id of the last record already fetched; the returned
        // subscription is not kept, hence the lint suppression.
        QuickReplyApi.INSTANCE.queryConsultChatInfo(consultOrderId, type, SIZE_PAGE).compose(RxSchedulers.applySchedulers()).subscribe(result -> handleChatResult(consultOrderId, result), this::handleQueryError);
    }

    /**
     * 处理聊天数据回调
     */
    public void handleChatResult(long consultOrderId, Api_DOCPLATFORM_ConsultIMChatResult result) throws Exception {
        if (result.baseResult.isSuccess) {
            // With 20 records, the next request uses the id of record index 19 before this page is
            // processed. A null page, or one with 19 or fewer records, ends the chain.
            if (result.chatData != null && result.chatData.size() == SIZE_PAGE) {
                List<Api_DOCPLATFORM_IMChatDataDTO> chatData = result.chatData;
                Api_DOCPLATFORM_IMChatDataDTO api_DOCPLATFORM_IMChatDataDTO = chatData.get(chatData.size() - 1);
                queryConsultChatInfo(consultOrderId, api_DOCPLATFORM_IMChatDataDTO.id);
            }
            // The raw list is replaced by ChatDataProcessor's output before the presenter stores
            // it.
            result.chatData = ChatDataProcessor.process(result.chatData);
            mPresenter.setImChatResult(result);
            mPresenter.onRequestReceived(REQUEST_TYPE_QUERY_CONSULT_CHAT_INFO);
        }
        // The loading view is dismissed even when the result reports failure, but
        // onRequestReceived fires only on success.
        mPresenter.dismissLoadingView();
    }

    /**
     * 处理错误
     */
    public void handleQueryError(Throwable throwable) throws Exception {
        handleThrowable(throwable);
        // Any request error closes the screen after the throwable is handled.
        mPresenter.finishView();
    }
}
