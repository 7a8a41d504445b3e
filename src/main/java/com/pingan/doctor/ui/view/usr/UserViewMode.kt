package com.pingan.doctor.ui.view.usr

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pingan.doctor.ui.view.usr.model.StepResult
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
    }

    /**
     * 处理金钱
     */
    private fun processMoney(balance: Long?) {
        checkDeleteSteps()
        // A null or non-positive balance counts as a finished check. Any positive balance stops
        // deletion with ERROR_CODE_QUERY_MONEY.
        if (balance != null && balance > 0) {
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
                            }
                        },
                        //Error
                        Consumer<Throwable> {
                            // Transport errors are logged and reported as ERROR_CODE_DELETE_USER.
                            errorLog(ERROR_CODE_DELETE_USER)
                            postError(ERROR_CODE_DELETE_USER)
                        })
    }

    fun checkDeleteSteps() {}
    private fun startDeleteCounter(delay: Long) {
        // delay is in milliseconds.
        mHandler.postDelayed({ updateTimeCounter() }, delay)
    }
    private fun checkConsultOrderStatus() {}
    private fun processConsultOrderResp(needProcessOrder: Int) {
    }

    private fun postError(errorCode: Int = -1) {
        // On the main thread, postValue applies errorCode on a later loop pass, while setValue
        // applies 0 at once. Observers see 0 first, then errorCode.
        deleteUserError.postValue(errorCode)
        deleteUserError.value = 0
    }

    private fun errorLog(errorCode: Int = -1) {
    }

    private fun loadMyConsultOrderUrl() {
    }

    private fun loadDeleteUserContentUrlAndPost() {
    }

    override fun onCleared() {
    }

    private fun parseMoney(money: Long): String {
        return BigDecimal("100").multiply(BigDecimal(money.toInt())).setScale(2, RoundingMode.HALF_UP).toString()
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
