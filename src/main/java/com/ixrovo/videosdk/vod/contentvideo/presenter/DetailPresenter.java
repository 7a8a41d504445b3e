/*
 * Sends the content page's three requests through ShowRequestService and passes each result to the
 * DetailCallback. The detail is stored in the model on success, the share info for the more menu
 * is stored on success, and the follow or unfollow action changes no model. Each request records
 * the current generation when it starts, so cancelRequests makes every request still in flight
 * stale. release drops the model, callback and context, so later loads return at once and late
 * results reach no one. setModel and setCallback must be called before loadDetail or
 * requestMoreInfo for them to have any effect.
 */
package com.ixrovo.videosdk.vod.contentvideo.presenter;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.Api_HEADLINE_ActionResult;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoDetailResult;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoShareVO;
import com.ixrovo.videosdk.vod.contentvideo.callback.DetailCallback;
import com.ixrovo.videosdk.vod.contentvideo.model.DetailModel;

/**
 * Loads the content video's detail and share info into the model and sends the follow action;
 * each result goes to the callback. Results that arrive after cancelRequests/release are dropped.
 */
public class DetailPresenter {
    private final Object owner;
    private Context context;
    private DetailModel model;
    private DetailCallback<Api_INFOX_InfoDetailResult> callback;
    /** Bumped by cancelRequests: a response of an older generation is ignored. */
    private int generation;

    public DetailPresenter(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void setModel(DetailModel model) {
        this.model = model;
    }

    public void setCallback(DetailCallback<Api_INFOX_InfoDetailResult> callback) {
        this.callback = callback;
    }

    public void loadDetail(final boolean isRefresh) {
        if (context == null || model == null) {
            return;
        }
        // The generation and info id are captured so the response can be matched to this request.
        // Example: a load starts at generation 0, cancelRequests raises it to 1, and the response
        // then finds 0 != 1 and is dropped.
        final int gen = generation;
        final long infoId = model.getInfoId();
        ShowRequestService.getInfoDetail(context, infoId, model.getPageSource(),
                new NetworkService.OnResponseListener<Api_INFOX_InfoDetailResult>() {
                    @Override
                    public void onComplete(boolean isOk, Api_INFOX_InfoDetailResult response, int errorCode, String errorMessage) {
                        // A response is also dropped when the model was released or now holds
                        // another info id, so a slow response for an earlier video cannot
                        // overwrite the current detail.
                        if (gen != generation || model == null || model.getInfoId() != infoId) {
                            return;
                        }
                        // A failed or empty response leaves the previous detail in place but still
                        // reaches the callback with its error.
                        if (isOk && response != null) {
                            model.setDetailResult(response);
                        }
                        if (callback != null) {
                            callback.onDetailResult(isRefresh, response, isOk, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        // Internal errors are reported like a failed completion, with a null
                        // response.
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    public void requestMoreInfo(final boolean open) {
        if (context == null || model == null) {
            return;
        }
        final int gen = generation;
        ShowRequestService.getInfoShare(context, model.getInfoId(),
                new NetworkService.OnResponseListener<Api_INFOX_InfoShareVO>() {
                    @Override
                    public void onComplete(boolean isOk, Api_INFOX_InfoShareVO response, int errorCode, String errorMessage) {
                        // Unlike the detail, the share response is not checked against the info
                        // id.
                        if (gen != generation || model == null) {
                            return;
                        }
                        if (isOk && response != null) {
                            model.setShareInfo(response);
                        }
                        if (callback != null) {
                            callback.onMoreInfoResult(open, response, isOk, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Needs no model, so it works before setModel; only cancelRequests or a released callback
     * keeps its result from being delivered.
     */
    public void follow(long authorId, boolean follow, int bizType) {
        if (context == null) {
            return;
        }
        final int gen = generation;
        ShowRequestService.subscribe(context, authorId, follow, bizType,
                new NetworkService.OnResponseListener<Api_HEADLINE_ActionResult>() {
                    @Override
                    public void onComplete(boolean isOk, Api_HEADLINE_ActionResult response, int errorCode, String errorMessage) {
                        if (gen != generation) {
                            return;
                        }
                        if (callback != null) {
                            callback.onActionResult(response, isOk, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    public void cancelRequests() {
        generation++;
    }

    /**
     * Does not raise the generation: pending detail and share responses stop on the null model,
     * and follow results find no callback.
     */
    public void release() {
        callback = null;
        model = null;
        context = null;
    }
}
