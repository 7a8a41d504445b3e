/*
 * Drives the doctor's studio page: a header with avatar, name, doctor code and certification
 * badge, above a list of menu rows that open profile, name card, account, income, evaluation,
 * service, toolbox and more screens. onCreate sets up avatar image options, registers a broadcast
 * receiver and the event bus, and creates the presenter; onViewCreated binds and styles the rows,
 * with assistant accounts getting greyed rows or hidden ones. updateUI reloads the profile from
 * DoctorInfoManager and refills the header; it runs on resume while visible, when the page becomes
 * visible inside MainActivity, on each posted DoctorInfo event and on "action_update_doctor_ui"
 * broadcasts, which may also schedule up to three delayed network retries. onClick routes row
 * taps, and most rows show a tip dialog instead for assistants. A SharedPreferences flag controls
 * the "new" badge on the name card row until the row is first tapped.
 */
package com.pingan.doctor.ui.studio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.usercenter.utils.StringUtil;
import com.pingan.common.EventHelper;
import com.pingan.doctor.R;
import com.pingan.doctor.analysis.TrackerEventWrapper;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.entities.ConfigEntity;
import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.main.ActivityNavigator;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.ui.activities.QrCodeActivity;
import com.pingan.doctor.ui.activities.SudokuActivity;
import com.pingan.doctor.ui.activities.ToolBoxActivity;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.ui.fragment.HomePageFragment;
import com.pingan.doctor.ui.personalinfo.AuditProgressActivity;
import com.pingan.doctor.ui.personalinfo.GuideBasicInfoActivity;
import com.pingan.doctor.ui.personalinfo.PersonalSettingActivity;
import com.pingan.doctor.ui.view.BottomActionBar;
import com.pingan.doctor.ui.view.CircularDialog;
import com.pingan.doctor.utils.AndroidUtils;
import com.pingan.doctor.utils.ImImageViewUtil;
import com.pingan.doctor.utils.StringFormatUtil;
import com.pingan.doctor.utils.SudokuHelper;
import com.ixrovo.widgetutil.CircleImageView;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.utils.Utility;
import com.pingan.papd.wrapper.EventBusWrapper;

public class MyStudioFragment extends BaseFragment implements View.OnClickListener, IStudioView {

    /**
     * The simple class name also names the SharedPreferences file that holds the name-card badge
     * flag, so renaming the class starts a new file and the badge shows again.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Created in onCreate; onClick uses it for the account and evaluation URLs and for the
     * active-account check on the income row.
     */
    private StudioPresenter mPresenter;
    /*******医生工作室***********/
    private CircleImageView mDoctorAvatarView;
    private TextView mDoctorNameView;
    private TextView mDoctorCodeView;
    private TextView mIncomeView;
    private TextView mDoctorAuthStatusView;
    private TextView mPriceView;
    private LinearLayout mServicePhone;
    /**
     * Reset by each updateUI call; onClick reads its status and showTipDialog reads its
     * entranceDoctorName.
     */
    DoctorInfo doctorInfo;
    /**
     * Rebuilt from doctorInfo on each updateUI so the header can read the display name.
     */
    DoctorBasicInfo mDoctorBasicInfo;
    private DisplayImageOptions options;
    /**
     * Set only by getInstance. The value 101 makes newIntentToDo switch MainActivity to the
     * message tab once, after which it is reset to 0.
     */
    private int type = 0;

    /**
     * Cap on retry broadcasts counted in mOnErrorRetryTime; a broadcast without the retry flag
     * sets the counter back to 0.
     */
    private static final int ONERRORRETRYTIMEMAX = 3;
    /**
     * Milliseconds passed to postDelayed in retryUpdateUI.
     */
    private static final long DELAY_RETRY = 1000;

    private int mOnErrorRetryTime = 0;

