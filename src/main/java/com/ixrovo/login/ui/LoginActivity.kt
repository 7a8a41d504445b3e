/*
 * Runs the SMS-code login screen: the user enters a phone number, confirms and requests a code,
 * then submits it, and LoginViewModel does the network work and reports results through LiveData
 * that observeViewModel routes to the next screen. onCreate builds the view model first, then the
 * views, then the observers, and loadLoginStatus decides at startup between a privacy dialog,
 * staying here, or auto-login routing. A handler-driven countdownTask keeps rescheduling while the
 * view model's countdown is positive, and the smsInfoData observer redraws the resend button and
 * cancels the task at zero. Every jump out of the screen calls ensureStartupInit first and then
 * finishes the activity.
 */
package com.ixrovo.login.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager
import com.ixrovo.component.init.ComponentInitializer
import com.ixrovo.component.log.AppLogger
import com.ixrovo.component.prefs.LoginStepPrefs
import com.ixrovo.component.prefs.NewUserPrefs
import com.ixrovo.component.prefs.ProtocolAgreePrefs
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.ixrovo.component.stack.ActivityStackManager
import com.ixrovo.component.tracker.EventTracker
import com.ixrovo.library.net.ApiCode
import com.ixrovo.login.data.source.been.LoginResponse
import com.ixrovo.login.ui.been.UserSmsInfo
import com.ixrovo.login.ui.callback.PrivacyDialogListener
import com.ixrovo.login.ui.dialog.SmsDialogHelper
import com.ixrovo.login.ui.span.ProtocolLinkMovementMethod
import com.ixrovo.login.ui.span.ProtocolSpanBuilder
import com.ixrovo.login.ui.span.ProtocolSpanListener
import com.ixrovo.login.ui.trace.LoginTracer
import com.ixrovo.login.ui.viewmodel.LOGIN_STATUS_INIT
import com.ixrovo.login.ui.viewmodel.LOGIN_STATUS_NEED_PRIVACY
import com.ixrovo.login.ui.viewmodel.LOGIN_STATUS_NOT_LOGIN
import com.ixrovo.login.ui.viewmodel.LoginViewModel
import com.ixrovo.login.ui.viewmodel.LoginViewModelFactory
import com.ixrovo.login.ui.viewmodel.PROTOCOL_PRIVACY
import com.ixrovo.login.ui.viewmodel.PROTOCOL_SOFTWARE
import com.ixrovo.ui.BaseActivity
import com.ixrovo.ui.state.AppStateMonitor
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils
import com.ixreza.agent.android.harvest.crash.CrashTrail
import com.ixreza.agent.android.instrumentation.Instrumented
import login.module.core.R
import login.module.core.app.LazyInitApplication
import login.module.core.error.ErrorMessages
import login.module.core.monitor.LoginMonitor
import login.module.core.util.PrivacyDialogManager
import com.ixrovo.im.core.xmpp.util.ToastUtil
import login.module.core.util.Tools
import login.module.core.util.UserBitmapUtil

/**
 * Login screen that collects the phone number and SMS code, enforces protocol agreement and
 * forwards each server result to the matching next page.
 */
@Instrumented
class LoginActivity : BaseActivity() {

    /**
     * Created in initData, which onCreate calls before initViews and observeViewModel, since
     * listeners and observers both use it.
     */
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var phoneEditText: EditText
    private lateinit var smsCodeEditText: EditText
    private lateinit var loginButton: TextView
    private lateinit var getCodeButton: TextView
    private lateinit var clearPhoneButton: ImageView
    private lateinit var protocolText: TextView
    private lateinit var protocolCheckBox: CheckBox
    /**
     * Formatted phone number stored when the get-code button is tapped; requestSmsCode,
     * submitLogin and verifySmsCode send this stored value, not whatever the phone field holds
     * later.
     */
    private var phoneNumber: String = ""
    private val smsDialogHelper = SmsDialogHelper()
    /**
     * Lets onResume skip reloading the login status on the first resume, because initData has
     * already loaded it in onCreate.
     */
    private var firstResume = true
    /**
     * Delay in milliseconds between runs of countdownTask once the countdown has started.
     */
    private val countdownInterval = 1000L
    /**
     * Set by initComponent so that ensureStartupInit runs ComponentInitializer only once per
     * activity instance.
     */
    private var startupInitDone = false
    /**
     * Starts false and initViews copies it into the checkbox, so the user must tick the protocol
     * box on every new instance before requesting a code or logging in.
     */
    private var protocolAgreed = false
    /**
     * Created with no looper argument while the activity is being built, so it posts to the main
     * thread's looper and countdownTask may touch the view model there.
     */
    private val handler = Handler()
    private lateinit var toastUtil: ToastUtil

