/*
 * Hosts the doctor app's three main pages (home, message list, studio) in a pager that the bottom
 * action bar drives, and picks the opening tab from the launch intent and the doctor's status.
 * tabSelected keeps the bar highlight and the pager page in step, and onActionBarSelected also
 * records the current fragment in NotificationConfig and logs a click event. Later intents,
 * EventBus IntegerEvents and app foreground changes switch tabs, open links or chats, or re-run
 * the advertisement check. The EventBus registration and the foreground listener are added in
 * onCreate and removed in onDestroy.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.library.net.Api_DOCPLATFORM_JSONResponse;
import com.ixrovo.takephotos.R;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.activity.AppForegroundStateManager;
import com.pingan.common.EventHelper;
import com.pingan.doctor.data.AppManager;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.event.IntegerEvent;
import com.pingan.doctor.interf.floatWindow.IFloatWindowActivity;
import com.pingan.doctor.manager.DoctorInfoManager;
import app.doctor.base.session.DoctorSessionManager;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.notification.NotificationConfig;
import com.pingan.doctor.service.JpCloudService;
import com.pingan.doctor.ui.fragment.HomePageFragment;
import com.pingan.doctor.ui.fragment.MessageListFragment;
import com.pingan.doctor.ui.im.ImChatDetailActivity;
import com.pingan.doctor.ui.personalinfo.PersonalSettingActivity;
import com.pingan.doctor.ui.studio.MyStudioFragment;
import com.pingan.doctor.ui.view.BottomActionBar;
import com.pingan.doctor.ui.view.NoScrollViewPager;
import com.pingan.doctor.utils.DefaultPreferencesManager;
import com.pingan.doctor.utils.NotificationUtil;
import com.pingan.doctor.utils.PLog;
import com.pingan.papd.wrapper.EventBusWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements IFloatWindowActivity, MainActivityIf {

    private static final String TAG = MainActivity.class.getSimpleName();
    private BottomActionBar mBottomActionBar;
    private NoScrollViewPager mNoScrollViewPager;
    /**
     * Set by the first back press and cleared by the second press or by the 500 ms timer in
     * onKeyDown.
     */
    private boolean mExitAppFlag;
    /**
     * Shared by the pager adapter and onActionBarSelected, which indexes it with ActionViewType
     * ids, so the add order in initActionFragments fixes which page each id shows.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    public static final String ACTION_NOTIFICATION_MSG = "com.pingan.doctor.ACTION_FROM_NOTIFICATION";
    /**
     * The form_type extra from the creating intent, read before initActionFragments because the
     * studio fragment is built with it.
     */
    private int type = 0;
    /**
     * Starts true for each new instance, so the advertisement check in onCreate runs once per
     * creation.
     */
    private boolean mIsFirstLaunched = true;
    private Presenter mPresenter;
    private static final int REQUEST_SU_DO_KU_CODE = 22;
    private static final String KEY_URL = "url";
    private static final String KEY_IS_SHOW_AD_PAGE = "isShowAdPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The doctor's summary (which the chat's function items read), as the other home shells load it.
        DoctorSessionManager.getInstance().refresh();

        mPresenter = new Presenter(this);
        mPresenter.saveUserIdForIm();
        // Leaves this activity as the only one the user-center ActivityManager keeps open.
        ActivityManager.get().finishAllActivitiesExcept(this);
        Log.w("ttt", "MainActivity------oncreate---->>>" + new Date());
        type = getIntent().getIntExtra("form_type", 0);
        Log.w("ttt", "MainActivity------type---->>>" + type);
        // Must run before initView, because the adapter reads mFragments when it is set on the
        // pager.
        initActionFragments();
        initView();
        EventBusWrapper.register(this);

        // A "from" of register opens the MINE tab plus personal settings, register_guide opens
        // MINE alone, and otherwise a status of UN_COMMITTED or PAUSE opens MINE and any other
        // status, or no doctor info, opens SCHEDULE.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("register")) {
            tabSelected(BottomActionBar.ActionViewType.MINE);
            Intent intent = new Intent(mContext, PersonalSettingActivity.class);
            startActivity(intent);
        } else if (from != null && from.equals("register_guide")) {
            tabSelected(BottomActionBar.ActionViewType.MINE);
        } else {
            DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
            if (doctorInfo != null && !TextUtils.isEmpty(doctorInfo.status) &&
                    (doctorInfo.status.equals("UN_COMMITTED") ||
                            doctorInfo.status.equals("PAUSE"))) {
                tabSelected(BottomActionBar.ActionViewType.MINE);
            } else {
                tabSelected(BottomActionBar.ActionViewType.SCHEDULE);
            }
        }
        if (mIsFirstLaunched) {
            doShowAdvertisement();
            mIsFirstLaunched = false;
        }
        syncData();
        mPresenter.loadWaitingConsultCount();
        mPresenter.onMainPageNext();
        mPresenter.clearBadge();
        mPresenter.onReceiverNext();
        mPresenter.initFloatWindow(this);
        mPresenter.uploadCrashLog();
        //监听应用前后台切换：切到前台时弹广告，切到后台时上传崩溃日志
        AppForegroundStateManager.getInstance().addListener(mForegroundListener);
        //停止JpCloudService
        stopService(new Intent(this, JpCloudService.class));
    }

    /**
     * Returns without loading anything if mContext is null; PatientManager.init has to run before
     * getInstance is used.
     */
    private void syncData() {
        if (mContext == null)
            return;
        PatientManager.init(mContext.getApplicationContext());
        PatientManager.getInstance().doGetMessageFriendWithStarTag();
    }

    private void initView() {

        mBottomActionBar = (BottomActionBar) findViewById(R.id.action_bar);
        mBottomActionBar.setOnActionButtonClickListener(mActionButtonClickListener);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mNoScrollViewPager = (NoScrollViewPager) findViewById(R.id.main_view_pager);
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
        mNoScrollViewPager.setOffscreenPageLimit(3);
        mNoScrollViewPager.setAdapter(pagerAdapter);
        mNoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps NotificationConfig's current tab equal to the pager position, including
                // page changes made with setCurrentItem.
                NotificationConfig.getInstance(MainActivity.this.mContext)
                        .setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initActionFragments() {
        Fragment homePageFragment = HomePageFragment.newInstance();
        Fragment messageListFragment = MessageListFragment.newInstance();
        Fragment myStudioFragment = MyStudioFragment.getInstance(type);
        mFragments.add(homePageFragment);
        mFragments.add(messageListFragment);
        mFragments.add(myStudioFragment);

    }

    private BottomActionBar.OnActionButtonClickListener mActionButtonClickListener = (view, type) ->
            onActionBarSelected(type);

    /**
     * type.getId() is used both as the pager position and as the index into mFragments, so each id
     * must be 0, 1 or 2, or the get call throws. Paging is not animated.
     */
    public void onActionBarSelected(BottomActionBar.ActionViewType type) {
        mNoScrollViewPager.setCurrentItem(type.getId(), false);
        NotificationConfig.getInstance(mContext).setCurrentFragment(mFragments.get(type.getId()));
        switch (type) {
            case MESSAGE:
                EventHelper.onEvent(mContext, "pajk_doctor_med_receive_patient_click");
                break;
            case SCHEDULE:
                EventHelper.onEvent(mContext, "pajk_doctor_med_home_click");
                break;
            case MINE:
                EventHelper.onEvent(mContext, "pajk_doctor_med_mine_click");
                break;
        }
    }

    public int getCurrentSelected() {
        return mNoScrollViewPager.getCurrentItem();
    }

    /**
     * A notification action wins over form_type, and the local type shadows the field, so the
     * studio fragment keeps the type it was built with. Codes not listed leave the tab unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int type = intent.getIntExtra("form_type", 0);
        if (ACTION_NOTIFICATION_MSG.equals(intent.getAction())) {
            tabSelected(BottomActionBar.ActionViewType.MESSAGE);
        } else {
            switch (type) {
                case 101:
                    tabSelected(BottomActionBar.ActionViewType.MINE);
                    break;
                case 103:
                    // When page 1 is showing, MESSAGE is selected first; the case ends on SCHEDULE
                    // either way.
                    if (getCurrentSelected() == 1) {
                        tabSelected(BottomActionBar.ActionViewType.MESSAGE);
                    }
                    tabSelected(BottomActionBar.ActionViewType.SCHEDULE);
                    break;
                case 110:
                    tabSelected(BottomActionBar.ActionViewType.MESSAGE);
                    break;
                case 116:
                    tabSelected(BottomActionBar.ActionViewType.MESSAGE);
                    // Switches to the message tab first, then opens the online consult URL that
                    // the presenter supplies.
                    SchemeManager.operateUrl(null, this, mPresenter.getOnlineConsultUrl());
                    break;
                case 117:
                case 118:
                case 119: {
                    // Codes 117 to 119 share this path: the presenter reads the link from the push
                    // intent, and it is opened only when Const.isInvalid rejects nothing.
                    String url = mPresenter.getPushMessageLinkUrl(intent);
                    if (!Const.isInvalid(url)) {
                        SchemeManager.operateUrl(this, url);
                    }
                    break;
                }
                case 1000: {
                    tabSelected(BottomActionBar.ActionViewType.MESSAGE);
                    Log.w(TAG, "get im patient id = " + mPresenter.getImPatientId(intent));
                    // Always lands on the message tab, but opens the chat screen for the patient
                    // id only when the presenter allows it.
                    if (mPresenter.canStartImActivity(intent)) {
                        Intent startIntent = ImChatDetailActivity.getIntent(this,
                                mPresenter.getImPatientId(intent));
                        startActivity(startIntent);
                    }
                    break;
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onNewIntent" + " " + "onResume");
        EventHelper.onResume(this);
        mPresenter.startPlatformScheme();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusWrapper.unregister(this);
        AppForegroundStateManager.getInstance().removeListener(mForegroundListener);
        AppManager.getInstance().destroy();
    }

    /**
     * Called on the main thread for events posted after registration in onCreate. Type 3 marks the
     * SCHEDULE item with the push icon, type 7 selects the tab carried in the event object (it
     * must be an ActionViewType or the cast fails), and other types are ignored.
     */
    public void onEventMainThread(IntegerEvent event) {
        switch (event.getEventType()) {
            case 3:
                mBottomActionBar.setPushMessageIcon(BottomActionBar.ActionViewType.SCHEDULE);
                break;
            case 7:
                tabSelected((BottomActionBar.ActionViewType) event.getObject());
                break;
        }
    }

    private void doShowAdvertisement() {
        // Defaults to 0 when no advertisement has been shown yet; the stored time is sent with the
        // request.
        long lastShowTime = DefaultPreferencesManager.getLong(this, "key_last_show_advertisement_time", 0L);
        DataNetManager.doShowAdvertisement(this, lastShowTime, new OnResponseListener<Api_DOCPLATFORM_JSONResponse>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_JSONResponse result) {
                if (!mPresenter.isValid(result))
                    return;
                String isShowAdPage = null;
                String url = null;
                try {
                    JSONObject jsonResponse = new JSONObject(result.jsonResponse);
                    if (jsonResponse.has(KEY_IS_SHOW_AD_PAGE))
                        isShowAdPage = jsonResponse.getString(KEY_IS_SHOW_AD_PAGE);
                    if (jsonResponse.has(KEY_URL))
                        url = jsonResponse.getString(KEY_URL);
                    // Shows the page only when isShowAdPage is exactly "true" and url is
                    // non-empty, and only then stores the current time. Bad JSON is logged, and
                    // both the page and the stored time are skipped.
                    if (!TextUtils.isEmpty(isShowAdPage) && !TextUtils.isEmpty(url) &&
                            isShowAdPage.equals("true")) {
                        // 在首页显示一个广告
                        ExecuteSchemeUtil.gotoLink(MainActivity.this, url, true, false);
                        DefaultPreferencesManager.putLong(MainActivity.this, "key_last_show_advertisement_time", System.currentTimeMillis());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                PLog.i(TAG, "error message = " + errorMessage);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Presses at 0 and 300 ms: the second clears the flag and goes to super, and the timer
        // then finds the flag clear, so no toast. Presses at 0 and 800 ms: the toast shows at 500
        // ms, the flag resets, and the second press starts over.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!mExitAppFlag) {
                mExitAppFlag = true;
                // Without a handler the flag is never reset by the timer, so the next back press
                // goes straight to super.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mExitAppFlag && mContext != null) {
                                Toast.makeText(mContext, R.string.exit_app_tips, Toast.LENGTH_SHORT).show();
                            }
                            mExitAppFlag = false;
                        }
                    }, 500L);
                }
                // Returning without super keeps the first press from running the default back
                // handling.
                return false;
            } else {
                mExitAppFlag = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The IBaseView callbacks below that are empty do nothing for this screen; only the two
     * context getters return values.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void finishView() {

    }


    @Override
    public void onRequestReceived(int requestType) {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Serves the fragments from the activity's shared list, so position p shows mFragments.get(p)
     * and the count follows the list size.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    /**
     * Use this rather than onActionBarSelected alone when the bar highlight must change as well.
     */
    public void tabSelected(BottomActionBar.ActionViewType type) {
        mBottomActionBar.setItemSelected(type);
        onActionBarSelected(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 22 returning OK marks the MINE fragment as current in NotificationConfig and
        // logs personal_click without moving the pager; super runs for every result.
        if (requestCode == REQUEST_SU_DO_KU_CODE && resultCode == Activity.RESULT_OK) {
            NotificationConfig.getInstance(mContext)
                    .setCurrentFragment(mFragments.get(BottomActionBar.ActionViewType.MINE.getId()));
            EventHelper.onEvent(mContext, "personal_click");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getFloatWindowActivity() {
        return this;
    }

    private AppForegroundStateManager.OnAppForegroundStateChangeListener mForegroundListener = new AppForegroundStateManager.OnAppForegroundStateChangeListener() {
        @Override
        public void onAppForegroundStateChange(AppForegroundStateManager.AppForegroundState newState) {
            // Coming to the foreground re-runs the advertisement check, clears all notifications
            // and asks the presenter to check notification state; any other state uploads the
            // crash log.
            if (mPresenter.isForeground(newState)) {
                doShowAdvertisement();
                //清空通知栏消息
                NotificationUtil.cancelAll(MainActivity.this);
                //检查通知状态消息
                mPresenter.getNotificationByActions();
            } else {
                mPresenter.uploadCrashLog();
            }
        }
    };
}