    /**
     * type is kept only in the field and not in an arguments Bundle, so an instance the framework
     * recreates with the no-arg constructor starts with type 0.
     */
    public static MyStudioFragment getInstance(int type) {
        MyStudioFragment fragment = new MyStudioFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Avatar options for updateUI: placeholders while loading, for an empty URI and on
        // failure, memory and disk caching, and EXIF rotation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
                .showImageForEmptyUri(ImImageViewUtil.getImageEmpty())
                .showImageOnFail(ImImageViewUtil.getImageErrorBG())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The receiver is registered on the host activity here and unregistered from it in
        // onDestroy, so both calls need the fragment attached.
        registReceiver();
        // Subscribes onEventMainThread(DoctorInfo); paired with the unregister call in onDestroy.
        EventBusWrapper.register(this);
        mPresenter = new StudioPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_studio, container, false);
        return rootView;
    }

    @Override
    public void onTitleBarCreated() {
        hideLeftBack();
        getTitleBar().setTitle(R.string.fragment_name_studio);
    }

    @Override
    public void onViewCreated() {
        // updateUI fills the header only once mDoctorAvatarView is bound, so any refresh before
        // initView just loads the profile.
        initView();
        newIntentToDo();
    }

    /**
     * Every menu row reuses the same child ids (item icon, item text, right arrow, value text), so
     * each lookup is scoped to that row's LinearLayout. For assistants, the info, card, account
     * and service rows get disabled icons, grey text and disabled arrows but keep their click
     * listener, so a tap reaches onClick and shows the tip dialog; the income row is hidden
     * instead.
     */
    private void initView() {
        mServicePhone = (LinearLayout) findViewById(R.id.ll_service_phone);
        mServicePhone.setOnClickListener(this);
        mDoctorAvatarView = (CircleImageView) findViewById(R.id.doctor_avatar);
        mDoctorNameView = (TextView) findViewById(R.id.doctor_name);
        mDoctorCodeView = (TextView) findViewById(R.id.doctor_code);
        mDoctorAuthStatusView = (TextView) findViewById(R.id.doctor_auth_status);
        // Tapping the header block opens the audit progress screen, or the tip dialog for
        // assistants.
        findViewById(R.id.fl_doctor_basic_info).setOnClickListener(this);
        LinearLayout ll_menu_list = (LinearLayout) findViewById(R.id.ll_menu_list);
        //基本资料
        LinearLayout iv_menu_studio_info = (LinearLayout) ll_menu_list.findViewById(R.id.iv_menu_studio_info);
        iv_menu_studio_info.setOnClickListener(this);
        ImageView icon_iv_menu_studio_info = (ImageView) iv_menu_studio_info.findViewById(R.id.menuscrollview_item_icon);
        icon_iv_menu_studio_info.setVisibility(View.VISIBLE);
        TextView tv_iv_menu_studio_info = (TextView) iv_menu_studio_info.findViewById(R.id.menuscrollview_item_text);
        tv_iv_menu_studio_info.setText(R.string.menu_info);
        ImageView arrow_iv_menu_studio_info = (ImageView) iv_menu_studio_info.findViewById(R.id.right_arrow);

        // isAssistant reads DoctorInfoManager on every call; the styling is fixed when the view is
        // built, so an account type that changes later is only reflected after the view is created
        // again.
        if (isAssistant()) {
            icon_iv_menu_studio_info.setBackgroundResource(R.drawable.my_info_disabled);
            tv_iv_menu_studio_info.setTextColor(Color.parseColor("#BDBDBD"));
            arrow_iv_menu_studio_info.setBackgroundResource(R.drawable.btn_right_arrow_disabled);
        } else {
            icon_iv_menu_studio_info.setBackgroundResource(R.drawable.my_info);
        }
        //我的名片
        LinearLayout iv_menu_studio_card = (LinearLayout) ll_menu_list.findViewById(R.id.iv_menu_studio_card);
        iv_menu_studio_card.setOnClickListener(this);
        ImageView icon_iv_menu_studio_card = (ImageView) iv_menu_studio_card.findViewById(R.id.menuscrollview_item_icon);
        icon_iv_menu_studio_card.setVisibility(View.VISIBLE);
        TextView tv_iv_menu_studio_card = (TextView) iv_menu_studio_card.findViewById(R.id.menuscrollview_item_text);
        tv_iv_menu_studio_card.setText(R.string.menu_card);
        ImageView arrow_iv_menu_studio_card = (ImageView) iv_menu_studio_card.findViewById(R.id.right_arrow);

        //我的名片
        if (isAssistant()) {
            icon_iv_menu_studio_card.setBackgroundResource(R.drawable.my_namecard_disabled);
            tv_iv_menu_studio_card.setTextColor(Color.parseColor("#BDBDBD"));
            arrow_iv_menu_studio_card.setBackgroundResource(R.drawable.btn_right_arrow_disabled);
        } else {
            icon_iv_menu_studio_card.setBackgroundResource(R.drawable.my_card);
        }

        //我的评价
        LinearLayout studio_evaluation_view = (LinearLayout) ll_menu_list.findViewById(R.id.studio_evaluation_view);
        studio_evaluation_view.setOnClickListener(this);
        ImageView icon_studio_evaluation_view = (ImageView) studio_evaluation_view.findViewById(R.id.menuscrollview_item_icon);
        icon_studio_evaluation_view.setVisibility(View.VISIBLE);
        TextView tv_studio_evaluation_view = (TextView) studio_evaluation_view.findViewById(R.id.menuscrollview_item_text);
        tv_studio_evaluation_view.setText(R.string.menu_evaluation);
        icon_studio_evaluation_view.setBackgroundResource(R.drawable.btn_evaluation);

        //我的账户
        LinearLayout iv_menu_studio_account = (LinearLayout) ll_menu_list.findViewById(R.id.iv_menu_studio_account);
        iv_menu_studio_account.setOnClickListener(this);
        ImageView icon_iv_menu_studio_account = (ImageView) iv_menu_studio_account.findViewById(R.id.menuscrollview_item_icon);
        icon_iv_menu_studio_account.setVisibility(View.VISIBLE);
        TextView tv_iv_menu_studio_account = (TextView) iv_menu_studio_account.findViewById(R.id.menuscrollview_item_text);
        tv_iv_menu_studio_account.setText(R.string.menu_account);
        ImageView arrow_iv_menu_studio_account = (ImageView) iv_menu_studio_account.findViewById(R.id.right_arrow);

        if (isAssistant()) {
            icon_iv_menu_studio_account.setBackgroundResource(R.drawable.my_treasure_disabled);
            tv_iv_menu_studio_account.setTextColor(Color.parseColor("#BDBDBD"));
            arrow_iv_menu_studio_account.setBackgroundResource(R.drawable.btn_right_arrow_disabled);
        } else {
            icon_iv_menu_studio_account.setBackgroundResource(R.drawable.my_treasure);
        }
        // mIncomeView is bound here to the account row's value text and, for non-assistants,
        // rebound below to the income row's; in both cases the view is hidden.
        mIncomeView = (TextView) iv_menu_studio_account.findViewById(R.id.tv_studio_price_value);
        mIncomeView.setVisibility(View.GONE);
        //我的收入
        LinearLayout iv_menu_studio_shouru = (LinearLayout) ll_menu_list.findViewById(R.id.iv_menu_studio_shouru);
        // Only non-assistants get a listener and content on the income row; for assistants the
        // whole row is gone.
        if (!isAssistant()) {
            iv_menu_studio_shouru.setOnClickListener(this);
            ImageView icon_iv_menu_studio_shouru = (ImageView) iv_menu_studio_shouru.findViewById(R.id.menuscrollview_item_icon);
            icon_iv_menu_studio_shouru.setBackgroundResource(R.drawable.my_income);
            icon_iv_menu_studio_shouru.setVisibility(View.VISIBLE);
            TextView tv_iv_menu_studio_shouru = (TextView) iv_menu_studio_shouru.findViewById(R.id.menuscrollview_item_text);
            tv_iv_menu_studio_shouru.setText(R.string.menu_shouru);
            mIncomeView = (TextView) iv_menu_studio_shouru.findViewById(R.id.tv_studio_price_value);
            mIncomeView.setVisibility(View.GONE);
        } else {
            iv_menu_studio_shouru.setVisibility(View.GONE);
        }

        //我的服务
        LinearLayout studio_price_view = (LinearLayout) ll_menu_list.findViewById(R.id.iv_menu_studio_service);
        studio_price_view.setOnClickListener(this);
        ImageView icon_iv_menu_studio_service = (ImageView) studio_price_view.findViewById(R.id.menuscrollview_item_icon);
        icon_iv_menu_studio_service.setVisibility(View.VISIBLE);
        TextView tv_iv_menu_studio_service = (TextView) studio_price_view.findViewById(R.id.menuscrollview_item_text);
        ImageView arrow_iv_menu_studio_service = (ImageView) studio_price_view.findViewById(R.id.right_arrow);

        if (isAssistant()) {
            icon_iv_menu_studio_service.setBackgroundResource(R.drawable.my_service_disabled);
            tv_iv_menu_studio_service.setText(R.string.menu_service);
            tv_iv_menu_studio_service.setTextColor(Color.parseColor("#BDBDBD"));
            arrow_iv_menu_studio_service.setBackgroundResource(R.drawable.btn_right_arrow_disabled);
        } else {
            icon_iv_menu_studio_service.setBackgroundResource(R.drawable.my_service_enabled);
            tv_iv_menu_studio_service.setText(R.string.menu_service);
        }
        // mPriceView is bound here and then rebound below to the price-set row's value text, so it
        // finally refers to that row; both value views are hidden.
        mPriceView = (TextView) studio_price_view.findViewById(R.id.tv_studio_price_value);
        mPriceView.setVisibility(View.GONE);

        // Despite its id, onClick opens ToolBoxActivity from this row, with no assistant check.
        LinearLayout studio_price_set_view = (LinearLayout) ll_menu_list.findViewById(R.id.iv_studio_price_set);
        studio_price_set_view.setOnClickListener(this);
        ImageView icon_iv_studio_price_set = (ImageView) studio_price_set_view.findViewById(R.id.menuscrollview_item_icon);
        icon_iv_studio_price_set.setVisibility(View.VISIBLE);
        TextView tv_iv_studio_price_set = (TextView) studio_price_set_view.findViewById(R.id.menuscrollview_item_text);
        tv_iv_studio_price_set.setText(R.string.studio_price_lable);
        icon_iv_studio_price_set.setBackgroundResource(R.drawable.studio_set_price);

        mPriceView = (TextView) studio_price_set_view.findViewById(R.id.tv_studio_price_value);
        mPriceView.setVisibility(View.GONE);

        //更多
        LinearLayout iv_menu_studio_more = (LinearLayout) ll_menu_list.findViewById(R.id.iv_menu_studio_more);
        iv_menu_studio_more.setOnClickListener(this);
        ImageView icon_iv_menu_studio_more = (ImageView) iv_menu_studio_more.findViewById(R.id.menuscrollview_item_icon);
        icon_iv_menu_studio_more.setBackgroundResource(R.drawable.more);
        icon_iv_menu_studio_more.setVisibility(View.VISIBLE);
        TextView tv_iv_menu_studio_more = (TextView) iv_menu_studio_more.findViewById(R.id.menuscrollview_item_text);
        tv_iv_menu_studio_more.setText(R.string.my_studio_more_label);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The network refresh on resume happens only while the page is the visible one;
        // setUserVisibleHint covers the page becoming visible later.
        if (getUserVisibleHint()) {
            updateUI(true);
        }

    }

    @Override
    protected String getAnalysisString() {
        return "personal_view_android";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AuditResultReceiver != null) {
            getActivity().unregisterReceiver(AuditResultReceiver);
        }

        EventBusWrapper.unregister(this);
    }

    /**
     * EventBus delivers each posted DoctorInfo here on the main thread; the payload itself is
     * ignored and the cached profile is read again without a network call.
     */
    public void onEventMainThread(DoctorInfo docInfo) {
        updateUI(false);
    }

    /**
     * fromNet is passed on to DoctorInfoManager.getDoctorInfo(fromNet, true). A null profile logs
     * a logout event and restarts the app. Otherwise the header is filled, but only once the views
     * are bound, and name and code are set only when non-empty, so a blank value keeps the
     * previous text.
     */
    private void updateUI(boolean fromNet) {
        doctorInfo = DoctorInfoManager.get().getDoctorInfo(fromNet, true);
        if (doctorInfo == null) {
            TrackerEventWrapper.onLogoutEvent(mContext, 12);
            Utility.restartApp(getActivity());
        } else if (mDoctorAvatarView != null) {
            mDoctorBasicInfo = new DoctorBasicInfo(doctorInfo);
            if (mDoctorBasicInfo != null) {
                if (doctorInfo.getDoctorAvatar() != null) {
                    // A null avatar shows the default drawable; an empty string still goes to
                    // ImageLoader, which shows the empty-URI image from options.
                    ImageLoader.getInstance().displayImage(doctorInfo.getDoctorAvatar(), mDoctorAvatarView, options);
                } else {
                    mDoctorAvatarView.setImageResource(R.drawable.avatar_default);
                }

                if (!TextUtils.isEmpty(mDoctorBasicInfo.name)) {
                    mDoctorNameView.setText(mDoctorBasicInfo.name);
                }

                String doctorCode = mContext.getResources().getString(R.string.doctor_studio_code);
                if (!TextUtils.isEmpty(doctorInfo.doctorCode)) {
                    // The doctor_studio_code resource is a format string; the formatted code is
                    // substituted into it, and an empty code leaves the previous text in place.
                    mDoctorCodeView.setText(String.format(doctorCode, StringFormatUtil.formatDoctorCode(doctorInfo.doctorCode)));
                }

                // Status to badge: UN_COMMITTED and PAUSE give "not certified", COMMITTED "in
                // review", ACTIVE "certified", NOT_PASS "failed", LOCKED "locked". Any other value
                // leaves the badge as it was. onClick compares against the same strings.
                if (!TextUtils.isEmpty(doctorInfo.status)) {
                    if (doctorInfo.status.equals("UN_COMMITTED") || doctorInfo.status.equals("PAUSE")) {
                        //未认证
                        mDoctorAuthStatusView.setBackgroundResource(R.drawable.icon_no_auth);
                        mDoctorAuthStatusView.setText("未认证");
                    } else if (doctorInfo.status.equals("COMMITTED")) {
                        // 提交中
                        mDoctorAuthStatusView.setBackgroundResource(R.drawable.icon_authing);
                        mDoctorAuthStatusView.setText("认证中");
                    } else if (doctorInfo.status.equals("ACTIVE")) {
                        // 已认证
                        mDoctorAuthStatusView.setBackgroundResource(R.drawable.icon_auth_ed);
                        mDoctorAuthStatusView.setText("已认证");
                    } else if (doctorInfo.status.equals("NOT_PASS")) {
                        // 未通过
                        mDoctorAuthStatusView.setBackgroundResource(R.drawable.icon_unpass);
                        mDoctorAuthStatusView.setText("认证失败");
                    } else if (doctorInfo.status.equals("LOCKED")) {
                        //锁定状态
                        mDoctorAuthStatusView.setBackgroundResource(R.drawable.icon_lock);
                        mDoctorAuthStatusView.setText("锁定状态");
                    }
                }
                //未查看过名片时显示"new"
                LinearLayout iv_menu_studio_card = (LinearLayout) ((LinearLayout) findViewById(R.id.ll_menu_list)).findViewById(R.id.iv_menu_studio_card);
                ImageView mTipImage = (ImageView) iv_menu_studio_card.findViewById(R.id.iv_new);

                // The badge shows unless the user is an assistant or the preference flag is false.
                // Example: on a fresh install the flag defaults to true and the badge is visible;
                // after the first card tap sets it to false, the next updateUI (on resume) hides
                // it.
                if (isAssistant() || !isDoctorNameCardNewClingsEnabled()) {
                    mTipImage.setVisibility(View.GONE);
                } else {
                    mTipImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles only "action_update_doctor_ui". With the retry extra set, it schedules a delayed
     * network refresh while fewer than 3 retries have run; without it, it resets the counter and
     * refreshes from cache. Example: four retry broadcasts in a row schedule three refreshes and
     * ignore the fourth, until a plain broadcast resets the count.
     */
    private BroadcastReceiver AuditResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early for a null intent or action, or when mContext is null.
            if ((intent == null) || (mContext == null) ||
                    intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("action_update_doctor_ui")) {

                boolean isOnErrorRetry = intent.getBooleanExtra("action_update_doctor_ui_retry", false);
                if (isOnErrorRetry) {
                    if (mOnErrorRetryTime < ONERRORRETRYTIMEMAX) {
                        mOnErrorRetryTime++;
                        retryUpdateUI();
                    }
                } else {
                    mOnErrorRetryTime = 0;
                    updateUI(false);
                }
            }
        }
    };

    /**
     * The flag defaults to true, so the badge shows until setDoctorNameCardNewClingsEnabled(false)
     * has been stored.
     */
    private boolean isDoctorNameCardNewClingsEnabled() {
        SharedPreferences mSharedPrefs = getActivity().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return mSharedPrefs.getBoolean(FIRST_RUN_DOCTOR_NAMECARD_CLING_DISMISSED_KEY, true);
    }

    private void setDoctorNameCardNewClingsEnabled(boolean isEnabled) {
        SharedPreferences mSharedPrefs = getActivity().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(FIRST_RUN_DOCTOR_NAMECARD_CLING_DISMISSED_KEY, isEnabled);
        // commit writes synchronously, so the value is stored before QrCodeActivity starts and the
        // updateUI after returning reads it.
        editor.commit();
    }

    /**
     * The dial number defaults to the doctor_home_service_tel string; it is replaced by the
     * config's serviceTel when a config exists and that field is non-empty. The dial intent comes
     * from AndroidUtils.goDial, and the click is logged after the activity starts.
     */
    private void callPhone() {
        String serviceTel = getActivity().getResources().getString(R.string.doctor_home_service_tel);

        final ConfigEntity configEntity = ConfigManager.getInstance().getConfig();
        if (configEntity != null && !StringUtil.isStrEmpty(configEntity.serviceTel)) {
            serviceTel = configEntity.serviceTel;
        }
        Intent intent = AndroidUtils.goDial(serviceTel);
        startActivity(intent);
        //客服电话
        EventHelper.onEvent(getActivity(), "personal_customercare_click");
    }

    public static final String FIRST_RUN_DOCTOR_NAMECARD_CLING_DISMISSED_KEY =
            "cling_doctor_namecard.first_run.dismissed";
    /**
     * The request code onActivityResult matches when it handles a selected price result.
     */
    public static final int REQUEST_CODE_PRICE = 0x1001;

    /**
     * Dispatches on view id; a null view does nothing. The info, card, account and service rows
     * log their analytics event whether or not the tip dialog was shown.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                //基本资料
                case R.id.iv_menu_studio_info:
                    if (isAssistant()) {
                        showTipDialog();
                    } else {
                        // UN_COMMITTED or PAUSE means the profile has not been submitted, so the
                        // guide screen opens with BASIC_INFO_FROM set to 1; any other status opens
                        // personal settings.
                        if (!TextUtils.isEmpty(doctorInfo.status) && (
                                doctorInfo.status.equals("UN_COMMITTED")
                                        || doctorInfo.status.equals("PAUSE"))) {

                            Intent intent = new Intent(mContext, GuideBasicInfoActivity.class);
                            intent.putExtra("BASIC_INFO_FROM", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, PersonalSettingActivity.class);
                            startActivity(intent);
                        }
                    }
                    //基本资料
                    EventHelper.onEvent(getActivity(), "personal_information_click");
                    break;

                //我的名片
                case R.id.iv_menu_studio_card:
                    if (isAssistant()) {
                        showTipDialog();
                    } else {
                        // set new indicator clinged
                        setDoctorNameCardNewClingsEnabled(false);
                        //隐藏new标识
                        Intent intent = new Intent(mContext, QrCodeActivity.class);
                        startActivity(intent);
                    }

                    //我的名片
                    EventHelper.onEvent(getActivity(), "personal_namecard_click");
                    break;
                case R.id.iv_menu_studio_shouru:
                    // A non-active account gets the no-auth dialog, and the break skips the link.
                    // isActive delegates to DoctorInfo.isActive.
                    if (!mPresenter.isActive(doctorInfo)) {
                        HomePageFragment.showNoAuthDialog(getActivity());
                        break;
                    }
                    if (!isAssistant()) {
                        // The link comes from the environment config and is opened through
                        // ExecuteSchemeUtil.
                        String url = getDoctorGroupUrl();
                        ExecuteSchemeUtil.gotoLink(mContext, url);
                    }
                    break;
                //我的账户
                case R.id.iv_menu_studio_account:
                    if (isAssistant()) {
                        showTipDialog();
                    } else {

                        // When SudokuHelper.shouldToSudoku(false) is true, SudokuActivity is shown
                        // first and receives the account URL as key_next_url; otherwise
                        // SchemeManager opens the URL directly.
                        if (SudokuHelper.shouldToSudoku(false)) {
                            Intent intent = new Intent(mContext, SudokuActivity.class);
                            intent.putExtra("sudoku_state", false);
                            intent.putExtra("key_next_url", mPresenter.getMyAccountUrl());
                            startActivity(intent);

                        } else {
                            SchemeManager.operateUrl(getActivity(), mPresenter.getMyAccountUrl());
                        }
                    }
                    EventHelper.onEvent(getActivity(), "personal_income_click");

                    break;
                //我的评价
                case R.id.studio_evaluation_view:
                    // Evaluations have no assistant check; the event goes through the base class
                    // onEvent rather than EventHelper.
                    SchemeManager.operateUrl(getActivity(), mPresenter.getMyEvaluationUrl());
                    onEvent("my_evaluate_click");

                    break;
                case R.id.ll_service_phone:
                    callPhone();
                    break;
                case R.id.iv_menu_studio_more: {
                    Intent intent = new Intent(mContext, StudioMoreActivity.class);
                    startActivity(intent);
                    break;
                }
                //我的服务
                case R.id.iv_menu_studio_service:
                    if (isAssistant()) {
                        showTipDialog();
                    } else {
                        // Writing the literal first means a null status also leads to the "not
                        // certified" dialog rather than navigation.
                        if (!"ACTIVE".equals(doctorInfo.status)) {
                            CircularDialog dialog=new CircularDialog(mContext);
                            dialog.showTextDialog(mContext,
                                    "未完成认证",
                                    "您还未通过认证，请先完成认证",
                                    null);
                            dialog.setCancelButtonClose();
                        } else {
                            ActivityNavigator.navigate2MyServiceActivity(getActivity());
                        }
                    }
                    //我的服务
                    EventHelper.onEvent(getActivity(), "personal_myservice_click");
                    break;
                case R.id.iv_studio_price_set:
                    Intent moreIntent = ToolBoxActivity.getIntent(getActivity());
                    startActivity(moreIntent);
                    break;
                case R.id.fl_doctor_basic_info:
                    if (isAssistant()) {
                        showTipDialog();
                    } else {
                        Intent intent = new Intent(mContext, AuditProgressActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PRICE:
                    final String price = data.getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);
                    if (!TextUtils.isEmpty(price)) {
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The receiver is registered on the activity with one action; the top priority places it first
     * among receivers of an ordered broadcast.
     */
    private void registReceiver() {
        IntentFilter filter_sysn_msg = new IntentFilter();
        filter_sysn_msg.addAction("action_update_doctor_ui");
        filter_sysn_msg.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(AuditResultReceiver, filter_sysn_msg);
    }

    /**
     * Schedules updateUI(true) after DELAY_RETRY ms on mHandler; when mHandler is null nothing is
     * scheduled, although the receiver has already counted the attempt.
     */
    public void retryUpdateUI() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateUI(true);
                }
            }, DELAY_RETRY);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes from the network each time the page becomes visible, but only inside
        // MainActivity; before attach getActivity is null, so the instanceof check fails.
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                updateUI(true);
            }
        }
    }

    /**
     * Casts the host to MainActivity when type is 101 and selects the message tab; resetting type
     * makes this happen once per instance.
     */
    public void newIntentToDo() {
        if (type == 101) {
            MainActivity mainAct = (MainActivity) getActivity();
            mainAct.tabSelected(BottomActionBar.ActionViewType.MESSAGE);
            type = 0;
        }
    }

    /**
     * Reads the manager's current profile rather than the doctorInfo field; a missing profile or
     * doctorType counts as not an assistant.
     */
    private boolean isAssistant() {

        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if (doctorInfo != null) {
            if (doctorInfo.doctorType != null) {
                return doctorInfo.isAssistants();
            }
        }
        return false;
    }

    /**
     * The entrance doctor's name is substituted into the system_settings_history_dialog_content
     * format, or an empty string when doctorInfo or the name is null. The dialog has no title, and
     * its right button shows the "know" string and closes it.
     */
    private void showTipDialog() {
        String doctorName = "";
        if (doctorInfo != null) {
            if (doctorInfo.entranceDoctorName != null) {
                doctorName = doctorInfo.entranceDoctorName;
            }
        }
        CircularDialog dialog=new CircularDialog(getActivity());
        String content = String.format(getActivity().getString(R.string.system_settings_history_dialog_content), doctorName);
        dialog.showTextDialog(getActivity(), null, content, null);
        dialog.setRightText(getActivity().getString(R.string.know));
        dialog.setCancelButtonClose();
    }

    /**
     * get group url
     */
    private String getDoctorGroupUrl() {
        // Read from the environment config on each call; used only by the income row.
        return ConfigManager.getInstance().getEnvConfig().getDoctorGroupUrl();
    }
}