    /**
     * Reposts itself every countdownInterval while loginViewModel.countdownTime is above zero; it
     * never changes views, which updateSmsTimerView does from smsInfoData.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (loginViewModel.countdownTime > 0) {
                startCountdownFor(countdownInterval)
            }
        }
    }

    /**
     * Kept so onDestroy can detach its click listener from the protocol text.
     */
    private var protocolSpanBuilder: ProtocolSpanBuilder? = null

    /**
     * Guards initComponent so the jump methods can call it freely without re-running component
     * setup.
     */
    private fun ensureStartupInit() {
        if (!startupInitDone) {
            initComponent()
        }
    }

    /**
     * Formats the typed number, stores it in phoneNumber and asks for confirmation; requestSmsCode
     * runs only if the user confirms the dialog.
     */
    private fun onGetCodeClick() {
        val phone = phoneEditText.getText().toString()
        phoneNumber = Tools.formatPhoneNumber(phone).trim()
        spmEvent("confirmGetSmsCode", 0)
        smsDialogHelper.showConfirmDialog(this, phoneNumber) {
            requestSmsCode()
        }
    }

    /**
     * Reached only when login reports MOBILE_NOT_REGIST, so the same phone number and code are
     * reused to register the account.
     */
    private fun verifySmsCode() {
        val verifyCode = smsCodeEditText.getText().toString().trim()
        verifyCode.isNotEmpty()
        loginViewModel.register(phoneNumber, verifyCode)
    }

    /**
     * The flag is set before ComponentInitializer.init runs, so a later ensureStartupInit call
     * skips init even if this call throws.
     */
    private fun initComponent() {
        startupInitDone = true
        ComponentInitializer.init(applicationContext)
    }

    private fun jumpToChooseDocType() {
        // Step 2 is stored before leaving so that a later auto-login in checkLoginStatus, which
        // reads step 2, returns the user to the document-type page.
        LoginStepPrefs.saveStep(this, 2)
        ensureStartupInit()
        LoginTracer.trace("LoginActivity.jump2NextPage.choose_doc_type_page")
        val intent = Intent(this, ChooseDocTypeActivity::class.java)
        startActivity(intent)
        // Finishing removes the login screen from the back stack, so Back from the next page does
        // not return here.
        finish()
        AppLogger.getLogger("login_step").log("ChooseDocTypeActivity.jump choose_doc_type_page")
    }

    private fun jumpToOutsideConsult() {
        ensureStartupInit()
        SchemeRouter.getInstance().route(
            SchemeRequest.create {
                setContext(applicationContext)
                // The content parameter is a JSON object selecting the first tab of the
                // outside-consult page.
                setUri(Uri.parse("pajk://outside-consult/open?content={\"name\":\"tab\",\"index\":0}"))
            }
        )
        finish()
    }

    private fun jumpToDoctorHome() {
        ensureStartupInit()
        LoginTracer.trace("LoginActivity.jump2NextPage.doctor_home_page")
        SchemeRouter.getInstance().route(
            SchemeRequest.create {
                setContext(applicationContext)
                // Routes to the home page with index 0; the screen finishes right after routing.
                setUri(Uri.parse("pajk://home/open?content={index:0}"))
            }
        )
        finish()
        AppLogger.getLogger("login_step").log("LoginActivity.jump doctor_home_page")
    }

    private fun openProtocolPage(type: Int) {
        // Any type other than the two protocol constants falls back to the software agreement URL.
        val url = when (type) {
            PROTOCOL_SOFTWARE -> EnvConfigManager.getConfig(EnvConfigKeys.SoftwareAgreementProtocolUrl)
            PROTOCOL_PRIVACY -> EnvConfigManager.getConfig(EnvConfigKeys.UserPrivacyProtocolUrl)
            else -> EnvConfigManager.getConfig(EnvConfigKeys.SoftwareAgreementProtocolUrl)
        }
        val uri = Uri.parse(url)
        // Unlike the jump methods, this does not finish, so the user comes back to the login form
        // after reading the protocol.
        SchemeRouter.getInstance().route(
            SchemeRequest.create {
                setContext(applicationContext)
                setUri(uri)
            }
        )
        AppLogger.getLogger("login_step").log("LoginActivity.jump2PrivacyProtocolPage")
    }

