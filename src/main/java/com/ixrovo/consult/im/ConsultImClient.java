/*
 * Central singleton through which the host app configures and starts the IM module. Chained
 * setters register providers, parsers and callbacks. build() then creates the internal services
 * once and checks that the context, configuration, user-info and file-upload providers are set.
 * Several internal components are constructed with this object as an argument. Chat clients are
 * tracked in a ConsultChatClientRegister. onDestroy tears down the services, empties every parser
 * list and destroys each registered client, while onUserLogout only stops pending sending work; a
 * build() after onDestroy runs init again.
 */
package com.ixrovo.consult.im;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.consult.im.internal.ConsultChatClientImpl;
import com.ixrovo.consult.im.internal.amr.RecordConfig;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.im.XmppChangeObserver;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.messagesort.MessageASCSortParserManager;
import com.ixrovo.consult.im.internal.messagesort.MessageSortParserManager;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManagerImpl;
import com.ixrovo.consult.im.internal.recv.MessageReceiver;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.send.CancelableTaskManager;
import com.ixrovo.consult.im.internal.send.MessageSendDispatcher;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.resend.DefaultMessageReSendConfigProvider;
import com.ixrovo.consult.im.internal.send.resend.MessageReSendConfigProvider;
import com.ixrovo.consult.im.internal.send.smm.SendingMessageRetryManage;
import com.ixrovo.consult.im.internal.store.LocalMessageClientImpl;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImUser;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.consult.im.notify.CallbackMessageFilter;
import com.ixrovo.consult.im.notify.MessageLinkParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConsultImClient {
    /**
     * Created on the first get() under the class lock and never cleared, so every caller shares
     * one instance, even across onDestroy.
     */
    private static ConsultImClient mInstance;

    /**
     * Created together with the singleton and never replaced, so registered clients are kept in
     * the same register through the whole process.
     */
    private ConsultChatClientRegister chatClientRegister = new ConsultChatClientRegister();

    /**
     * The provider and callback fields from here on are set only by the chained setters and stay
     * null until then; build() insists only on the context, configuration, user-info and
     * file-upload ones.
     */
    private AppConfigurationProvider mAppConfigurationProvider;

    private Context mAppContext;

    private MessageLinkParser mMessageLinkParser;

    private NotifyMessageSummaryParserProvider mNotifyMessageSummaryParserProvider;

    private NotifyMessageWhiteListProvider mNotifyMessageWhiteListProvider;

    private ImFileUploadProvider mFileUploadService;

    private FileUploadProgressCallback mFileUploadProgressCallback;

    private MessageSender mMessageSender;

    /**
     * The four parser lists are plain ArrayLists with no locking; the add methods and getters use
     * them directly, and onDestroy empties them.
     */
    private List<MessageParser<MessagePacker>> mMessageBodyParserList;

    private List<MessageParser<MessagePacker>> mMessageContentParserList;

    private List<NotifyMessageParser<NotifyMessageContext>> mNotifyMessageFilterParserList;

    private List<NotifyMessageParser<NotifyMessageContext>> mNotifyMessageContentParserList;

    private MessageASCSortParserManager mMessageASCSortManager;

    private MessageSortParserManager mMessageSortManager;

    /**
     * Declared volatile so that reads made outside the class lock see the latest value. It is set
     * only at the end of a build() that passes every check, and cleared by onDestroy.
     */
    private volatile boolean isInit;

    private SupportMessageActTypeProvider mSupportMessageActTypeProvider;

    private WhiteMessageListProvider mWhiteMessageListProvider;

    private UserInfoProvider mUserInfoProvider;

    /**
     * 获取消息已读回执的接收人白名单
     */
    private WhiteMessageListProvider mCallbackWhiteMessageListProvider;

    private MessageNotifyManager mMessageNotifyManager;

    private RecordConfig mRecordConfig;

    private MessageReceiver mMessageReceiver;

    private XmppChangeObserver mXmppChangeObserver;

    private MessageSendParser mMessageSendParser;

    private ConsultingStateConfig mConsultingStateConfig;

    private MessageNotifyCallback mMessageNotifyCallback;

    private MessageReSendConfigProvider mMessageReSendConfigProvider;

    private PlatformSupportManager mPlatformSupportManager;

    private CallbackMessageFilter mCallbackMessageFilter;

    /**
     * Only the lists and the consulting state are created here; the service fields stay null, and
     * so do their getters, until build() runs init().
     */
    private ConsultImClient() {
        mMessageBodyParserList = new ArrayList<>();
        mMessageContentParserList = new ArrayList<>();
        mNotifyMessageFilterParserList = new ArrayList<>();
        mNotifyMessageContentParserList = new ArrayList<>();
        mConsultingStateConfig = new ConsultingStateConfig();
    }

    private void clearChatClient(){
        // Iterates over a copy, so the register can change during the loop without disturbing it.
        List<ConsultChatClient> consultChatClientList = getConsultChatClientSnapList();
        for (ConsultChatClient consultChatClient : consultChatClientList) {
            consultChatClient.onDestroy();
        }
    }

    public static ConsultImClient get() {
        // The whole check-and-create runs under the class lock, which is the same lock build()
        // takes.
        synchronized (ConsultImClient.class) {
            if (mInstance == null) {
                mInstance = new ConsultImClient();
            }
            return mInstance;
        }
    }

    private void init() {
        // Called only from build() while the class lock is held; it replaces every service field,
        // including any PlatformSupportManager that was set earlier.
        ConsultXmppConnectionManager.init();
        mMessageSender = new MessageSendDispatcher();
        mMessageNotifyManager = new MessageNotifyManagerImpl(this);
        mMessageSortManager = new MessageSortParserManager();
        mMessageASCSortManager = new MessageASCSortParserManager();
        mXmppChangeObserver = new XmppChangeObserver(this);
        mPlatformSupportManager = new PlatformSupportManager();
    }

    public ConsultImClient addConsultChatClient(ConsultChatClient chatClient) {
        chatClientRegister.addConsultChatClient(chatClient);
        // Registering a client also asks SendingMessageRetryManage to resend pending messages once
        // a connection exists.
        SendingMessageRetryManage.get().retrySendingMessageWhenConnected();
        return this;
    }

    public ConsultImClient addMessageBodyParser(MessageParser<MessagePacker> parser) {
        // Duplicates are skipped through contains, so adding the same parser twice keeps one
        // entry; insertion order is preserved.
        if (!mMessageBodyParserList.contains(parser)) {
            mMessageBodyParserList.add(parser);
        }

        return this;
    }

    public ConsultImClient addMessageContentParser(MessageParser<MessagePacker> parser) {
        if (!mMessageContentParserList.contains(parser)) {
            mMessageContentParserList.add(parser);
        }

        return this;
    }

    public ConsultImClient addNotifyMessageContentParser(NotifyMessageParser<NotifyMessageContext> parser) {
        if (!mNotifyMessageContentParserList.contains(parser)) {
            mNotifyMessageContentParserList.add(parser);
        }

        return this;
    }

    /**
     * 添加推送消息过滤解析器
     */
    public ConsultImClient addNotifyMessageFilterParser(NotifyMessageParser<NotifyMessageContext> parser) {
        if (!mNotifyMessageFilterParserList.contains(parser)) {
            mNotifyMessageFilterParserList.add(parser);
        }

        return this;
    }

    /**
     * 初始化IM组件
     * 使用前需要先调用{@link #with(Context)}方法设置AppContext
     */
    public ConsultImClient build() {
        synchronized (ConsultImClient.class) {
            // init() runs before the required-field checks. If a check throws, the services
            // already exist but isInit stays false, so the next build() calls init() again and
            // recreates them.
            if (!isInit) {
                init();
                LogUtils.log2File("ConsultImClient", "ConsultImClient inited ");
            }

            // The checks run in this order: context, configuration, user info, file upload; the
            // first one missing throws NullPointerException naming it.
            if (mAppContext == null) {
                throw new NullPointerException("AppContext must set before!");
            }

            if (mAppConfigurationProvider == null) {
                throw new NullPointerException("AppConfigurationProvider must set before!");
            }

            if (mUserInfoProvider == null) {
                throw new NullPointerException("UserInfoProvider must set before!");
            }


            if (mFileUploadService == null) {
                throw new NullPointerException("FileUploadService must set before!");
            }

            isInit = true;
        }

        // Returns the singleton; mInstance is already set, because the private constructor means
        // this method can only be reached on an instance obtained from get().
        return mInstance;
    }

    public void cancelMsg(String intent){
        // A null or empty key is ignored; otherwise the matching task in CancelableTaskManager is
        // cancelled.
        if(TextUtils.isEmpty(intent)){
            return;
        }
       CancelableTaskManager.getInstance().cancel(intent);
    }

    public AppConfigurationProvider getAppConfigurationProvider() {

        return mAppConfigurationProvider;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public CallbackMessageFilter getCallbackMessageFilter() {
        return mCallbackMessageFilter;
    }

    public WhiteMessageListProvider getCallbackWhiteMessageListProvider() {
        return mCallbackWhiteMessageListProvider;
    }

    public ConsultChatClientRegister getChatClientRegister() {
        return chatClientRegister;
    }

    public List<ConsultChatClient> getConsultChatClientSnapList() {
        return chatClientRegister.getConsultChatClientSnapList();
    }

    public ConsultingStateConfig getConsultingStateConfig() {
        return mConsultingStateConfig;
    }

    public FileUploadProgressCallback getFileUploadProgressCallback() {
        return mFileUploadProgressCallback;
    }

    public ImFileUploadProvider getFileUploadService() {
        return mFileUploadService;
    }

    public ImUser getLocalImUser(long userId) {
        // Returns null when the user DAO is not available; otherwise converts the stored row to
        // ImUser through ObjectMapper.
        if(RoomDatabase.getImUserDaoFact() == null){
            return null;
        }
        return ObjectMapper.objectToObjectFormat(RoomDatabase.getImUserDaoFact().getLocalImUser(userId),ImUser.class);
    }

    public MessageASCSortParserManager getMessageASCSortParserManager() {
        return mMessageASCSortManager;
    }

    public List<MessageParser<MessagePacker>> getMessageBodyParserList() {
        // Returns the live list rather than a copy, so changes made through it affect the
        // registered parsers.
        return mMessageBodyParserList;
    }

    public List<MessageParser<MessagePacker>> getMessageContentParserList() {
        return mMessageContentParserList;
    }


    public MessageLinkParser getMessageLinkParser() {
        return mMessageLinkParser;
    }

    public MessageNotifyCallback getMessageNotifyCallback() {
        return mMessageNotifyCallback;
    }

    public MessageNotifyManager getMessageNotifyManager() {
        return mMessageNotifyManager;
    }

    public MessageReSendConfigProvider getMessageReSendConfigProvider() {
        // Falls back to DefaultMessageReSendConfigProvider.INSTANCE when no provider has been set.
        return mMessageReSendConfigProvider == null ? DefaultMessageReSendConfigProvider.INSTANCE : mMessageReSendConfigProvider;
    }

    public MessageReceiver getMessageReceiver() {
        // Created lazily on the first call, without locking, and kept through onDestroy.
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver(this);
        }
        return mMessageReceiver;
    }

    public MessageSendParser getMessageSendParser() {
        return mMessageSendParser;
    }

    public MessageSender getMessageSender() {
        return mMessageSender;
    }

    public MessageSortParserManager getMessageSortParserManager() {
        return mMessageSortManager;
    }

    public List<NotifyMessageParser<NotifyMessageContext>> getNotifyMessageContentParserList() {
        return mNotifyMessageContentParserList;
    }

    public List<NotifyMessageParser<NotifyMessageContext>> getNotifyMessageFilterList() {
        return mNotifyMessageFilterParserList;
    }

    public NotifyMessageSummaryParserProvider getNotifyMessageSummaryParserProvider() {
        return mNotifyMessageSummaryParserProvider;
    }

    public NotifyMessageWhiteListProvider getNotifyMessageWhiteListProvider() {
        return mNotifyMessageWhiteListProvider;
    }

    public PlatformSupportManager getPlatformSupportManager() {
        return mPlatformSupportManager;
    }

    public RecordConfig getRecordConfig() {
        // Creates a default RecordConfig if none has been set; calling setRecordConfig(null) makes
        // the next call create a fresh one.
        if (mRecordConfig == null) {
            mRecordConfig = new RecordConfig();
        }

        return mRecordConfig;
    }

    public long getRecvMessageId(long sendMessageId) {
        // Looks up the MessageSend row for sendMessageId and returns its _id, or 0 when the DAO is
        // unavailable or no row exists; for example, if there is no row for 42, the result is 0.
        if(RoomDatabase.getMessageSendDaoFact() == null){
            return 0L;
        }
        MessageSend message = RoomDatabase.getMessageSendDaoFact().getMessageIm(sendMessageId);
        return message!=null?message._id:0;
    }

    public SupportMessageActTypeProvider getSupportMessageActTypeProvider() {
        return mSupportMessageActTypeProvider;
    }

    public UserInfoProvider getUserInfoProvider() {
        return mUserInfoProvider;
    }

    public WhiteMessageListProvider getWhiteMessageListProvider() {
        return mWhiteMessageListProvider;
    }

    public ConsultChatClient newConsultChatClient() {
        // Each call makes a new client from this object and the application context stored by
        // with(); if with() was never called, the context passed in is null.
        return new ConsultChatClientImpl(this,mAppContext);
    }

    public LocalMessageClient newLocalMessageClient() {
        return new LocalMessageClientImpl();
    }

    public void onDestroy() {
        // Requires a prior build(). mXmppChangeObserver and mMessageSender are used without null
        // checks, and the observer is set to null here, so a second call with no build() in
        // between throws NullPointerException. Providers, callbacks and the consulting state are
        // left untouched.
        LogUtils.log2File("ConsultImClient", "ConsultImClient onDestroy");
        isInit = false;
        mXmppChangeObserver.onDestroy();
        mXmppChangeObserver = null;
        mMessageContentParserList.clear();
        mMessageBodyParserList.clear();
        mNotifyMessageFilterParserList.clear();
        mNotifyMessageContentParserList.clear();
        mMessageSender.onDestroy();
        ConsultXmppConnectionManager.get().onDestroy();
        clearChatClient();
    }

    public void onUserLogout() {
        // Skips the sender when build() has not created it yet; all cancelable tasks are cancelled
        // and SendingMessageRetryManage is told of the logout either way.
        if (mMessageSender != null){
            mMessageSender.onUserLogout();
        }
        CancelableTaskManager.getInstance().cancelAll();
        SendingMessageRetryManage.get().onUserLogout();
    }

    public void removeConsultChatClient(ConsultChatClient chatClient) {
        chatClientRegister.removeConsultChatClient(chatClient);
    }

    public ConsultImClient setAppConfigurationProvider(AppConfigurationProvider configurationProvider) {
        mAppConfigurationProvider = configurationProvider;

        return this;
    }

    public ConsultImClient setCallbackMessageFilter(CallbackMessageFilter callbackMessageFilter) {
        this.mCallbackMessageFilter = callbackMessageFilter;
        return this;
    }

    public ConsultImClient setFileUploadProgressCallback(FileUploadProgressCallback fileUploadProgressCallback) {
        mFileUploadProgressCallback = fileUploadProgressCallback;

        return this;
    }

    public ConsultImClient setFileUploadService(ImFileUploadProvider fileUploadService) {
        mFileUploadService = fileUploadService;

        return this;
    }

    public ConsultImClient setMessageLinkParser(MessageLinkParser messageLinkParser) {
        mMessageLinkParser = messageLinkParser;

        return this;
    }

    public ConsultImClient setMessageNotifyCallback(MessageNotifyCallback messageNotifyCallback) {
        mMessageNotifyCallback = messageNotifyCallback;

        return this;
    }

    public ConsultImClient setMessageReSendConfigProvider(MessageReSendConfigProvider messageReSendConfigProvider) {
        mMessageReSendConfigProvider = messageReSendConfigProvider;

        return this;
    }

    public ConsultImClient setMessageSendParser(MessageSendParser messageSendParser) {
        mMessageSendParser = messageSendParser;

        return this;
    }

    public ConsultImClient setNotifyMessageSummaryParserProvider(NotifyMessageSummaryParserProvider notifyMessageSummaryParserProvider) {
        this.mNotifyMessageSummaryParserProvider = notifyMessageSummaryParserProvider;

        return this;
    }

    public ConsultImClient setNotifyMessageWhiteListProvider(NotifyMessageWhiteListProvider notifyMessageWhiteListProvider) {
        this.mNotifyMessageWhiteListProvider = notifyMessageWhiteListProvider;

        return this;
    }

    public void setPlatformSupportManager(@NotNull PlatformSupportManager platformSupportManager) {
        // Not chainable, unlike the other setters. Because init() assigns a new
        // PlatformSupportManager, a value set before the first build(), or before a rebuild after
        // onDestroy, gets replaced.
        if (platformSupportManager == null) {
            throw new IllegalArgumentException(" the param of PlatformSupportManager can not be null");
        }
        this.mPlatformSupportManager = platformSupportManager;
    }

    public ConsultImClient setRecordConfig(RecordConfig recordConfig) {
        mRecordConfig = recordConfig;

        return this;
    }


    public ConsultImClient setSupportMessageActTypeProvider(SupportMessageActTypeProvider supportMessageActTypeProvider) {
        this.mSupportMessageActTypeProvider = supportMessageActTypeProvider;

        return this;
    }

    public ConsultImClient with(Context context) {
        // Stores the application context, not the context passed in; a null argument throws
        // NullPointerException.
        mAppContext = context.getApplicationContext();

        return this;
    }

    public ConsultImClient withCallbackWhiteMessageListProvider(WhiteMessageListProvider callbackWhiteMessageListProvider) {
        this.mCallbackWhiteMessageListProvider = callbackWhiteMessageListProvider;
        return this;
    }

    public ConsultImClient withUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.mUserInfoProvider = userInfoProvider;

        return this;
    }

    public ConsultImClient withWhiteMessageListProvider(WhiteMessageListProvider whiteMessageListProvider) {
        this.mWhiteMessageListProvider = whiteMessageListProvider;
        return this;
    }
}
