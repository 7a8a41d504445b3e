package com.pingan.doctor.ui.view.usr

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.doctor.base.session.DoctorSessionManager
import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager
import com.pingan.doctor.ui.view.usr.model.StepResult
import com.pingan.doctor.ui.view.usr.req.DoctorParam
import com.pingan.doctor.ui.view.usr.resp.UsrDeleteResp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Runs the account-deletion checks. deleteStep.stepCount counts unfinished checks, and the account
 * is deleted when it reaches zero.
 */
class UserViewMode : ViewModel() {

    /**
     * 计数定时器延迟
     */
    var timeCounterDelay = TIME_COUNTER_DELAY

    var timeCounter = MutableLiveData<Int>()

    var deleteUserResp = MutableLiveData<Boolean>()

    var deleteStep = StepResult()
    var deleteUserStep = MutableLiveData<StepResult>()

    var deleteUserError = MutableLiveData<Int>()

    var mHandler: Handler = Handler(Looper.getMainLooper())

    var userApiService = UserApiService()

    var mDisposable: CompositeDisposable = CompositeDisposable()

    private fun isAssistantDoctor(): Boolean {
        // Always false.
        return false
    }

    /** Errors of the checks (ERROR_CODE_*); 0 right after each. */
    fun modeLiveData(): LiveData<Int> = deleteUserError

    /** Seconds since the screen opened, up to timeCounterDelay. */
    fun counterLiveData(): LiveData<Int> = timeCounter

    /** true once the account is deleted, false when the server refused. */
    fun flagLiveData(): LiveData<Boolean> = deleteUserResp

    fun stepResultLiveData(): LiveData<StepResult> = deleteUserStep

    /** Screen start: publishes the first step with the agreement page and starts the counter. */
    fun startDeleteUserTask() {
        loadMyConsultOrderUrl()
        loadDeleteUserContentUrlAndPost()
        onStart()
        startDeleteCounter(1000)
    }

    /** The delete button: runs the checks; the account is deleted once all are passed. */
    fun startStepAndCheckDelete() {
        checkDeleteStepsByUser()
    }

    /** The user confirmed in the last dialog. */
    fun startUserDelete() {
        doDeleteUser()
    }

    fun onStart() {
        // Resets the tick counter. deleteUserStep gets the same StepResult instance, so later
        // changes to deleteStep show through it.
        timeCounter.value = 0
        deleteUserStep.value = deleteStep
    }

    /**
     * 用户触发【删除按钮】处理逻辑
     */
    fun checkDeleteStepsByUser() {
        checkDeleteSteps()
    }

    /**
     * 查询钱包余额
     */
    private fun doCheckMoney() {
        mDisposable.add(userApiService.getBalance()
                .map(BalanceMapper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BalanceConsumer(this), BalanceErrorConsumer(this)))
    }

    /**
     * 处理金钱
     */
    internal fun processMoney(balance: Long?) {
        // A null or non-positive balance counts as a finished check. Any positive balance stops
        // deletion with ERROR_CODE_QUERY_MONEY and shows the money dialog (withdraw, or give the
        // balance up, which counts the check as finished).
        if (balance != null && balance > 0) {
            deleteStep.step = UserStep.STEP_MONEY_CHECK
            deleteStep.money = parseMoney(balance)
            deleteStep.title = "账户余额提醒"
            deleteStep.detail = "“我的-钱包”（余额 ${deleteStep.money} 元）"
            deleteUserStep.value = deleteStep
            postError(ERROR_CODE_QUERY_MONEY)
        } else {
            postDeleteStep()
        }
    }

    /**
     * 更新计数判断是否可以删除了
     */
    fun updateStepAndCheckDelete() {
        // Throws if stepCount has no value. Deletion fires only when the count lands exactly on
        // zero (1 → 0). Going from 0 to -1 does not delete.
        deleteStep.stepCount.setValue(deleteStep.stepCount.value!! - 1) // 完成了一个任务
        if (deleteStep.stepCount.value == 0) {
            doDeleteUser() // 删除账号
        }
    }

    /**
     * 更新计数判断执行的结果
     */
    private fun postDeleteStep() {
        deleteStep.stepCount.setValue(deleteStep.stepCount.value!! - 1) // 完成了一个任务
        // Unlike updateStepAndCheckDelete, any count at or below zero publishes the step.
        if (deleteStep.stepCount.value!! <= 0) {
            deleteStep.step = UserStep.STEP_DELETE_USER
            deleteUserStep.value = deleteStep
        }
    }