    /**
     * Despite its name it only asks the view model for doctor info; the docInfoData observer then
     * picks the destination, and it is also reached when user info loads fine for a user who is
     * not an outside-consult user.
     */
    private fun onLoginFailed() {
        loginViewModel.requestDoctorInfo()
    }

    /**
     * Checks run in order: protocol agreement (also hiding the keyboard), lazy app init, empty
     * code, then code format; each failure shows a toast and returns before the loading view
     * appears.
     */
    private fun submitLogin() {
        if (!validateProtocolAndHideKeyboard()) {
            return
        }
        (getApplication() as? LazyInitApplication)?.lazyInit()
        val verifyCode = smsCodeEditText.getText().toString().trim()
        if (verifyCode.isEmpty()) {
            toastUtil.showRes(R.string.hint_inout_verify_code)
            return
        }
        if (!Tools.isVerifyCode(verifyCode)) {
            toastUtil.showRes(R.string.verify_code_error)
            return
        }
        showLoadingView(getString(R.string.dlg_msg_logining))
        loginViewModel.login(phoneNumber, verifyCode)
    }

    /**
     * Shows the loading view, sends the request, starts the view model's counter and posts
     * countdownTask with no delay; the loading view is hidden later by handleLoginResponse when
     * smsPasswordData arrives.
     */
    private fun requestSmsCode() {
        if (!validateProtocolAndHideKeyboard()) {
            return
        }
        (getApplication() as? LazyInitApplication)?.lazyInit()
        showLoadingView(getString(R.string.dlg_msg_requesting_dynamic))
        spmEvent("requestDynamicCode", 0)
        loginViewModel.requestSmsCode(phoneNumber)
        loginViewModel.startSmsCounter()
        startCountdownFor(0L)
    }

    /**
     * Registers one observer per LiveData with this activity as owner, so they stop with its
     * lifecycle; any value loginStatus already holds is delivered once the observer becomes
     * active.
     */
    private fun observeViewModel() {
        loginViewModel.loginStatus.observe(
            this,
            Observer {
                checkLoginStatus(it)
            }
        )
        loginViewModel.smsPasswordData.observe(
            this,
            Observer {
                AppLogger.getLogger("login_step").log("LoginActivity.requestSmsPassword.observe")
                handleLoginResponse(it)
            }
        )
        loginViewModel.phoneNumberData.observe(
            this,
            Observer {
                // Null values are skipped so the phone field keeps what the user has already
                // typed.
                if (it != null) {
                    phoneEditText.setText(it)
                }
            }
        )
        loginViewModel.smsInfoData.observe(
            this,
            Observer {
                updateSmsTimerView(it)
            }
        )
        loginViewModel.userLoginData.observe(
            this,
            Observer {
                hideLoadingView()
                LoginMonitor.onLoginResult()
                // On success the flow continues to requestUserInfo and the user is marked as not
                // new; MOBILE_NOT_REGIST turns this login attempt into a registration with the
                // same code.
                if (it.code == 0) {
                    loginViewModel.requestUserInfo()
                    NewUserPrefs.setNewUser(this, false)
                } else {
                    AppLogger.getLogger("login_step").log("LoginActivity.userLoginData error code=" + it.code)
                    if (it.code == ApiCode.MOBILE_NOT_REGIST) {
                        verifySmsCode()
                    } else {
                        toastUtil.showText(ErrorMessages.getMessage(this, it.code))
                    }
                }
            }
        )
        loginViewModel.userRegisterData.observe(
            this,
            Observer {
                hideLoadingView()
                // A successful registration marks the user as new and always goes to the
                // document-type page, never to the home page.
                if (it.code == 0) {
                    toastUtil.showRes(R.string.register_login_success)
                    NewUserPrefs.setNewUser(this, true)
                    jumpToChooseDocType()
                } else {
                    AppLogger.getLogger("login_step").log("LoginActivity.userRegisterData error code=" + it.code)
                    toastUtil.showText(ErrorMessages.getMessage(this, it.code))
                }
            }
        )
        loginViewModel.docInfoData.observe(
            this,
            Observer {
                // A null result, base result or contract info counts as failure or no contract
                // jump; either way the user leaves this screen.
                val isSuccess = it?.baseResult?.isSuccess ?: false
                val jumpContractType = it?.contractInfo?.jumpContractType ?: false
                if (isSuccess) {
                    toastUtil.showRes(R.string.login_success)
                    if (jumpContractType) {
                        jumpToChooseDocType()
                    } else {
                        // Step 3 is saved only on this path, so checkLoginStatus later sends the
                        // user home rather than to the document-type page.
                        LoginStepPrefs.saveStep(this, 3)
                        jumpToDoctorHome()
                    }
                } else {
                    // The failure branch shows the same success toast and goes home, so a failed
                    // doctor-info request still completes the login.
                    toastUtil.showRes(R.string.login_success)
                    jumpToDoctorHome()
                }
            }
        )
        loginViewModel.userInfoData.observe(
            this,
            Observer {
                // Saves the returned bitmap before asking UserBitmapUtil about the user type,
                // which suggests that check reads the saved data; non-outside-consult users and
                // failed requests both continue via onLoginFailed.
                if (it.code == 0) {
                    val bitmap = it.bitmap
                    UserBitmapUtil.saveBitmap(this, bitmap)
                    val isOutsideConsultUser = UserBitmapUtil.isOutsideConsultUser(this)
                    if (isOutsideConsultUser) {
                        jumpToOutsideConsult()
                    } else {
                        onLoginFailed()
                    }
                } else {
                    onLoginFailed()
                }
            }
        )
    }

