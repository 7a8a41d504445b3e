/*
 * Lets the user pick one of two doctor contract types, agree to the matching protocol, and save
 * the choice to the server. Tapping a card calls showSelectedType, which sets officeType (1 for
 * famous doctor, 2 for specialist) and rebuilds the clickable protocol text. The confirm button
 * runs submitContractType, which returns early unless agreed is true, then sends officeType
 * through the docplatform.saveContractType request. On success it records privacy state 3 and
 * routes to registration or home, then finishes. Each lifecycle callback is bracketed by
 * ActivityInfo or AppStaticUtils trace calls.
 */
package com.ixrovo.login.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager
import com.ixrovo.component.log.AppLogger
import com.ixrovo.component.network.ApiClient
import com.ixrovo.component.privacy.LoginHelper
import com.ixrovo.component.privacy.PrivacyAgreementChecker
import com.ixrovo.component.rx.RxSchedulers
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.ixrovo.login.R
import com.ixrovo.login.data.source.been.SaveContractTypeParam
import com.ixrovo.login.data.source.been.SaveContractTypeResp
import com.ixrovo.login.ui.config.manager.LoginConfigManager
import com.ixrovo.login.ui.protocol.ProtocolType
import com.ixrovo.login.ui.span.ProtocolSpanBuilder
import com.ixrovo.login.ui.span.ProtocolSpanListener
import com.ixrovo.login.ui.span.ProtocolLinkMovementMethod
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.support.util.JsonUtils
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils
import com.ixreza.agent.android.harvest.crash.CrashTrail
import com.ixreza.agent.android.instrumentation.Instrumented

import io.reactivex.functions.Consumer
import io.reactivex.Observable

@Instrumented
class ChooseDocTypeActivity : AppCompatActivity() {
    private lateinit var btnConfirm: TextView
    private lateinit var flFamousDoc: FrameLayout
    private lateinit var rlFamousDocSelect: RelativeLayout
    private lateinit var flSpecialist: FrameLayout
    private lateinit var rlSpecialistSelect: RelativeLayout
    private lateinit var tvChooseTypeProtocol: TextView
    /**
     * 是否同意协议
     */
    private lateinit var btnCheckProtocol: CheckBox
    /**
     * Mirrors the checkbox state. Both the container click handler and the checked-change listener
     * keep it in sync, and submitContractType refuses to submit while it is false.
     */
    private var agreed = false
    /**
     * Replaced with a new builder each time a card is selected, so the protocol text always
     * matches the current choice.
     */
    private var protocolSpan: ProtocolSpanBuilder? = null
    private lateinit var llProtocolContainer: LinearLayout
    private lateinit var toastUtil: ToastUtil
    /**
     * Stays -1 until a card is tapped. After that it is 1 for famous doctor or 2 for specialist,
     * and it is sent as is in the save request.
     */
    private var officeType = -1

    /**
     * The layout must be inflated before initViews looks up views. initViews must also run before
     * initData, because initData writes to btnCheckProtocol.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(ChooseDocTypeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_doc_type)
        LoginConfigManager.getInstance().isSetTransformation(true)
        initViews()
        initData()
        ActivityInfo.endTraceActivity(ChooseDocTypeActivity::class.java.name)
    }

    /**
     * The finish is reported to ActivityInfo only after the base finish has run.
     */
    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(ChooseDocTypeActivity::class.java.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(ChooseDocTypeActivity::class.java.name)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        AppStaticUtils.onAppRestart(ChooseDocTypeActivity::class.java.name)
    }

