/*
 * Drives the SMS login screen, and the screen sees each result only through the LiveData fields.
 * loadLoginStatus derives one of the status constants from the privacy agreement and the saved
 * session; agreePrivacy stores the agreement and runs it again. requestSmsCode, login and register
 * call NetManager and post its callback result, wrapped in a response with code 0 on success.
 * startSmsCounter runs a 60-second countdown published through smsInfoData. requestUserInfo and
 * requestDoctorInfo fetch through ApiClient on an io thread and set their LiveData on the main
 * thread.
 */
package com.ixrovo.login.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.component.log.AppLogger
import com.ixrovo.component.network.ApiClient
import com.ixrovo.component.privacy.PrivacyAgreementChecker
import com.ixrovo.login.data.source.been.Api_USER_UserBO
import com.ixrovo.login.data.source.been.DocInfoAbstract
import com.ixrovo.login.data.source.been.LoginResponse
import com.ixrovo.login.data.source.been.RegisterResp
import com.ixrovo.login.data.source.been.UserLoginResp
import com.ixrovo.login.ui.been.UserSmsInfo
import com.ixrovo.mobileapi.api.exception.ResponseException
import com.ixrovo.usercenter.sdk.android.NetManager
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Status before the first check. */
const val LOGIN_STATUS_INIT = 0
/** The privacy policy has not been agreed yet. */
const val LOGIN_STATUS_NEED_PRIVACY = 1
/** Agreed, but no valid session: the user logs in on this screen. */
const val LOGIN_STATUS_NOT_LOGIN = 2
/** A saved session exists: the screen routes on at once. */
const val LOGIN_STATUS_LOGGED_IN = 3

/**
 * Ids of the software and privacy protocols; ProtocolType holds 3 and 4 for the others.
 */
const val PROTOCOL_SOFTWARE = 1
const val PROTOCOL_PRIVACY = 2

/** Seconds before another SMS code may be requested. */
private const val SMS_COUNTDOWN_SECONDS = 60

