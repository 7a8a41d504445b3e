/*
 * Static helpers that turn scheme commands, most carrying a JSON string, into navigation. Most of
 * them parse the payload with fastjson and return early when the payload or the parsed object
 * fails Const.isInvalid or a null check. They then start an activity, set an activity result or
 * call back into an IWebViewPresenter. The gotoLink overloads all lead to one private method that
 * builds a WebViewActivity intent and picks startActivityForResult or startActivity by the request
 * code. newLink unwraps a JSON url field and feeds it into that chain. No state is kept between
 * calls.
 */
package com.pingan.doctor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserRenewUserTokenAndWebToken;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.scheme.ConsultParam;
import com.pingan.doctor.entities.scheme.Department;
import com.pingan.doctor.interf.IWebViewPresenter;
import com.pingan.doctor.main.ActivityNavigator;
import com.pingan.doctor.ui.activities.GroupConsultationMessageActivity;
import com.pingan.doctor.ui.activities.referral.ReferralRecordDialog;
import com.pingan.doctor.ui.activities.web.WebViewActivity;
import com.pingan.doctor.ui.im.ConsultChatRecordActivity;
import com.pingan.papd.scheme.entiry.ImChatParams;
import com.pingan.papd.utils.Utility;

public class ExecuteSchemeUtil {


    /**
     * 进入群聊会诊页面       119
     *
     * @param context
     */
    public static void startGroupConsultationActivity(Context context) {
        Intent groupMessageInfoIntent = GroupConsultationMessageActivity.getIntent(context,
                119);
        context.startActivity(groupMessageInfoIntent);
    }