    private fun showPrivacyPolicy() {
        AppLogger.getLogger("login_step").log("LoginActivity.showPrivacyPolicyDialog")
        // Agreeing hands off to the view model; cancelling finishes the activity, so the user
        // cannot reach the login form without agreeing.
        PrivacyDialogManager.getInstance().showPrivacyDialog(this, object : PrivacyDialogListener {
            override fun onAgree() {
                loginViewModel.agreePrivacy()
                EventTracker.getInstance().apply {
                    setEventId("social_doctor.start_up.yes_agree.1")
                    send()
                }
            }

            override fun cancel() {
                EventTracker.getInstance().apply {
                    setEventId("social_doctor.start_up.sig_out.1")
                    send()
                }
                finish()
            }
        })
    }

    /**
     * Each call posts the same Runnable; updateSmsTimerView and onDestroy remove it.
     */
    private fun startCountdownFor(delay: Long) {
        handler.postDelayed(countdownTask, delay)
    }

    /**
     * Calls initComponent directly rather than through ensureStartupInit, so component setup runs
     * here whatever the flag holds.
     */
    private fun initStartupData() {
        initComponent()
        AppLogger.getLogger("login_step").log("LoginActivity.startupInit")
    }

    private fun updateSmsTimerView(userSmsInfo: UserSmsInfo) {
        // While counterTime is positive the button shows the remaining value and is disabled; at
        // zero it re-enables, clears the entered code and drops every pending handler message,
        // which stops countdownTask.
        if (userSmsInfo.counterTime > 0) {
            getCodeButton.setText(String.format(getString(R.string.ml_resend_sms_tip), userSmsInfo.counterTime))
            getCodeButton.setEnabled(false)
        } else {
            smsCodeEditText.setText("")
            getCodeButton.setText(getString(R.string.ml_get_code))
            getCodeButton.setEnabled(true)
            AppLogger.getLogger("login_step").log("updateSmsTimerView.removeCallbacksAndMessages")
            handler.removeCallbacks(countdownTask)
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun initData() {
        toastUtil = ToastUtil(this)
        // The factory receives the application, so the view model does not hold this activity.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory(getApplication())).get(LoginViewModel::class.java)
        ActivityStackManager.getInstance().addActivity(this)
        // Starts the status check that checkLoginStatus handles once observeViewModel has
        // subscribed.
        loginViewModel.loadLoginStatus()
    }

    private fun initViews() {
        phoneEditText = findViewById(R.id.editTextPhone)
        smsCodeEditText = findViewById(R.id.editTextSmsCode)
        protocolText = findViewById(R.id.tvProtocol)
        protocolCheckBox = findViewById(R.id.protocolCheck)
        clearPhoneButton = findViewById(R.id.ivClearPhone)
        loginButton = findViewById(R.id.btnLogin)
        getCodeButton = findViewById(R.id.get_code_btn)

        val raw = getString(R.string.ml_login_agreement)
        setupProtocolSpan(raw)
        // Syncs the checkbox with protocolAgreed, which is false for a new instance.
        protocolCheckBox.isChecked = protocolAgreed

        phoneEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                smsCodeEditText.requestFocus()
            }
            // Returning false lets the system also handle the action after focus moves to the code
            // field.
            false
        }

        (protocolCheckBox.parent as? View)?.setOnClickListener {
            CrashTrail.getInstance().onClickEventEnter(it as View, LoginActivity::class.java)
            protocolAgreed = !protocolAgreed
            protocolCheckBox.isChecked = protocolAgreed
            EventTracker.getInstance().apply {
                setEventId("social_doctor.sign_up.agreement.1")
                addParam("status", if (protocolAgreed) 1 else 0)
                send()
            }
        }
        // Preferences record only agreement; unticking changes protocolAgreed but never clears the
        // stored mark.
        protocolCheckBox.setOnCheckedChangeListener { _, isChecked ->
            protocolAgreed = isChecked
            if (protocolAgreed) {
                ProtocolAgreePrefs.markAgreed(this)
            }
        }
        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    if (editable.length > 0 && clearPhoneButton.getVisibility() == View.GONE) {
                        clearPhoneButton.setVisibility(View.VISIBLE)
                    } else if (editable.length == 0) {
                        clearPhoneButton.setVisibility(View.GONE)
                    }
                    // Login is enabled only for exactly 11 characters plus a non-empty code, so 10
                    // or 12 characters keep it disabled.
                    loginButton.setEnabled(editable.length > 0 && editable.length == 11 && smsCodeEditText.getText().length > 0)
                }
            }
        })
        smsCodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        smsCodeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitLogin()
            }
            // Returning true consumes every editor action, so the keyboard's default action never
            // runs for the code field.
            true
        }
        smsCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    loginButton.setEnabled(editable.length > 0 && phoneEditText.getText().length == 11)
                }
            }
        })
        loginButton.setOnClickListener {
            CrashTrail.getInstance().onClickEventEnter(it as View, LoginActivity::class.java)
            EventTracker.getInstance().apply {
                setEventId("social_doctor.sign_up.sign_in.1")
                send()
            }
            submitLogin()
        }
        getCodeButton.setOnClickListener {
            CrashTrail.getInstance().onClickEventEnter(it as View, LoginActivity::class.java)
            onGetCodeClick()
        }
        clearPhoneButton.setOnClickListener {
            CrashTrail.getInstance().onClickEventEnter(it as View, LoginActivity::class.java)
            phoneEditText.getText().toString().trim().isNotEmpty()
            phoneEditText.getText().clear()
        }
    }

    /**
     * Turns the two protocol names inside the agreement text into clickable spans whose type
     * selects the URL in openProtocolPage.
     */
    private fun setupProtocolSpan(raw: String) {
        protocolSpanBuilder = ProtocolSpanBuilder(this, raw).apply {
            addSpan(getString(R.string.ml_protocol_software), PROTOCOL_SOFTWARE)
            addSpan(getString(R.string.ml_protocol_privacy), PROTOCOL_PRIVACY)
            setOnSpanClickListener(object : ProtocolSpanListener {
                override fun onSpanClick(itemSpan: String, type: Int) {
                    openProtocolPage(type)
                }
            })
        }
        // The movement method is set before the text so span clicks are delivered.
        protocolText.movementMethod = ProtocolLinkMovementMethod.getInstance()
        protocolText.text = protocolSpanBuilder?.build()
    }

    private fun reloadViewModel() {
        loginViewModel.loadLoginStatus()
    }

    /**
     * NEED_PRIVACY shows the dialog, INIT does nothing and NOT_LOGIN only runs startup init; every
     * other value, null included, is treated as an existing login and routes away at once.
     */
    private fun checkLoginStatus(status: Int?) {
        AppLogger.getLogger("login_step").log("LoginActivity.checkLoginStatus=$status")
        when {
            status != null && status == LOGIN_STATUS_NEED_PRIVACY -> {
                showPrivacyPolicy()
                spmEvent("showPrivacyPolicy", 0)
            }
            status != null && status == LOGIN_STATUS_INIT -> {
                // no action for this status
            }
            status != null && status == LOGIN_STATUS_NOT_LOGIN -> initStartupData()
            else -> {
                initStartupData()
                // Order of checks: outside-consult users first, then a saved step of 2, otherwise
                // the home page.
                if (UserBitmapUtil.isOutsideConsultUser(this)) {
                    jumpToOutsideConsult()
                } else if (LoginStepPrefs.getStep(this) == 2) {
                    jumpToChooseDocType()
                } else {
                    jumpToDoctorHome()
                }
                spmEvent("autoLogin", 0)
                LoginMonitor.onAutoLogin()
            }
        }
    }

    /**
     * Hides the keyboard for whichever of the two fields owns it before the agreement check, so
     * the keyboard is dismissed even when the method returns false.
     */
    private fun validateProtocolAndHideKeyboard(): Boolean {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive()) {
            if (manager.isActive(phoneEditText)) {
                manager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0)
            } else if (manager.isActive(smsCodeEditText)) {
                manager.hideSoftInputFromWindow(smsCodeEditText.getWindowToken(), 0)
            }
        }
        if (!protocolAgreed) {
            // Shows a warning toast and blocks the caller until the protocol box is ticked.
            toastUtil.showTextWithType("你还未同意协议", 1)
            return false
        }
        return true
    }

    /**
     * Hides the loading view that requestSmsCode showed and passes the response to the dialog
     * helper with an empty callback.
     */
    private fun handleLoginResponse(it: LoginResponse) {
        hideLoadingView()
        phoneNumber.isNotEmpty()
        smsDialogHelper.handleSmsResponse(this, it) { }
    }

    /**
     * Resets the configuration to defaults on every call, so values such as the system font scale
     * are replaced by defaults in all resources this activity loads.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        return resources
    }

    /**
     * Order matters: setContentView before initViews for findViewById, and initData before
     * initViews because listeners use toastUtil and loginViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(LoginActivity::class.java.name)
        super.onCreate(savedInstanceState)
        LoginTracer.trace("LoginActivity.onCreate")
        setContentView(R.layout.ac_login)
        initData()
        initViews()
        observeViewModel()
        AppLogger.getLogger("login_step").log("LoginActivity.onCreate")
        EventTracker.getInstance().apply {
            setEventId("social_doctor.sign_up.0.0")
            send()
        }
        ActivityInfo.endTraceActivity(LoginActivity::class.java.name)
    }

    /**
     * Removing all handler messages stops countdownTask from running after destruction, and
     * detaching the span listener drops the span builder's reference to this activity.
     */
    override fun onDestroy() {
        PrivacyDialogManager.getInstance().dismiss()
        handler.removeCallbacksAndMessages(null)
        AppStateMonitor.release()
        protocolSpanBuilder?.setOnSpanClickListener(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.getLogger("login_step").log("LoginActivity.onNewIntent")
    }

    /**
     * Later resumes, such as returning from a protocol page, reload the login status so a change
     * made elsewhere is routed again.
     */
    override fun onResume() {
        ActivityInfo.resumeActivity(LoginActivity::class.java.name, LoginActivity::class.java.name)
        super.onResume()
        AppLogger.getLogger("login_step").log("LoginActivity.onResume")
        LoginTracer.trace("LoginActivity.onResume")
        if (firstResume) {
            firstResume = false
            ActivityInfo.endResumeTrace(LoginActivity::class.java.name)
        } else {
            reloadViewModel()
            ActivityInfo.endResumeTrace(LoginActivity::class.java.name)
        }
    }
    override fun onStop() {
        ActivityInfo.stopActivity()
        super.onStop()
        // The view model is told about backgrounding only when the whole app has left the
        // foreground, not when another activity of the app covers this one.
        if (!AppStateMonitor.isAppForeground()) {
            loginViewModel.setInBackground(true)
        }
    }

    override fun finish() {
        // The finish trace is recorded after the base call, and it runs on every jump because each
        // one calls finish.
        super.finish()
        ActivityInfo.finishActivity(LoginActivity::class.java.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(LoginActivity::class.java.name)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        AppStaticUtils.onAppRestart(LoginActivity::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(LoginActivity::class.java.simpleName)
        super.onStart()
        ActivityInfo.endStartTrace(LoginActivity::class.java.simpleName)
    }
}