/**
 * Login by SMS code through the account SDK (NetManager keeps the token and uid), registration of
 * unknown numbers, and the user / doctor lookups that decide where the user goes next.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts at LOGIN_STATUS_INIT, so observers get a value before loadLoginStatus has run.
     */
    val loginStatus = MutableLiveData<Int>(LOGIN_STATUS_INIT)
    val smsPasswordData = MutableLiveData<LoginResponse>()
    /**
     * Number to prefill; stays null until loadLoginStatus reads the saved one.
     */
    val phoneNumberData = MutableLiveData<String?>()
    val smsInfoData = MutableLiveData<UserSmsInfo>()
    val userLoginData = MutableLiveData<UserLoginResp>()
    val userRegisterData = MutableLiveData<RegisterResp>()
    val docInfoData = MutableLiveData<DocInfoAbstract?>()
    val userInfoData = MutableLiveData<Api_USER_UserBO>()

    /** Seconds left before the code can be requested again; 0 when it can. */
    @Volatile
    var countdownTime = 0
        private set

    /**
     * Set by setInBackground and reset to false by each loadLoginStatus call.
     */
    private var inBackground = false
    private var smsTimer: CountDownTimer? = null
    /**
     * Phone of the last code request, carried into every UserSmsInfo.
     */
    private var smsPhone: String? = null

    private val appContext get() = getApplication<Application>()

    fun loadLoginStatus() {
        inBackground = false
        // Privacy is checked first, so a user with a saved session who has not agreed still gets
        // LOGIN_STATUS_NEED_PRIVACY.
        val status = when {
            !PrivacyAgreementChecker.isPrivacyAgreed(appContext) -> LOGIN_STATUS_NEED_PRIVACY
            MobileApiConfig.GetInstant().needLogin() -> LOGIN_STATUS_NOT_LOGIN
            else -> LOGIN_STATUS_LOGGED_IN
        }
        // Prefills only when no number is set yet, so a later call does not overwrite a number
        // that is already there.
        if (status == LOGIN_STATUS_NOT_LOGIN && phoneNumberData.value == null) {
            phoneNumberData.value = SharedPreferenceUtil.getMobilePhone(appContext)
        }
        // The status is set last, so an observer reacting to LOGIN_STATUS_NOT_LOGIN already finds
        // the phone number; setValue must run on the main thread.
        loginStatus.value = status
    }

    fun agreePrivacy() {
        PrivacyAgreementChecker.setPrivacyAgreementState(appContext, PrivacyAgreementChecker.STATE_PRIVACY_AGREED)
        // Evaluates the status again at once, so the screen moves on from
        // LOGIN_STATUS_NEED_PRIVACY.
        loadLoginStatus()
    }

    fun setInBackground(background: Boolean) {
        inBackground = background
    }

    fun requestSmsCode(phone: String) {
        smsPhone = phone
        NetManager.getInstance(appContext).doRequestDynamic(phone, "login") { isSuccess, upstreamPhone, smsContent, errorCode, errorMsg ->
            val resp = if (isSuccess) LoginResponse(upstreamPhone ?: "", smsContent ?: "") else LoginResponse()
            // Success is forced to code 0, so observers test for code == 0; on failure the SDK's
            // error code is kept.
            resp.code = if (isSuccess) 0 else errorCode
            resp.errorMsg = errorMsg
            if (!isSuccess) {
                // A failed request stops the countdown, so the user can ask for a code again
                // straight away.
                stopSmsCounter()
            }
            smsPasswordData.postValue(resp)
        }
    }

    fun startSmsCounter() {
        smsTimer?.cancel()
        countdownTime = SMS_COUNTDOWN_SECONDS
        smsInfoData.value = UserSmsInfo(smsPhone, null, countdownTime)
        smsTimer = object : CountDownTimer(SMS_COUNTDOWN_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 59,001 ms left shows 60 and 58,000 ms shows 58, so the shown count
                // does not reach 0 before onFinish.
                countdownTime = ((millisUntilFinished + 999) / 1000).toInt()
                smsInfoData.value = UserSmsInfo(smsPhone, null, countdownTime)
            }

            override fun onFinish() {
                // onFinish clears the timer and publishes 0 through stopSmsCounter.
                stopSmsCounter()
            }
        }.start()
    }

    private fun stopSmsCounter() {
        smsTimer?.cancel()
        smsTimer = null
        countdownTime = 0
        // Uses postValue because stopSmsCounter is also called from the NetManager callback, and
        // postValue works from any thread.
        smsInfoData.postValue(UserSmsInfo(smsPhone, null, 0))
    }

    fun login(phone: String, smsCode: String) {
        NetManager.getInstance(appContext).doLoginByPassword(phone, smsCode) { isSuccess, errorCode, errorMessage ->
            val resp = UserLoginResp()
            resp.code = if (isSuccess) 0 else errorCode
            resp.errorMsg = errorMessage
            // Only the result code is logged.
            AppLogger.getLogger("login_step").log("LoginViewModel.login code=" + resp.code)
            userLoginData.postValue(resp)
        }
    }

    fun register(phone: String, smsCode: String) {
        NetManager.getInstance(appContext).doUserRegister(phone, smsCode, false) { isSuccess, errorCode, errorMsg ->
            val resp = RegisterResp()
            resp.code = if (isSuccess) 0 else errorCode
            resp.errorMsg = errorMsg
            userRegisterData.postValue(resp)
        }
    }

    @SuppressLint("CheckResult")
    fun requestUserInfo() {
        val request = JkRequest.Builder().apiName("user.getUserInfo").build()
        ApiClient.request(request, Api_USER_UserBO::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userInfoData.value = it
            }, {
                val failed = Api_USER_UserBO()
                // Errors that are not ResponseException get code -1; the message is kept either
                // way.
                failed.code = (it as? ResponseException)?.errorCode ?: -1
                failed.errorMsg = it.message
                userInfoData.value = failed
            })
    }

    @SuppressLint("CheckResult")
    fun requestDoctorInfo() {
        val request = JkRequest.Builder().apiName("docplatform.getDoctorInfoAbstract").build()
        ApiClient.request(request, DocInfoAbstract::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                docInfoData.value = it
            }, {
                AppLogger.getLogger("login_step").log("LoginViewModel.requestDoctorInfo error " + it.message)
                // A failure publishes null, so observers of docInfoData must treat null as a
                // failed lookup.
                docInfoData.value = null
            })
    }

    override fun onCleared() {
        // Cancels the timer, so its ticks stop writing LiveData after the model is cleared.
        smsTimer?.cancel()
        super.onCleared()
    }
}

/**
 * Returns a LoginViewModel whatever class modelClass asks for.
 */
class LoginViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel(application) as T
    }
}
