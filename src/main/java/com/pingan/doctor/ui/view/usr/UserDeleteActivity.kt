/*
 * Drives the account deletion screen: an agreement WebView, a delete button and a chain of
 * dialogs, all fed by a UserViewMode. onCreate sets the layout, binds the views, creates the view
 * model, observes its four LiveData streams and starts the deletion task. Each step result enables
 * the button and, by its code, loads the agreement or shows the consult-order, balance or final
 * confirm dialog. The dialogs call back into the view model or route away. The boolean result
 * either logs out to the login screen or shows a failure toast, and counter values rewrite the
 * button label.
 */
package com.pingan.doctor.ui.view.usr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.pingan.doctor.R
import com.pingan.doctor.ui.activities.BaseActivity
import com.pingan.doctor.ui.view.usr.dialog.MoneyAlertDialog
import com.pingan.doctor.ui.view.usr.model.StepResult
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented

import foundation.ui.widget.common.dialog.MessageDialog
import foundation.ui.widget.common.dialog.MessageDialog.Align
import foundation.ui.widget.common.dialog.MessageDialog.LayoutStyle
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.pingan.papd.utils.Utility
import foundation.business.analytics.page.tracker.ActivityTracker

@Instrumented
class UserDeleteActivity : BaseActivity() {
    /**
     * Shows the agreement page whose URL comes with the first step.
     */
    private var deleteUserContent: WebView? = null
    /**
     * Starts the step sequence on click, gets its label from the counter, and is enabled again on
     * every step result.
     */
    private var deleteUserActionButton: TextView? = null

    /**
     * The dialogs are kept in fields so that a later result can dismiss them, as the confirm
     * dialog is after a successful deletion.
     */
    private var mConsultOrderDialog: MessageDialog? = null
    private var mConfirmDialog: MessageDialog? = null
    private var mMoneyDialog: MoneyAlertDialog? = null

    /**
     * Builds the mine-page scheme (tab 3) and sends it to the scheme router.
     */
    internal fun getMinePage() {
        val uri = buildMyMainPageScheme()
        SchemeRouter.getInstance().dispatch(SchemeRequest.create(MinePageSchemeInit(this, uri)))
    }

    /**
     * Set in initViewMode during onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mViewMode: UserViewMode

    @SuppressLint("CheckResult")
    internal fun processDeleteUserResultOrLogout(usrDeleted: Boolean) {
        if (usrDeleted) {
            ToastUtil.showSuccess(this, "注销成功")
            mConfirmDialog?.dismiss()
            Utility.jumpToLogoActivity(this)
            finish()
        } else {
            ToastUtil.show(this, "注销失败", 0)
        }
    }

    override fun getAppContext(): Context {
        return applicationContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The start and end trace calls bracket the whole of onCreate so that the agent times the
        // full screen setup.
        ActivityInfo.startTraceActivity("com.pingan.doctor.ui.view.usr.UserDeleteActivity")
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because findViewById looks up views in it.
        setContentView(R.layout.ac_usr_delete_layout)
        initViews()
        updateTitleBar()
        initViewMode()
        ActivityTracker.register(this)
        ActivityInfo.endTraceActivity("com.pingan.doctor.ui.view.usr.UserDeleteActivity")
    }

    private fun initViews() {
        deleteUserContent = findViewById(R.id.contract_content) as WebView
        deleteUserActionButton = findViewById(R.id.submit_sign) as TextView
        initWebView()

        deleteUserActionButton?.setOnClickListener(DeleteButtonClickListener(this))
    }

    private fun initWebView() {
        // JavaScript stays off; wide viewport with overview mode fits the agreement page to the
        // screen width.
        val settings = deleteUserContent?.settings
        settings?.javaScriptEnabled = false
        settings?.setSupportZoom(true) // 支持缩放
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings?.builtInZoomControls = false
        settings?.defaultTextEncodingName = "utf-8"
        settings?.useWideViewPort = true
        settings?.databaseEnabled = true
        settings?.domStorageEnabled = true
        settings?.loadWithOverviewMode = true
        settings?.loadsImagesAutomatically = true
        // Without this client, link taps could open outside the view.
        deleteUserContent?.webViewClient = DeleteUserWebViewClient()
    }

    private fun updateTitleBar() {
        getTitleBar()?.setTitle("注销账号")
    }

    private fun initViewMode() {
        mViewMode = UserViewMode()
        mViewMode.apply {
            modeLiveData().observe(this@UserDeleteActivity, ModeObserver(this@UserDeleteActivity))
            counterLiveData().observe(this@UserDeleteActivity, CounterObserver(this@UserDeleteActivity))
            flagLiveData().observe(this@UserDeleteActivity, FlagObserver(this@UserDeleteActivity))
            stepResultLiveData().observe(this@UserDeleteActivity, StepResultObserver(this@UserDeleteActivity))
            // Starts the deletion flow only after the four observers are registered on this
            // activity's lifecycle.
            startDeleteUserTask()
        }
    }

    /**
     * For example, a counter of 5 gives the text "5 " followed by the fixed label.
     */
    internal fun updateDeleteAction(counter: Int) {
        deleteUserActionButton?.text = "$counter 注销账号"
    }

