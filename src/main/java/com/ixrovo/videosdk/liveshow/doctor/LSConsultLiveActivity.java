/*
 * Consult live screen with two tabs in a ViewPager under a SlidingTabLayout: a doctor Q&A page
 * (askFragment) and a chat room (chatPresenter). onPageReady creates both fragments once and
 * routes chat nickname clicks to user popups. It then calls setupViewPager, which builds the tabs
 * and an unread badge on the ask tab. Consult question messages from this room's chat are parsed
 * from JSON and added to the ask page. A voucher dialog forwards use and buy actions to the ask
 * page and to analytics. finishToLiveEnd can be held back with setDeferring and is replayed on the
 * handler when deferral ends.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageSubType;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.ChatConsultQuestion;
import com.ixrovo.videosdk.entities.LSAvailableVoucherNumVOModel;
import com.ixrovo.videosdk.launcher.LiveEntryParam;
import com.ixrovo.videosdk.launcher.LiveLauncher;
import com.ixrovo.videosdk.liveshow.doctor.fragment.AskFragment;
import com.ixrovo.videosdk.liveshow.doctor.chat.ChatRoomFragment;
import com.ixrovo.videosdk.liveshow.doctor.tabControl.SlidingTabLayout;
import com.ixrovo.videosdk.ui.views.BadgeView;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSBuyVoucherDialog;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSConsultFollowDialog;
import com.ixrovo.videosdk.liveshow.doctor.ui.UserClickListener;
import com.ixrovo.videosdk.util.NoDoubleClick;


import java.util.HashMap;
import java.util.Map;
import com.pingan.doctor.R;

public class LSConsultLiveActivity extends LSBaseConsultActivity {

    /**
     * Created in onPageReady. refreshQuestions, onBroadcastReady, sendQuestion and the voucher
     * dialog call it without a null check, so onPageReady must run first.
     */
    private AskFragment askFragment;
    private SlidingTabLayout tabLayout;
    private BadgeView badgeView;
    private LSBuyVoucherDialog buyVoucherDialog;
    /**
     * Tab position: 0 is the ask tab and 1 is the chat tab, in the adapter's order. It is written
     * by the tab listener.
     */
    private volatile int selectedTab = 0;
    /**
     * Counts messages since the ask tab was last selected.
     */
    private int unreadCount = 0;

    private void initViews() {
        // Both dialogs come from the content layout, so this runs after the base onCreate has set
        // it.
        followDialog     = (LSConsultFollowDialog) findViewById(R.id.rl_dialog);
        buyVoucherDialog = (LSBuyVoucherDialog) findViewById(R.id.buyvoucher_dialog);
    }

    /*
     * 重新加载提问列表
     */
    private void refreshQuestions() {
        askFragment.reloadQuestions();
    }

    /*
     * 点击分页TAB
     */
    private void onChatTabClick(){
        makeEvent("pajk_chat_room_tab_click","点击-聊天室TAB");
    }

    private void onAskTabClick(){
        makeEvent("pajk_doc_question_answer_tab_click", "点击-名医问答TAB");
        // Selecting the ask tab resets the count and hides the badge.
        unreadCount = 0;
        if (null != badgeView) {
            badgeView.setBadgeCount(0);
            badgeView.setVisibility(View.GONE);
        }
        if (null != askFragment) {
            askFragment.onTabSelected();
        }
    }

    // while set, finishToLiveEnd is postponed until setDeferring(false)
    private boolean isDeferring = false;
    /**
     * Holds only the latest deferred call. Each new deferred call replaces the earlier one.
     */
    private Runnable pendingTask = null;

    @Override
    protected void finishToLiveEnd(final long liveState,final String startTime,final String endTime) {
        if (!isDeferring) {
            super.finishToLiveEnd(liveState,startTime,endTime);
        } else {
            // The task calls this override again, not super. If deferral has been switched back on
            // by the time it runs, the call is held again.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    finishToLiveEnd(liveState,startTime,endTime);
                }
            };
        }
    }

    @Override
    protected void onBroadcastReady(BroadcastVO broadcast) {
        // The broadcast's times code replaces the batchId read from the intent.
        batchId = broadcast.timesCode;
        roomId = broadcast.roomId;
        askFragment.setBroadcast(broadcast);
    }

    @Override
    public void onPageReady(boolean isReattach) {
        // Both fragments are built only once and reused on reattach, because the adapter takes
        // them when it is constructed.
        if (askFragment == null) {
            askFragment = new AskFragment();
        }

        if (chatPresenter == null) {
            chatPresenter = ChatRoomFragment.newInstance();

            chatPresenter.setUserClickListener(new UserClickListener() {
                @Override
                public void onUserClick(long authorId) {
                }
            });

            // 设置发言用户的点击监听器
            UserClickListener userClickListener = new UserClickListener() {
                NoDoubleClick clickGuard = new NoDoubleClick(500);
                @Override
                public void onUserClick(long uid) {
                    // Clicks that the guard rejects are ignored entirely, including the analytics
                    // event.
                    if (clickGuard.isDoubleClick()) {
                        return;
                    }

                    long localUserId = ServiceManager.get().getUserInfoService().getUserId();
                    // A positive id other than the local user opens that user's popup. The id -40
                    // opens the anchor's popup instead, if an anchor is known and is not the local
                    // user.
                    if (uid > 0 && localUserId != uid) {
                        requestUserPopup(uid);
                    }

                    if (uid == -40 && anchorId > 0 && localUserId != anchorId) {
                        requestUserPopup(anchorId);
                    }

                    LSConsultLiveActivity.this.makeEvent("pajk_play_im_nickname","点击-IM观众昵称");
                }
            };
            chatPresenter.setUserClickListener(userClickListener);
        }

        setupViewPager(isReattach);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.ls_consult_live_main);
    }


    public void adjustForLandscape() {
        // Only landscape resets the treasure element.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            resetTreasure();
        }
    }

    public void adjustLayoutMargins() {
        // Both orientations zero the surface container's margins. The cast requires the container
        // to sit in a RelativeLayout.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (surfaceContainer != null) {
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
                localLayoutParams.setMargins(0, 0, 0, 0);
                surfaceContainer.setLayoutParams(localLayoutParams);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            if (surfaceContainer != null) {
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
                localLayoutParams.setMargins(0, 0, 0, 0);
                surfaceContainer.setLayoutParams(localLayoutParams);
            }
        }
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public void gotoShowActivity() {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("timescode", batchId);
        extras.put("ccRoomID", liveSource);
        extras.put("videourl", videoUrl);
        extras.put("vendor", "" + sourceId);

        // Relaunches the consult live page for the same room, carrying the current batch, source,
        // URL and vendor, which is sourceId as a string. needBack follows finishRequested.
        LiveEntryParam showParam = new LiveEntryParam();
        showParam.showType = showType.toString();
        showParam.roomId = roomId;
        showParam.needBack = finishRequested;

        showParam.pageSource = pageSource;
        showParam.timesCode           = batchId;
        showParam.ccRoomId            = liveSource;
        showParam.videoUrl            = videoUrl;
        showParam.vendor              = "" + sourceId;
        LiveLauncher.startConsultLive(getThat(), showParam);
    }

    public void updateVoucherNum(LSAvailableVoucherNumVOModel result) {
        // After a purchase, the dialog shows the success state and the chat reloads its voucher
        // count.
        buyVoucherDialog.showPurchaseSuccess(result);
        if(chatPresenter != null){
            chatPresenter.loadAvailableVouchers();
        }
    }

    public String getTimesCode() {
        return batchId;
    }

    public void sendQuestion(ChatConsultQuestion question){
        askFragment.addQuestion(question);
    }

    /**
     * Consult question updates (20012) of this room's chat go to the ask page.
     */
    @Override
    public void onGroupMessage(GroupChatMessage groupChatMessage) {
        super.onGroupMessage(groupChatMessage);
        // The base class handles every message first. Only chat messages with a MessageDd body
        // continue.
        if (groupChatMessage == null || groupChatMessage.type != GroupChatMessage.MSG_TYPE_CHAT
                || !(groupChatMessage.message instanceof MessageDd)) {
            return;
        }
        MessageDd message = (MessageDd) groupChatMessage.message;
        // Only consult question updates whose chatId matches the chat fragment are parsed from
        // msgText JSON and passed to the ask page.
        if (message.msgType == MessageSubType.Control.LS_CONSULT_QUESTION_MSG && chatPresenter != null
                && message.chatId == chatPresenter.chatId && askFragment != null) {
            try {
                ChatConsultQuestion question = new Gson().fromJson(message.msgText, ChatConsultQuestion.class);
                if (question != null) {
                    sendQuestion(question);
                }
            } catch (Exception e) {
                // a malformed question update is dropped
            }
        }
    }

    public void incrementUnreadCount() {
        // The count grows on every call. The badge is updated only while the chat tab is shown,
        // and from the 100th message on it reads "99+".
        unreadCount++;

        if (selectedTab != 0) {
            if (null != badgeView) {
                if (unreadCount <= 99) {
                    badgeView.setBadgeCount(unreadCount);
                } else {
                    badgeView.setText("99+");
                }
                badgeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Margins and the landscape reset are applied again after each rotation.
        adjustLayoutMargins();
        adjustForLandscape();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pcMode is set before super.onCreate so the base setup already sees it.
        pcMode = true;
        super.onCreate(savedInstanceState);

        batchId = getIntent().getStringExtra("extras_times_code");
        logTag =  LSConsultLiveActivity.class.getSimpleName();
        isDeferring = false;
        pendingTask = null;
        initViews();
    }

    /**
     * Resets the same state as onCreate, rebinds the dialogs, then runs updateControllerState again.
     */
    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);

        pcMode = true;
        batchId = getIntent().getStringExtra("extras_times_code");
        logTag =  LSConsultLiveActivity.class.getSimpleName();

        isDeferring = false;
        pendingTask = null;
        initViews();
        updateControllerState();
    }

    public void setDeferring(boolean isDeferring) {
        // Ending deferral posts the held call to the handler, so it runs later on the handler's
        // thread, not inside this call.
        this.isDeferring = isDeferring;
        if (!isDeferring && null != pendingTask) {
            handler.post(pendingTask);
            pendingTask = null;
        }
    }

    protected void setupViewPager(boolean isReattach) {
        // set up ViewPager
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // A limit of 2 keeps both pages alive while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);

        // The adapter's field initializers read askFragment and chatPresenter now, so this must
        // run after onPageReady has created them.
        ConsultPagerAdapter pagerAdapter = new ConsultPagerAdapter(getSupportFragmentManager(),LSConsultLiveActivity.this,isReattach);
        viewPager.setAdapter(pagerAdapter);

        // set up SlidingTabLayout
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        // set tab's title's text size
        int titleTextSizeSp = 14;
        tabLayout.setTabTitleTextSize(titleTextSizeSp);

        // set tab's text color
        int activeTextColor = 0xFFFF6F00;
        int stillTextColor = 0xFF666666;
        tabLayout.setTabColors(activeTextColor, stillTextColor);

        // set tab's indicator's width
        int tabIndicatorWidth = 138;
        tabLayout.setTabStripWidth(tabIndicatorWidth);

        // set tab's indicator's color
        int indicatorColor = 0xFFFF6F00;
        tabLayout.setSelectedIndicatorColors(indicatorColor);

        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);

        tabLayout.setLSSlidingTabListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(int selectedPos) {
                // Positions follow the adapter's order: 0 is ask and 1 is chat.
                selectedTab = selectedPos;
                if (selectedTab == 0) {
                    onAskTabClick();
                } else if (selectedTab == 1) {
                    onChatTabClick();
                }
            }
        });

        badgeView = new BadgeView(getThat());
        LinearLayout tabStrip = tabLayout.getTabStrip();
        // The badge sits on the first tab, which is the ask tab.
        badgeView.setTargetView(tabStrip.getChildAt(0));
        int badgeTextSize = 12;
        int badgeColor = Color.parseColor("#ffff3b30");
        badgeView.setBadgeStyle(badgeTextSize, badgeColor);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Half the screen width in dp. For example, 1080 px at density 3 gives 180, so offsetX is
        // 180 / 2 - 50 = 40.
        float width = (dm.widthPixels) / dm.density / 2;
        float offsetX = width / 2 -50;
        badgeView.setBadgeMargin(0,5,(int)offsetX,0);
        badgeView.setAlpha(0.8f);
    }

    private class ConsultPagerAdapter extends FragmentPagerAdapter {

        private int[] titleIds = {
                R.string.ls_consult_live_doctor_ask,
                R.string.ls_consult_live_chat_room
        };

        /**
         * Captured when the adapter is built. Reassigning the activity's fields later does not
         * change what the adapter returns.
         */
        private Fragment[] fragments = {
                askFragment,
                chatPresenter
        };

        private boolean[] reattachedFlags = new boolean[fragments.length];

        FragmentManager fragmentManager;
        private boolean reattach;
        private Context context;

        public ConsultPagerAdapter(FragmentManager fgManager, Context ctx, boolean isReattach) {
            super(fgManager);

            fragmentManager = fgManager;
            reattach = isReattach;
            context = ctx;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the page's tag is already
            // in the manager.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String text = "";
            if (context != null) {
                text = context.getResources().getString(titleIds[position]);
            }
            return text;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String tag = fragment.getTag();

            // On reattach, a separate detach and attach rebuilds the fragment's view. Allowing
            // state loss prevents an exception if this runs after the state has been saved.
            if (reattach) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(fragment);
                ft.attach(fragment);
                ft.commitAllowingStateLoss();
            }
            return fragment;
        }


    }

    @Override
    public boolean onKeyIntercept(int keyCode, KeyEvent event) {
        // Only the back key's release is intercepted. The chat fragment may consume it first, then
        // the ask fragment, and otherwise the base class handles it.
        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != chatPresenter && chatPresenter.handleBackPressed()) {
                        return true;
                    }
                    if (null != askFragment && askFragment.handleBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyIntercept(keyCode, event);
    }

    //弹出购买提问卷的面板
    public void showCouponDialog(LSAvailableVoucherNumVOModel data) {

        makeEvent("pajk_not_enough_coupon_open", "展现-提问劵不足弹框");

        buyVoucherDialog.setVisibility(View.VISIBLE);
        // An alpha of 140 out of 255 makes the dialog background about 55% opaque.
        buyVoucherDialog.getBackground().setAlpha(140);
        buyVoucherDialog.bind(data, new LSBuyVoucherDialog.VoucherActionListener() {
            @Override
            protected void onUseVoucher(long ticketId) {
                // Using a voucher hides the dialog and asks the question right away.
                buyVoucherDialog.setVisibility(View.GONE);
                /*
                 * 自动发起提问
                 */
                askFragment.askQuestion();

                Map<String,Object> map2 = new HashMap<>();
                map2.put("que_ticketid", String.valueOf(ticketId));
                makeEvent("pajk_exchange_conpon_usccess_ask_click", "点击-兑换成功立即提问", map2);
            }

            @Override
            protected void onPurchased(long ticketId) {
                Map<String,Object> map2 = new HashMap<>();
                map2.put("que_ticketid", String.valueOf(ticketId));
                makeEvent("pajk_exchange_coupon_success", "点击-兑换成功立即提问", map2);
            }

            @Override
            protected void onBuy(int money) {
                String exchangeway = "";
                // Amounts of 20 and 40 map to payment labels. Any other amount logs an empty
                // label.
                if (money == 20) {
                    exchangeway = "健康金";
                } else if (money == 40) {
                    exchangeway = "钻石";
                }
                /*
                 * 刷新问题列表
                 */
                refreshQuestions();
                /*
                 * 点击确认购买
                 */
                Map<String,Object> map2 = new HashMap<>();
                map2.put("exchangeway", exchangeway);
                makeEvent("pajk_exchange_coupon_click", "点击-兑换提问劵", map2);
            }

            @Override
            protected void onClose() {
                makeEvent("pajk_close_coupon_click", "点击-关闭提问劵不足弹框");
            }
        });
    }
}
