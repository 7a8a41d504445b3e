/*
 * Wraps seven docplatform doctor APIs as static calls that return nothing and report back only
 * through the caller's OnResponseListener. Each method builds a JkRequest with the API name and
 * string parameters. It hands the request to NetManager.request along with the response class to
 * decode into, then subscribes two RxJava consumers: the decoded response goes to
 * DataNetManager.handleComplete and any Throwable goes to DataNetManager.handleError, both with
 * the same listener. Form objects are sent as one JSON-text parameter, and the one numeric id is
 * sent as text via String.valueOf. No state is shared between calls.
 */
package com.ixrovo.hm.sdk.android.nettask;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_CmdaDoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.library.net.Api_DOCPLATFORM_DepartmentListResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_HospitalListResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_ModificationForm;
import com.ixrovo.library.net.Api_DOCPLATFORM_SimpleResp;
import com.ixrovo.usercenter.sdk.android.NetManager;

import io.reactivex.functions.Consumer;

/**
 * 医生基本信息相关的接口，请求与响应类型直接透传
 */
public class DoctorInfoNetTask {

    /**
     * 获取医生基本信息
     */
    public static void doGetDoctorInfoV2(Context context, final OnResponseListener<Api_DOCPLATFORM_DoctorResp> lsn) {
        // No parameters are added, so the request carries only the API name.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.getDoctorInfoV2")
                .build();
        // The class argument tells NetManager which type to decode the reply into, and it must
        // match the listener's type parameter because the same object is handed to handleComplete;
        // the result reaches the caller only through lsn, never as a return value.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_DoctorResp.class).subscribe(new Consumer<Api_DOCPLATFORM_DoctorResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_DoctorResp doctorResp) throws Exception {
                // The success path passes the decoded response on unchanged, together with the
                // caller's listener.
                DataNetManager.handleComplete(doctorResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors signalled by the stream land here, so lsn hears about failures through
                // handleError rather than through an exception thrown from this method.
                DataNetManager.handleError(throwable, lsn);
            }
        });

    }

    /**
     * 根据身份证号和名字去查询CMDA系统中医生信息
     */
    public static void doGetDoctorInfoFromCMDA(Context context, String idCard, String name, final OnResponseListener<Api_DOCPLATFORM_CmdaDoctorResp> lsn) {
        // idCard and name are added as given, with no null or format check here.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.getDoctorInfoFromCMDA")
                .params("idCard", idCard)
                .params("name", name)
                .build();
        // Same success and error routing as doGetDoctorInfoV2, but the reply decodes into
        // Api_DOCPLATFORM_CmdaDoctorResp.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_CmdaDoctorResp.class).subscribe(new Consumer<Api_DOCPLATFORM_CmdaDoctorResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_CmdaDoctorResp doctorResp) throws Exception {
                DataNetManager.handleComplete(doctorResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DataNetManager.handleError(throwable, lsn);
            }
        });
    }

    /**
     * 更新医生基本信息
     */
    public static void doUpdateDoctorBasicInfoV2(Context context, Api_DOCPLATFORM_RegistryForm model, final OnResponseListener<Api_DOCPLATFORM_DoctorResp> lsn) {
        // The whole registry form is turned into JSON text with fastjson and sent as the single
        // registryForm parameter, so the server sees the form's serialized property names;
        // renaming a field on the form changes the request.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.updateDoctorBasicInfoV2")
                .params("registryForm", JSON.toJSONString(model))
                .build();
        // Replies decode into the same Api_DOCPLATFORM_DoctorResp type that doGetDoctorInfoV2
        // uses.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_DoctorResp.class).subscribe(new Consumer<Api_DOCPLATFORM_DoctorResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_DoctorResp doctorResp) throws Exception {
                DataNetManager.handleComplete(doctorResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DataNetManager.handleError(throwable, lsn);
            }
        });
    }


    /**
     * 获取医院的列表
     */
    public static void doGetHospitalListByCond(Context context, String cityCode, String provCode, final OnResponseListener<Api_DOCPLATFORM_HospitalListResp> lsn) {
        // The builder adds provCode before cityCode, but the method signature takes cityCode
        // first, so callers pass the city code as the second argument and the province code as the
        // third; swapping them sends each value under the other key.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.getHospitalListByCond")
                .params("provCode", provCode)
                .params("cityCode", cityCode)
                .build();
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_HospitalListResp.class).subscribe(new Consumer<Api_DOCPLATFORM_HospitalListResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_HospitalListResp hospitalListResp) throws Exception {
                DataNetManager.handleComplete(hospitalListResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DataNetManager.handleError(throwable, lsn);
            }
        });

    }


    /**
     * 获取指定医院的科室列表
     */
    public static void doGetDepartmentList(Context context, long hospitalId, final OnResponseListener<Api_DOCPLATFORM_DepartmentListResp> lsn) {
        // hospitalId is a long turned into its decimal text, so 1024 becomes "1024"; zero and
        // negative ids are sent too, with no check.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.getDepartmentList")
                .params("hospitalId", String.valueOf(hospitalId))
                .build();
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_DepartmentListResp.class).subscribe(new Consumer<Api_DOCPLATFORM_DepartmentListResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_DepartmentListResp departmentListResp) throws Exception {
                DataNetManager.handleComplete(departmentListResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DataNetManager.handleError(throwable, lsn);
            }
        });
    }


    /**
     * 用于医生注册
     */
    public static void doRegisterDoctorInfo(Context context, Api_DOCPLATFORM_RegistryForm model, final OnResponseListener<Api_DOCPLATFORM_DoctorResp> lsn) {
        // Registration sends the same form type under the same registryForm key as
        // doUpdateDoctorBasicInfoV2; only the API name differs.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.registerDoctorInfo")
                .params("registryForm", JSON.toJSONString(model))
                .build();
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_DoctorResp.class).subscribe(new Consumer<Api_DOCPLATFORM_DoctorResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_DoctorResp doctorResp) throws Exception {
                DataNetManager.handleComplete(doctorResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DataNetManager.handleError(throwable, lsn);
            }
        });
    }

    /**
     * 修改医生基本信息
     */
    public static void doModifyDoctorInfo(Context context, Api_DOCPLATFORM_ModificationForm model, final OnResponseListener<Api_DOCPLATFORM_SimpleResp> lsn) {
        // The modification form goes out as JSON text under the modificationForm key, and it is a
        // different form type from the registry form.
        final JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.modifyDoctorInfo")
                .params("modificationForm", JSON.toJSONString(model))
                .build();
        // This call decodes into Api_DOCPLATFORM_SimpleResp rather than a doctor object, so lsn
        // receives only that simple reply.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_SimpleResp.class).subscribe(new Consumer<Api_DOCPLATFORM_SimpleResp>() {
            @Override
            public void accept(Api_DOCPLATFORM_SimpleResp simpleResp) throws Exception {
                DataNetManager.handleComplete(simpleResp, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DataNetManager.handleError(throwable, lsn);
            }
        });
    }

}