    /**
     * An empty URL is ignored, so the view keeps whatever it already shows.
     */
    private fun onLoadDeleteUserContent(url: String) {
        if (url.isNotEmpty()) {
            deleteUserContent?.loadUrl(url)
        }
    }

    /**
     * The index goes into the tab query parameter; buildMyMainPageScheme passes 3, so the URI ends
     * with "?tab=3".
     */
    private fun buildMainPageScheme(pageIndex: Int): String {
        return "doctorapp://www.doctor.example/main?tab=$pageIndex"
    }

    private fun buildMyMainPageScheme(): String {
        return buildMainPageScheme(3)
    }

    /**
     * Confirm calls DeleteConfirmDialogListener, which starts the deletion; the dialog is
     * dismissed later in processDeleteUserResultOrLogout on success.
     */
    private fun showDeleteConfirmDialog() {
        mConfirmDialog = MessageDialog(this, LayoutStyle.Slide, Align.Center).apply {
            confirmText = "注销"
            cancelText = "取消"
            content = "注销后，您的所有个人信息都将被删除，且将无法恢复，同时您的账号也将无法再次使用。"
            title = "注销提醒"
            autoDismissAfterClick = false
            isMaskCanCancel = true
            cancelHeight = 48
            setTextContentAlign(Align.Center)
            registerListener(DeleteConfirmDialogListener(this@UserDeleteActivity))
            show()
        }
    }

    /**
     * Title and body come from the step; confirm leads to goConsultOrderPage with this same step.
     */
    private fun showConsultOrderDialog(step: StepResult) {
        mConsultOrderDialog = MessageDialog(this, LayoutStyle.Slide, Align.Center).apply {
            cancelText = "取消"
            confirmText = "查看"
            title = step?.title
            content = step?.detail
            autoDismissAfterClick = false
            isMaskCanCancel = true
            setTextContentAlign(Align.Center)
            registerListener(ConsultOrderDialogListener(this@UserDeleteActivity, step))
            show()
        }
    }

    /**
     * Places the given text inside fixed wording, then a line break and a second line of help
     * text.
     */
    private fun buildMoneyContent(money: String): CharSequence {
        val builder = StringBuilder()
        builder.append("示例APP目前不支持处理以下问题，请前往").append(money)
                .append("设置页使用“提现”功能，提现金额打入微信后，再来注销账号。")
                .append("\n")
                .append("（提现遇到其他问题？可致电医生客服：400-000-0000）")
        return builder.toString()
    }

    private fun showCheckUserMoneyDialog(step: StepResult) {
        // step.detail is cast to String, so a null or non-String detail throws before the dialog
        // is built.
        mMoneyDialog = MoneyAlertDialog(this@UserDeleteActivity, step?.title, buildMoneyContent(step?.detail as String), "去微信提现", "取消").apply {
            // The buttons do not close the dialog by themselves.
            setCancelListener {
                dismiss()
                GiveUpAction(this@UserDeleteActivity)()
            }
            // Confirm dismisses, then runs BalanceCheckAction, which routes to the mine page and
            // finishes this screen.
            setConfirmListener {
                dismiss()
                BalanceCheckAction(this@UserDeleteActivity)()
            }
            show()
        }
    }

    /**
     * Sends the order-list scheme with extra data "orderState = 2;categoryId = " plus step.data,
     * then finishes this screen. step.data must be a non-null String, or the cast throws.
     */
    internal fun goConsultOrderPage(step: StepResult) {
        val url = "doctorapp://www.doctor.example/consultation/order/list"
        SchemeRouter.getInstance().dispatch(SchemeRequest.create(ConsultOrderSchemeInit(url, this@UserDeleteActivity, "orderState = 2;categoryId = ${step?.data as String}")))
        this@UserDeleteActivity.finish()
    }

    /**
     * Every step result enables the button first. A step code of 0 loads the agreement URL when it
     * is present and not empty, and no dialog opens for it. Codes 1, 2 and 3 open the
     * consult-order, balance and final confirm dialogs. Any other code only enables the button.
     * For example, a step of 2 opens the balance dialog built from its title and detail.
     */
    internal fun processUserDeleteStep(step: StepResult) {
        deleteUserActionButton?.isEnabled = true
        // The first step brings the agreement page.
        if (step.step == UserStep.STEP_INIT) step.deleteUserContentUrl?.let { onLoadDeleteUserContent(it) }
        when (step?.step) {
            UserStep.STEP_ORDER_CHECK -> {
                showConsultOrderDialog(step)
            }
            UserStep.STEP_MONEY_CHECK -> {
                showCheckUserMoneyDialog(step)
            }
            UserStep.STEP_DELETE_USER -> {
                showDeleteConfirmDialog()
            }
            else -> {}
        }
    }


}
