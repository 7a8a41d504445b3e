/*
 * Static helpers that each build a JkRequest from an API name and string parameters, send it
 * through NetManager and pass the outcome back to the caller. The asynchronous methods subscribe
 * to the Observable from NetManager.request. Each result goes to handleComplete and each Throwable
 * to handleError, which turns it into a code and message for the listener's onError.
 * doFindByUId1AndUId2AndMentorId instead calls NetManager.syncRequest and returns the response,
 * taking no listener. No state is shared apart from the PLATFORM constant, and no scheduler is set
 * here, so callbacks run wherever NetManager's Observable emits.
 */
package com.ixrovo.hm.sdk.android.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.hm.sdk.android.entity.kangaroo.response.Api_KANGAROO_ChatMsgDO_ArrayResp;
import com.ixrovo.hm.sdk.android.entity.kangaroo.response.Api_KANGAROO_QueryDTO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.reqbeens.ConfigQueryBeen;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_FamousItem_ArrayResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_JSONResponse;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend_ArrayResp;
import com.ixrovo.library.net.Api_DOCTOR_AppVersion;
import com.pingan.doctor.entities.Api_DOCTOR_DoctorModification_ArrayResp;
import com.ixrovo.library.net.Api_DOCTOR_SchedulePlus;
import com.pingan.doctor.entities.Api_DOCTOR_SchedulePlus_ArrayResp;
import com.ixrovo.library.net.Api_JSONString;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class DataNetManager {
	/**
	 * Sent as the "platform" parameter by doGetAppVersion, beside the app's version code.
	 */
	static final String PLATFORM = "ANDROID";

	/**
	 * App 端获取系统参数/后台配置
	 *
	 * @param lsn
	 */
	public static void doGetConfigInfo(Context context,  ConfigQueryBeen configQueryBeen ,final OnResponseListener<Api_JSONString> lsn) {
		// configQueryBeen must not be null, because its fields are read here before any request is
		// made. String.valueOf sends each field as text, whatever its type.
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("doctor.getConfigInfo")
				.params("banks", String.valueOf(configQueryBeen.banks))
				.params("department", String.valueOf(configQueryBeen.department))
				.params("jobTitle", String.valueOf(configQueryBeen.jobTitle))
				.params("serviceTel", String.valueOf(configQueryBeen.serviceTel))
				.build();
		// Asks for the raw response String rather than a model class, which is why the success
		// path wraps it by hand below.
		Observable<String> observable = NetManager.request(context, jkRequest, String.class);
		// The first Consumer gets each emitted result and the second gets any failure. The
		// Disposable returned by subscribe is not kept, so the request cannot be cancelled from
		// here.
		observable.subscribe(new Consumer<String>() {
			@Override
			public void accept(String result) throws Exception {
				// Puts the raw string into Api_JSONString.value so the listener receives the type
				// it declared.
				Api_JSONString api_jsonString = new Api_JSONString();
				api_jsonString.value = result;
				handleComplete(api_jsonString, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}

	/**
	 * 通用请求成功回调
	 */
	public static <T> void handleComplete(T response, OnResponseListener<T> listener) {
		// Forwards the result unchanged to the listener, which is not null-checked.
		listener.onComplete(response);
	}

	/**
	 * 通用请求失败回调
	 */
	public static void handleError(Throwable error, OnResponseListener listener) {
		// Error.get converts the Throwable into the SDK's Error object. Its code and message
		// become the onError arguments. The raw OnResponseListener type lets every typed listener
		// in this class share this one handler.
		com.ixrovo.usercenter.sdk.android.entity.Error err = com.ixrovo.usercenter.sdk.android.entity.Error.get(error);
		listener.onError(err.code, err.message);
	}


	/**
	 * 获取App版本号
	 */
	public static void doGetAppVersion(Context context, final OnResponseListener<Api_DOCTOR_AppVersion> lsn) {
		// Besides the fixed "ANDROID" platform, sends the installed app's version code read
		// through LocalUtils.
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("doctor.getAppVersion")
				.params("platform", PLATFORM)
				.params("versionCode", String.valueOf(LocalUtils.getVersionCode(context)))
				.build();
		Observable<Api_DOCTOR_AppVersion> observable = NetManager.request(context, jkRequest, Api_DOCTOR_AppVersion.class);
		observable.subscribe(new Consumer<Api_DOCTOR_AppVersion>() {
			@Override
			public void accept(Api_DOCTOR_AppVersion result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}

	/**
	 * No parameters are sent. The response is parsed straight into the FamousItem array model and
	 * handed to the listener.
	 */
	public static void doListFamousItems(Context context, final OnResponseListener<Api_DOCPLATFORM_FamousItem_ArrayResp> lsn) {
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("docplatform.listFamousItems")
				.build();
		Observable<Api_DOCPLATFORM_FamousItem_ArrayResp> observable = NetManager.request(context, jkRequest, Api_DOCPLATFORM_FamousItem_ArrayResp.class);
		observable.subscribe(new Consumer<Api_DOCPLATFORM_FamousItem_ArrayResp>() {
			@Override
			public void accept(Api_DOCPLATFORM_FamousItem_ArrayResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}


	/**
	 * 添加独立排期
	 *
	 * @param context
	 * @param patientId
	 * @param skuRecordId 订单id，为负数时不传
	 * @param note        备注
	 * @param schedulePlus
	 * @param lsn
	 */
	public static void doAddSchedulePlus(Context context, long patientId, long skuRecordId, String note, Api_DOCTOR_SchedulePlus schedulePlus, final OnResponseListener<Api_StringResp> lsn) {
		// The builder is kept in a variable, not built at once, because skuRecordId and note are
		// added only under the conditions below. fastjson serializes schedulePlus into a JSON
		// string parameter.
		JkRequest.Builder builder = new JkRequest.Builder()
				.apiName("doctor.addSchedulePlus")
				.params("patientId", String.valueOf(patientId))
				.params("schedulePlus", JSON.toJSONString(schedulePlus));
		// Only negative ids are left out, and zero is still sent. For example, -1 adds no
		// parameter, while 0 adds skuRecordId="0".
		if (skuRecordId >= 0) {
			builder.params("skuRecordId", String.valueOf(skuRecordId));
		}
		// The note parameter is omitted entirely unless Const.isValid accepts it.
		if (Const.isValid(note)) {
			builder.params("note", note);
		}
		// build() is called only after both optional parameters have been decided.
		Observable<Api_StringResp> observable = NetManager.request(context, builder.build(), Api_StringResp.class);
		observable.subscribe(new Consumer<Api_StringResp>() {
			@Override
			public void accept(Api_StringResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}


	/**
	 * App 端获取排期医院
	 *
	 * @param context
	 * @param lsn
	 */
	public static void doGetPlusHospital(Context context, final OnResponseListener<Api_DOCTOR_SchedulePlus_ArrayResp> lsn) {
		// Takes no parameters, so the server selects the hospitals without any filter from this
		// side.
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("doctor.getPlusHospital")
				.build();
		Observable<Api_DOCTOR_SchedulePlus_ArrayResp> observable = NetManager.request(context, jkRequest, Api_DOCTOR_SchedulePlus_ArrayResp.class);
		observable.subscribe(new Consumer<Api_DOCTOR_SchedulePlus_ArrayResp>() {
			@Override
			public void accept(Api_DOCTOR_SchedulePlus_ArrayResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}


	/**
	 * 删除排期医院
	 *
	 * @param context
	 * @param hospital
	 * @param lsn
	 */
	public static void doDeletePlusHospital(Context context, String hospital, final OnResponseListener<Api_BoolResp> lsn) {
		// The hospital string is passed through as given, with no check, and the server's boolean
		// reply reaches the listener as Api_BoolResp.
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("doctor.deletePlusHospital")
				.params("hospital", hospital)
				.build();
		Observable<Api_BoolResp> observable = NetManager.request(context, jkRequest, Api_BoolResp.class);
		observable.subscribe(new Consumer<Api_BoolResp>() {
			@Override
			public void accept(Api_BoolResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}


	/**
	 * 获取名医详情页匹配到的审核原因
	 *
	 * @param context
	 * @param lsn
	 */
	public static void doGetListModification(Context context, final OnResponseListener<Api_DOCTOR_DoctorModification_ArrayResp> lsn) {
		// No parameters are sent. The modification list comes back as an array model.
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("doctor.listModification")
				.build();
		Observable<Api_DOCTOR_DoctorModification_ArrayResp> observable = NetManager.request(context, jkRequest, Api_DOCTOR_DoctorModification_ArrayResp.class);
		observable.subscribe(new Consumer<Api_DOCTOR_DoctorModification_ArrayResp>() {
			@Override
			public void accept(Api_DOCTOR_DoctorModification_ArrayResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}


	/**
	 * 获取上传文件token（用户端）
	 *
	 * @param context
	 * @param fileKey 文件名字 包含后缀
	 * @param lsn
	 */
	public static void doGetUserFileToken(Context context, String fileKey, final OnResponseListener<Api_StringResp> lsn) {
		// fileKey is sent unchanged. The token comes back wrapped in Api_StringResp.
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("doctor.getUserFileToken")
				.params("fileKey", fileKey)
				.build();
		Observable<Api_StringResp> observable = NetManager.request(context, jkRequest, Api_StringResp.class);
		observable.subscribe(new Consumer<Api_StringResp>() {
			@Override
			public void accept(Api_StringResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}

	/**
	 * No parameters are sent. Friends are returned as one array model.
	 */
	public static void doGetMessageFriendWithStarFlag(Context context, final OnResponseListener<Api_DOCPLATFORM_MessageFriend_ArrayResp> lsn) {
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("docplatform.getMessageFriendWithStarFlag")
				.build();
		Observable<Api_DOCPLATFORM_MessageFriend_ArrayResp> observable = NetManager.request(context, jkRequest, Api_DOCPLATFORM_MessageFriend_ArrayResp.class);
		observable.subscribe(new Consumer<Api_DOCPLATFORM_MessageFriend_ArrayResp>() {
			@Override
			public void accept(Api_DOCPLATFORM_MessageFriend_ArrayResp result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}

	/**
	 * The patientId argument is sent under the parameter name "userId".
	 */
	public static void doGetMessageFriendByUserId(Context context, long patientId, final OnResponseListener<Api_DOCPLATFORM_MessageFriend> lsn) {
		JkRequest jkRequest = new JkRequest.Builder()
				.apiName("docplatform.getMessageFriendByUserId")
				.params("userId", String.valueOf(patientId))
				.build();
		Observable<Api_DOCPLATFORM_MessageFriend> observable = NetManager.request(context, jkRequest, Api_DOCPLATFORM_MessageFriend.class);
		observable.subscribe(new Consumer<Api_DOCPLATFORM_MessageFriend>() {
			@Override
			public void accept(Api_DOCPLATFORM_MessageFriend result) throws Exception {
				handleComplete(result, lsn);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable err) throws Exception {
				handleError(err, lsn);
			}
		});
	}



	/**
	 * 查询两用户以及关联师徒双方的聊天记录（同步请求）
	 *
	 * @param context
	 * @param user1Id
	 * @param user2Id
	 * @param mentorId
	 * @param lastId        最后一条Msg的Id，不大于0时不传分页位置
	 * @param direction     方向
	 * @param pageSize      每页数量
	 * @param sort          排序
	 * @return
	 */
	 public static Api_KANGAROO_ChatMsgDO_ArrayResp doFindByUId1AndUId2AndMentorId(Context context, long user1Id, long user2Id, long mentorId, long lastId, int direction, int pageSize, int sort) {
		 // Paging and sort options are collected in this DTO, which is serialized into the single
		 // "query" parameter below.
		 Api_KANGAROO_QueryDTO queryDTO = new Api_KANGAROO_QueryDTO();
		 // When lastId is 0 or less, lastMsgId and direction both stay unset, so the first page is
		 // asked for and direction is ignored. For example, lastId=0 with direction=1 sends
		 // neither field, while lastId=57 sends lastMsgId "57" together with direction.
		 if (lastId > 0) {
			 queryDTO.lastMsgId = String.valueOf(lastId);
			 queryDTO.direction = direction;
		 }
		 // limit and sort are set on every call, whatever lastId is.
		 queryDTO.limit = pageSize;
		 queryDTO.sort = sort;
		 // The three user ids are sent as decimal strings, and the serialized DTO goes in "query".
		 JkRequest jkRequest = new JkRequest.Builder()
				 .apiName("kangaroo.findByUId1AndUId2AndMentorId")
				 .params("uid1", String.valueOf(user1Id))
				 .params("uid2", String.valueOf(user2Id))
				 .params("mentorId", String.valueOf(mentorId))
				 .params("query", JSON.toJSONString(queryDTO))
				 .build();
		 // Returns the parsed response straight to the caller instead of using a listener, so the
		 // calling thread waits for the reply.
		 return NetManager.syncRequest(context, jkRequest, Api_KANGAROO_ChatMsgDO_ArrayResp.class);
	 }

    /**
     * 获取弹窗广告信息和简单判断是否需要显示广告
     *
     * @param context
     * @param lastShowTime 上一次显示时间
     * @param lsn
     */
    public static void doShowAdvertisement(Context context, long lastShowTime, final OnResponseListener<Api_DOCPLATFORM_JSONResponse> lsn) {
        // lastShowTime is sent as a decimal string. Whether an ad should be shown is decided from
        // the server's JSON reply, not here.
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.showAdvertisement")
                .params("lastShowTime", String.valueOf(lastShowTime))
                .build();
        Observable<Api_DOCPLATFORM_JSONResponse> observable = NetManager.request(context, jkRequest, Api_DOCPLATFORM_JSONResponse.class);
        // Same pattern as the other async helpers: results go to handleComplete and failures to
        // handleError.
        observable.subscribe(new Consumer<Api_DOCPLATFORM_JSONResponse>() {
            @Override
            public void accept(Api_DOCPLATFORM_JSONResponse result) throws Exception {
                handleComplete(result, lsn);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable err) throws Exception {
                handleError(err, lsn);
            }
        });
    }


}
