/*
 * Declares remote API names and a service whose methods each return an Observable for one call:
 * the unfinished order count, the account balance and user deletion. Only the order count call
 * sends a parameter, while the other two send the API name alone. Each call builds its own
 * request, so nothing is shared between calls.
 */
package com.pingan.doctor.ui.view.usr

import com.ixrovo.component.network.ApiClient
import com.ixrovo.support.util.JsonUtils
import com.pingan.doctor.ui.view.usr.req.DoctorParam
import com.pingan.doctor.ui.view.usr.resp.BalanceInfoResult
import com.pingan.doctor.ui.view.usr.resp.UnfinishedCount
import com.pingan.doctor.ui.view.usr.resp.UsrDeleteResp

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest

import io.reactivex.Observable

/**
 * API names passed to setApiName; each one selects the remote operation that a request invokes.
 */
const val API_NAME_GET_BALANCE = "docplatform.getBalance"
const val API_NAME_GET_UNFINISHED_COUNT = "docplatform.getUnfinishedCount"
const val API_NAME_USER_DELETE = "papaver.userDelete"

/**
 * Each call builds a JkRequest naming one remote API and has ApiClient map the response to the
 * given class.
 */
class UserApiService {

    /**
     * 获取未完成订单
     */
    fun checkWaitOrInProcessOrderList(param: DoctorParam): Observable<UnfinishedCount> {
        val builder = JkRequest.Builder()
        builder.setApiName(API_NAME_GET_UNFINISHED_COUNT)
        // The whole DoctorParam goes as one JSON string under the key param.
        builder.addParam("param", JsonUtils.toJson(param))
        val jkRequest: JkRequest = builder.build()
        return ApiClient.request(jkRequest, UnfinishedCount::class.java)
    }

    /**
     * 获取帐户余额
     */
    fun getBalance(): Observable<BalanceInfoResult> {
        val builder = JkRequest.Builder()
        builder.setApiName(API_NAME_GET_BALANCE)
        val jkRequest: JkRequest = builder.build()
        return ApiClient.request(jkRequest, BalanceInfoResult::class.java)
    }

    /**
     * Same steps as getBalance, with no parameters, under the user delete API name.
     */
    fun userDelete(): Observable<UsrDeleteResp> {
        val builder = JkRequest.Builder()
        builder.setApiName(API_NAME_USER_DELETE)
        val jkRequest: JkRequest = builder.build()
        return ApiClient.request(jkRequest, UsrDeleteResp::class.java)
    }
}