    /**
     * 会诊详情页
     *
     * @param activity
     */
    public static void handleConsultRecordJump(Activity activity, String data) {
        if (Const.isInvalid(data)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        // The payload is expected to carry a consultId key, and that id is the only value passed
        // to the record dialog intent.
        long consultId = jsonObject.getLong("consultId");
        Intent intent = ReferralRecordDialog.newIntent(activity,
                consultId);
        activity.startActivity(intent);
    }

    /**
     * 处理H5返回的错误
     */
    public static void handleH5ReportError(final IWebViewPresenter webViewPresenter, String data) {
        if (Const.isInvalid(data)) {
            return;
        }
        // getCode turns the string code into an int and gives 0 for an invalid code, so no case
        // below matches and nothing happens.
        H5ReportError error = JSON.parseObject(data, H5ReportError.class);
        switch ((error.getCode())) {
            case -180:
            case -340:
            case -360:
                Utility.jumpToLogoActivity(webViewPresenter.getActivity());
                break;
            case -300:
                TTUserRenewUserTokenAndWebToken mTTUserRenewUserTokenAndWebToken = TTUserRenewUserTokenAndWebToken.GetInstant();
                // The listener receives the later outcome of the renewal. On success the cookies
                // are synced before the page is told, so the page hears of success only after the
                // new cookies are in place.
                mTTUserRenewUserTokenAndWebToken.AddRenewUserTokenListener(new TTUserRenewUserTokenAndWebToken.IRenewUserTokenAndWebToken() {
                    @Override
                    public void OnRenewSuccess() {
                        webViewPresenter.syncCookie();
                        webViewPresenter.callbackRenewToken(true);
                    }

                    @Override
                    public void OnRenewFail() {
                        webViewPresenter.callbackRenewToken(false);
                    }
                });
                // DoWorkForH5 also returns a status at once. -1 and -3 are reported to the page as
                // failure right away and -2 as success. Any other value leaves the answer to the
                // listener above.
                int result = mTTUserRenewUserTokenAndWebToken.DoWorkForH5(false);
                switch (result) {
                    case -3:
                    case -1:
                        webViewPresenter.callbackRenewToken(false);
                        break;
                    case -2:
                        webViewPresenter.callbackRenewToken(true);
                        break;
                }
                break;
        }

    }

    /**
     * 科室
     */
    public static void handleDepartment(IWebViewPresenter webViewPresenter, Context context, String data) {
        if (Const.isInvalid(data)) {
            return;
        }
        // Only the callback script is taken from the parsed Department. The raw JSON string is
        // what goes into the result extra.
        Department department = JSON.parseObject(data, Department.class);

        if (Const.isInvalid(department)) {
            return;
        }
        // The raw JSON is returned under key_department as the RESULT_OK result. Because of the
        // cast, context must be an Activity. After that, the script named in department.callback
        // runs in the page.
        Intent intent = new Intent();
        intent.putExtra("key_department", data);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        webViewPresenter.executeJavaScript(department.callback);
    }

    /**
     * 打开其他wenview
     *
     * @param ctx
     * @param webUrl
     */
    public static void gotoLink(Context ctx, String webUrl, int requesCode) {
        if (Const.isInvalid(webUrl)) {
            return;
        }
        // A URL containing the literal text hideNavigationBar=true opens without a title bar. For
        // example, a URL ending in ?hideNavigationBar=true gives hasTitlebar false, and any other
        // URL gives true. The finish flag is always false here.
        boolean hasTitlebar = !webUrl.contains("hideNavigationBar=true");
        gotoLink(ctx, webUrl, false, hasTitlebar, requesCode);
    }

    /**
     * The request code of 0 selects plain startActivity in the private overload.
     */
    public static void gotoLink(Context context, String url, boolean isNeedFinish, boolean hasTitleBar) {
        gotoLink(context, url, isNeedFinish, hasTitleBar, 0);
    }

    /**
     * Going through the three-argument overload means the title-bar flag is derived from the URL
     * text and the finish flag is false.
     */
    public static void gotoLink(Context context, String url) {
        gotoLink(context, url, 0);
    }

    /**
     * Only a positive request code uses startActivityForResult, and that path casts ctx to
     * Activity. Zero or negative codes use startActivity.
     */
    private static void gotoLink(Context ctx, String webUrl, boolean isNeedFinish, boolean hasTitleBar, int requesCode) {
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("key_is_need_finish", isNeedFinish);
        intent.putExtra("key_has_title_bar", hasTitleBar);
        if (requesCode > 0) {
            ((Activity) ctx).startActivityForResult(intent, requesCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
    }

    /**
     * 查看经过会诊记录页
     *
     * @param context
     * @param data
     */
    public static void startConsultChatRecordActivity(Context context, String data) {
        // Unlike the other handlers, data is not checked before parsing. Only a parse result that
        // fails Const.isInvalid stops the jump.
        ConsultParam consultParam = JSON.parseObject(data, ConsultParam.class);
        if (Const.isInvalid(consultParam)) {
            return;
        }
        ConsultChatRecordActivity.start(context, consultParam.consultOrderId);
    }

    public static void gotoImChatDetailActivity(Context context, String params) {
        // A null parse result is logged and ignored. Otherwise the chat opens with userId, an
        // empty string and chatName.
        ImChatParams chatParams = JSON.parseObject(params, ImChatParams.class);
        if (chatParams == null) {
            Log.e("ExecuteSchemeUtil", "gotoImChatDetailActivity: scheme参数解析错误!");
            return;
        }
        ActivityNavigator.navigate2ImChatDetailActivity(context, chatParams.userId, "", chatParams.chatName);
    }

    public static void startPageAppointmentDiagnose(Context context) {
        ActivityNavigator.navigate2PatientReconsultActivity(context);
    }

    public static void startPageDoctorQRCode(Context context) {
        ActivityNavigator.navigate2MaxCardActivity(context);
    }

    public static void startPageDoctorTool(Context context) {
        ActivityNavigator.navigate2PageDoctorTool(context);
    }

    public static void newLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The url argument is itself a JSON object whose url field holds an encoded link. For
        // example, a field value of a%2Fb is decoded by Uri.decode to a/b and then opened through
        // gotoLink.
        JSONObject jsonObject = JSON.parseObject(url);
        if (jsonObject == null) {
            Log.e("ExecuteSchemeUtil", "newLink: json解析异常!json=" + url);
            return;
        }
        String webUrl = jsonObject.getString("url");
        if (TextUtils.isEmpty(webUrl)) {
            Log.e("ExecuteSchemeUtil", "newLink: url maybe not empty!");
            return;
        }
        webUrl = Uri.decode(webUrl);
        gotoLink(context, webUrl);

    }
}
