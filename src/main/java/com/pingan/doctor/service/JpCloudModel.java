/*
 * Sends the consult requests that go with a cloud call: creating an audio or video child consult,
 * then starting, finishing, cancelling or rejecting it. The create calls read the parent consult
 * ID from ImConst and store the server's new ID in the presenter through setAVConsultId. Every
 * later call reads that stored ID back through getAVConsultId, so a create must have completed
 * before the others carry the right ID. All requests use the presenter's Android context through
 * NetManager.
 */
package com.pingan.doctor.service;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_GHIBLI_ApiResult;
import com.ixrovo.library.net.Api_GHIBLI_ChildConsultParam;
import com.ixrovo.library.net.Api_GHIBLI_ConsultFinishParam;
import com.ixrovo.library.net.Api_GHIBLI_ConsultStartParam;
import com.ixrovo.library.net.Api_GHIBLI_CreateConsultResult;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.utils.ImConst;

import io.reactivex.functions.Consumer;

class JpCloudModel extends BaseModel {
    protected static final String TAG = JpCloudModel.class.getSimpleName();


    /**
     * Shared with JpCloudPresenter, which holds the consult ID between calls and supplies the
     * context for requests.
     */
    private IJpCloudPresenter mPresenter;

    JpCloudModel(IJpCloudPresenter Presenter) {
        mPresenter = Presenter;
    }

    protected void createAudioConsult() {
        // Parameters are serialized with fastjson into a single "param" string, and the channel
        // value is fixed. On success the returned consultId overwrites any earlier one, so a
        // second create replaces the ID that later start and finish requests send.
        Api_GHIBLI_ChildConsultParam param = new Api_GHIBLI_ChildConsultParam();
        param.parentConsultId = ImConst.get().getConsultId();
        param.channel = "YS_APP";

        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("ghibli.createAudioConsult")
                .params("param", JSON.toJSONString(param))
                .build();

        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_GHIBLI_CreateConsultResult.class)
                .subscribe(new Consumer<Api_GHIBLI_CreateConsultResult>() {
                    @Override
                    public void accept(Api_GHIBLI_CreateConsultResult api_ghibli_createConsultResult) throws Exception {
                        mPresenter.setAVConsultId(api_ghibli_createConsultResult.consultId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Same flow as createAudioConsult, with only the API name differing; JpCloudPresenter picks
     * between them using isVideoCall.
     */
    protected void createVideoConsult() {
        Api_GHIBLI_ChildConsultParam param = new Api_GHIBLI_ChildConsultParam();
        param.parentConsultId = ImConst.get().getConsultId();
        param.channel = "YS_APP";

        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("ghibli.createVideoConsult")
                .params("param", JSON.toJSONString(param))
                .build();

        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_GHIBLI_CreateConsultResult.class)
                .subscribe(new Consumer<Api_GHIBLI_CreateConsultResult>() {
                    @Override
                    public void accept(Api_GHIBLI_CreateConsultResult api_ghibli_createConsultResult) throws Exception {
                        mPresenter.setAVConsultId(api_ghibli_createConsultResult.consultId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Reject and cancel send the ID as a plain consultId string, so an ID of 42 goes as "42". If
     * no create has succeeded, the presenter's field still holds the long default of 0, and 0 is
     * what gets sent.
     */
    protected void rejectConsult() {
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("ghibli.rejectConsult")
                .params("consultId", String.valueOf(mPresenter.getAVConsultId()))
                .build();

        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_GHIBLI_ApiResult.class)
                .subscribe(new Consumer<Api_GHIBLI_ApiResult>() {
                    @Override
                    public void accept(Api_GHIBLI_ApiResult api_ghibli_apiResult) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    protected void cancelConsult() {
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("ghibli.cancelConsult")
                .params("consultId", String.valueOf(mPresenter.getAVConsultId()))
                .build();

        // On success the response is ignored; only failures go to handleThrowable.
        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_GHIBLI_ApiResult.class)
                .subscribe(new Consumer<Api_GHIBLI_ApiResult>() {
                    @Override
                    public void accept(Api_GHIBLI_ApiResult api_ghibli_apiResult) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * duration comes from JpCloudPresenter.getDuration, which is the current time in seconds minus
     * the call's talking-begin time. It goes into consultPeriod alongside the stored consult ID.
     */
    protected void finishConsult(long duration) {
        Api_GHIBLI_ConsultFinishParam param = new Api_GHIBLI_ConsultFinishParam();
        param.consultId = mPresenter.getAVConsultId();
        param.consultPeriod = duration;

        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("ghibli.finishConsult")
                .params("param", JSON.toJSONString(param))
                .build();

        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_GHIBLI_ApiResult.class)
                .subscribe(new Consumer<Api_GHIBLI_ApiResult>() {
                    @Override
                    public void accept(Api_GHIBLI_ApiResult api_ghibli_apiResult) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Runs once per call, when the call state first reaches 3; JpCloudPresenter's mIsTalking guard
     * stops it from repeating on later updates.
     */
    protected void startConsult() {
        Api_GHIBLI_ConsultStartParam param = new Api_GHIBLI_ConsultStartParam();
        param.consultId = mPresenter.getAVConsultId();

        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("ghibli.startConsult")
                .params("param", JSON.toJSONString(param))
                .build();

        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_GHIBLI_ApiResult.class)
                .subscribe(new Consumer<Api_GHIBLI_ApiResult>() {
                    @Override
                    public void accept(Api_GHIBLI_ApiResult api_ghibli_apiResult) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Exposes this model's presenter through the BaseModel contract.
     */
    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