    /**
     * The resume trace brackets super.onResume so that the call's own time is included in the
     * trace.
     */
    override fun onResume() {
        ActivityInfo.resumeActivity(
            ChooseDocTypeActivity::class.java.name,
            ChooseDocTypeActivity::class.java.name
        )
        super.onResume()
        ActivityInfo.endResumeTrace(ChooseDocTypeActivity::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(ChooseDocTypeActivity::class.java.simpleName)
        super.onStart()
        ActivityInfo.endStartTrace(ChooseDocTypeActivity::class.java.simpleName)
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }

    private fun initData() {
        toastUtil = ToastUtil(this)
        // The checked-change listener is already registered at this point, so any state change
        // here just writes the same value back into agreed.
        btnCheckProtocol.isChecked = agreed
    }

    /**
     * Each lookup is cast to a non-null view type, so a missing id in the layout throws here
     * instead of failing later.
     */
    private fun initViews() {
        btnConfirm = findViewById<View?>(R.id.btnConfirm) as TextView
        flFamousDoc = findViewById<View?>(R.id.fl_my) as FrameLayout
        rlFamousDocSelect = findViewById<View?>(R.id.rl_my_select) as RelativeLayout
        flSpecialist = findViewById<View?>(R.id.fl_zk) as FrameLayout
        rlSpecialistSelect = findViewById<View?>(R.id.rl_zk_select) as RelativeLayout
        tvChooseTypeProtocol = findViewById<View?>(R.id.tvProtocol) as TextView
        btnCheckProtocol = findViewById<View?>(R.id.protocolCheck) as CheckBox
        llProtocolContainer = findViewById<View?>(R.id.ll_protocol) as LinearLayout
        btnConfirm.setOnClickListener(View.OnClickListener { view ->
            CrashTrail.getInstance().onClickEventEnter(view, ChooseDocTypeActivity::class.java)
            submitContractType()
        })
        flFamousDoc.setOnClickListener(View.OnClickListener { view ->
            CrashTrail.getInstance().onClickEventEnter(view, ChooseDocTypeActivity::class.java)
            showSelectedType(true)
        })

        flSpecialist.setOnClickListener(View.OnClickListener { view ->
            CrashTrail.getInstance().onClickEventEnter(view, ChooseDocTypeActivity::class.java)
            showSelectedType(false)
        })  //专家

        (btnCheckProtocol.parent as? View)?.setOnClickListener {
            CrashTrail.getInstance().onClickEventEnter(
                it,
                ChooseDocTypeActivity::class.java
            )
            agreed = !agreed
            btnCheckProtocol.setChecked(agreed)
        }

        // Covers taps that land on the checkbox itself rather than its container.
        btnCheckProtocol.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                agreed = isChecked
            }
        })
    }

    /**
     * The Disposable returned by subscribe is discarded, which is why the CheckResult lint is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private fun submitContractType() {
        if (!agreed) {
            toastUtil.show("请阅读并同意协议")
            return
        }

        // officeType is sent exactly as it stands, so a submit made before any card is chosen
        // carries -1.
        buildSaveContractTypeRequest(officeType)
            .compose(RxSchedulers.ioToMain())
            .subscribe(
                Consumer<SaveContractTypeResp> { resp ->
                    if (resp.baseResult.isSuccess) {
                        // Marks the privacy agreement state as 3 before any navigation happens.
                        PrivacyAgreementChecker.setPrivacyAgreementState(
                            this@ChooseDocTypeActivity,
                            3
                        )
                        // Protected logins go to openRegisterOrHome; all other logins go straight
                        // to the home page.
                        if (LoginHelper.isProtectedLogin(this@ChooseDocTypeActivity)) {
                            openRegisterOrHome()
                        } else {
                            openHomeAndFinish()
                        }
                    } else {
                        // A response that arrives but is not successful only shows a toast. The
                        // user stays on this screen and can confirm again.
                        toastUtil.show("提交失败，请重试")
                    }
                },
                Consumer<Throwable> { e -> toastUtil.show(e.message) }
            )
    }

    /**
     * Opens the configured register URL when it is non-empty. Otherwise it falls back to the same
     * home URI that openHomeAndFinish uses. Both branches finish this activity afterwards.
     */
    private fun openRegisterOrHome() {
        val url: String? =
            EnvConfigManager.getConfig(EnvConfigKeys.UserRegisterUrl)
        if (!TextUtils.isEmpty(url)) {
            SchemeRouter.getInstance().open(SchemeRequest.create {

                setContext(applicationContext)

                setUri(Uri.parse(url))
            })
        } else {
            SchemeRouter.getInstance().open(SchemeRequest.create {

                setContext(this@ChooseDocTypeActivity)

                setUri(Uri.parse("pajk://home/open?content={index:0}"))
            })
        }
        finish()
    }

    /**
     * Example: tapping the famous card sets officeType to 1, shows the famous highlight, hides the
     * specialist one, and builds text starting "已阅读并同意" followed by the famous-doctor title. It
     * also enables confirm and reveals the protocol row.
     */
    private fun showSelectedType(famous: Boolean) {
        officeType = if (famous) 1 else 2

        btnConfirm.isEnabled = true
        llProtocolContainer.setVisibility(View.VISIBLE)
        rlFamousDocSelect.setVisibility(if (famous) View.VISIBLE else View.GONE)
        rlSpecialistSelect.setVisibility(if (famous) View.GONE else View.VISIBLE)
        setupProtocolSpan("已阅读并同意" + getString(if (famous) R.string.ml_protocol_famous_doctor else R.string.ml_protocol_specialist), famous)
    }

    /**
     * The prefix already contains the protocol title. That same title string is passed to
     * addClickSpan with the matching protocol type and link colour, and a span click forwards that
     * type to jump2PrivacyProtocolPage.
     */
    private fun setupProtocolSpan(prefix: String, famous: Boolean) {
        protocolSpan = ProtocolSpanBuilder(this, prefix)
        val typeTitle = getString(if (famous) R.string.ml_protocol_famous_doctor else R.string.ml_protocol_specialist)
        protocolSpan!!.addClickSpan(typeTitle, if (famous) ProtocolType.getFamousDoctor() else ProtocolType.getSpecialist(), R.color.color_4A90F6)
        protocolSpan!!.setOnSpanClickListener(object : ProtocolSpanListener {
            override fun onSpanClick(itemSpan: String, protocolType: Int) {
                jump2PrivacyProtocolPage(protocolType)
            }
        })
        // The movement method is installed on the TextView before the built text is assigned to
        // it.
        tvChooseTypeProtocol.movementMethod = ProtocolLinkMovementMethod.getInstance()
        tvChooseTypeProtocol.text = protocolSpan?.build()
    }

    /**
     * Example: the famous type opens the SignatureContractUrl config with "?officeType=1"
     * appended. The specialist type opens SpecialistContractV2Url, or an empty URI if that config
     * is null. Any other type falls back to the famous URL.
     */
    private fun jump2PrivacyProtocolPage(protocolType: Int) {
        val uri: Uri
        if (protocolType == ProtocolType.getFamousDoctor()) {
            uri = Uri.parse(EnvConfigManager.getConfig(EnvConfigKeys.SignatureContractUrl) + "?officeType=1")
        } else if (protocolType == ProtocolType.getSpecialist()) {
            uri = Uri.parse(EnvConfigManager.getConfig(EnvConfigKeys.SpecialistContractV2Url) ?: "")
        } else {
            uri = Uri.parse(EnvConfigManager.getConfig(EnvConfigKeys.SignatureContractUrl) + "?officeType=1")
        }
        SchemeRouter.getInstance().open(SchemeRequest.create {

            setContext(applicationContext)

            setUri(uri)
        })
        AppLogger.tag("choose_doc_type").log("ChooseDocTypeActivity.jump2PrivacyProtocolPage")
    }

    /**
     * The parameter object is serialized to JSON and sent under the single key "param". The
     * returned Observable is cold, so nothing is sent until submitContractType subscribes.
     */
    private fun buildSaveContractTypeRequest(officeType: Int): Observable<SaveContractTypeResp> {
        val param = SaveContractTypeParam()
        param.officeType = officeType
        val builder = JkRequest.Builder()
        builder.setApiName("docplatform.saveContractType")
        builder.addParam("param", JsonUtils.toJson(param))
        val req = builder.build()
        return ApiClient.request(req, SaveContractTypeResp::class.java)
    }

    /**
     * Unlike the fallback in openRegisterOrHome, this opens the home URI with the application
     * context.
     */
    private fun openHomeAndFinish() {
        SchemeRouter.getInstance().open(SchemeRequest.create {

            setContext(applicationContext)

            setUri(Uri.parse("pajk://home/open?content={index:0}"))
        })
        finish()
    }
}