    @SuppressLint("CheckResult")
    fun doDeleteUser() {
        userApiService.userDelete()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //Result
                        Consumer<UsrDeleteResp> { resp ->
                            if (resp.baseResult?.isSuccess == true) {
                                deleteUserResp.value = true // 注销账号成功
                            } else {
                                deleteStep.needDeleteUser.setValue(false)
                                deleteUserResp.value = false // 注销账号失败
                            }
                        },
                        //Error
                        Consumer<Throwable> {
                            // Transport errors are logged and reported as ERROR_CODE_DELETE_USER.
                            errorLog(ERROR_CODE_DELETE_USER)
                            postError(ERROR_CODE_DELETE_USER)
                        })
    }

    /** Two checks run in turn: unfinished consult orders, then the wallet balance. */
    fun checkDeleteSteps() {
        deleteStep.step = UserStep.STEP_INIT
        updateDeleteStep(2)
        checkConsultOrderStatus()
    }
    private fun startDeleteCounter(delay: Long) {
        // delay is in milliseconds; the counter ticks until it reaches timeCounterDelay.
        mHandler.postDelayed({
            updateTimeCounter()
            if ((timeCounter.value ?: 0) < timeCounterDelay) {
                startDeleteCounter(delay)
            }
        }, delay)
    }
    private fun checkConsultOrderStatus() {
        val param = DoctorParam()
        param.doctorId = DoctorSessionManager.getInstance().getDoctorId()
        param.entranceDoctorId = DoctorSessionManager.getInstance().getMentorId()
        param.doctorType = if (isAssistantDoctor()) 1 else 0
        mDisposable.add(userApiService.checkWaitOrInProcessOrderList(param)
                .map(ConsultOrderCountMapper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsultOrderStatusConsumer(this), ConsultOrderErrorConsumer(this)))
    }
    /** Orders still waiting or in progress stop deletion and show the order dialog. */
    internal fun processConsultOrderResp(needProcessOrder: Int) {
        if (needProcessOrder > 0) {
            deleteStep.step = UserStep.STEP_ORDER_CHECK
            deleteStep.title = "您有未完成的问诊订单"
            deleteStep.detail = "您还有${needProcessOrder}个待处理或进行中的问诊订单，请处理完成后再注销账号。"
            deleteStep.data = SERVICE_CATEGORY_CONSULT
            deleteUserStep.value = deleteStep
            postError(ERROR_CODE_QUERY_ORDER)
        } else {
            postDeleteStep()
            doCheckMoney()
        }
    }

    private fun postError(errorCode: Int = -1) {
        // On the main thread, postValue applies errorCode on a later loop pass, while setValue
        // applies 0 at once. Observers see 0 first, then errorCode.
        deleteUserError.postValue(errorCode)
        deleteUserError.value = 0
    }

    private fun errorLog(errorCode: Int = -1) {
        android.util.Log.e("deleteUsr", "delete user step failed, errorCode = $errorCode")
    }

    private fun loadMyConsultOrderUrl() {
        deleteStep.myConsultOrderUrl = EnvConfigManager.getConfig(EnvConfigKeys.myConsultOrder)
    }

    /** The agreement page goes out with the first published step. */
    private fun loadDeleteUserContentUrlAndPost() {
        deleteStep.deleteUserContentUrl = EnvConfigManager.getConfig(EnvConfigKeys.userDelete)
    }

    override fun onCleared() {
        mHandler.removeCallbacksAndMessages(null)
        mDisposable.clear()
    }

    private fun parseMoney(money: Long): String {
        // The balance is in fen: 1234 gives "12.34".
        return BigDecimal(money).divide(BigDecimal("100")).setScale(2, RoundingMode.HALF_UP).toString()
    }

    private fun updateTimeCounter() {
        // A missing value counts as 0, so the first tick gives 1.
        timeCounter.value = (timeCounter.value ?: 0) + 1
    }

    private fun updateDeleteStep(stepCount: Int) {
        deleteStep.stepCount.setValue(stepCount)
    }

    private fun updateStepAndCheckNext() {
        deleteStep.stepCount.setValue(deleteStep.stepCount.value!! + 1)
    }
}
