/*
 * Configures the consult IM library once at app start and starts the XMPP service. init points all
 * three logging hooks at one ConsultImLog, marks the client as the doctor app, and builds
 * ConsultImClient with this package's user, config and upload providers. It also installs two
 * identical white lists drawn from WhiteParser and two parsers for incoming messages. The content
 * parser handles call control messages, then either hands a message straight to the notify-change
 * listeners or passes it down the parser chain. The notify parser posts a system notification when
 * needed and always passes the message on.
 */
package com.pingan.doctor.consultim;

import com.ixrovo.consult.im.AppType;
import android.app.Activity;
import android.app.Application;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.SupportMessage;
import com.ixrovo.consult.im.SupportMessageMap;
import com.ixrovo.consult.im.WhiteMessageListProvider;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.log.LogWrapper;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.im.core.xmpp.conn.ImServiceWrapper;
import com.ixrovo.im.core.xmpp.conn.LoginUserWrapper;
import com.ixrovo.im.core.xmpp.log.LogManager;
import com.ixrovo.im.core.xmpp.model.InitParam;
import com.ixrovo.zenrimex.model.CallInfo;
import com.pingan.activity.AppForegroundStateManager;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.utils.ImConst;
import com.pingan.doctor.zenrimex.ZenriMexJumpService;
import com.pingan.doctor.zenrimex.entity.MemberInfo;
import com.pingan.doctor.zenrimex.entity.MemberRespInfo;
import com.pingan.doctor.zenrimex.ext.JpMessageUtils;
import com.pingan.doctor.zenrimex.sdk.JpSdkManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.model.MessageType;
import com.pingan.im.core.whiteList.IWhiteData;
import com.pingan.im.core.whiteList.WhiteListManager;
import com.pingan.im.core.whiteList.WhiteParser;

import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

public class ConsultImManager {
    /**
     * The app's own sender: its message listener writes the messages list's table, also for
     * messages that arrive while no chat screen is open.
     */
    private static MessageSender sMessageSender;

    /**
     * Logging is wired before the client is built, so anything the build logs already goes to
     * ConsultImLog.
     */
    public static void init(Application appContext) {
        ConsultImLog log = new ConsultImLog();
        LogWrapper.get().setLogger(log);
        com.ixrovo.im.core.xmpp.conn.LogWrapper.setLog(log);
        LogManager.setLogger(log);
        AppType.getInstance().setClient(AppType.TYPE.DOCTOR);
        ConsultImClient.get()
                .with(appContext)
                .withUserInfoProvider(new UserInfoProviderImpl())
                .setAppConfigurationProvider(new AppConfigurationProviderImpl())
                .setFileUploadService(new ImFileUploadProviderImpl())
                .withWhiteMessageListProvider(new WhiteMessageListProvider() {
                    @Override
                    public void supportMessageList(SupportMessageMap supportMessageMap) {
                        // The map is emptied before it is refilled, so a repeated call replaces
                        // the entries instead of adding to them.
                        supportMessageMap.supportMessageMap.clear();
                        WhiteListManager.get();
                        for (IWhiteData whiteData : WhiteParser.get().getWhiteDataList()) {
                            supportMessageMap.addSupportMessage(new SupportMessage(whiteData.getType(), whiteData.getSubType()));
                        }
                    }
                })
                .withCallbackWhiteMessageListProvider(new WhiteMessageListProvider() {
                    @Override
                    public void supportMessageList(SupportMessageMap supportMessageMap) {
                        supportMessageMap.supportMessageMap.clear();
                        WhiteListManager.get();
                        for (IWhiteData whiteData : WhiteParser.get().getWhiteDataList()) {
                            supportMessageMap.addSupportMessage(new SupportMessage(whiteData.getType(), whiteData.getSubType()));
                        }
                    }
                })
                .addMessageContentParser(new MessageParser<MessagePacker>() {
                    @Override
                    public void parser(MessagePacker data) {
                        // Packets without an IM message are dropped here and never reach the next
                        // parser.
                        if (data.messageIm() != null) {
                            MessageIm im = ObjectMapper.objectToObjectFormat(data.messageIm(), MessageIm.class);
                            // A message missing from white list 0 goes nowhere: it gets no call
                            // handling, no listener call and no next parser.
                            if (WhiteListManager.get().isInList(im, 0)) {
                                // Call messages start or update an audio/video call on any page.
                                receiveCallMessage(appContext, im, data.messageIm());
                                // 判断消息是否需要记录，是否需要弹出
                                if (!WhiteListManager.get().isInList(im, 1)) {
                                    // 不弹出的管道
                                    List<ImMessageChangeListener> immessagecls = new NotifyMessageChangeManager().getImMessageChangeListener();
                                    // These listeners come from a new NotifyMessageChangeManager,
                                    // and each one is handed the original ImMessage rather than
                                    // the mapped MessageIm.
                                    for (ImMessageChangeListener changeListener : immessagecls) {
                                        changeListener.onNotifyNewMessageSync(data.messageIm());
                                    }
                                } else {
                                    // 记录也弹出的管道
                                    mNextParser.parser(data);
                                }
                            }
                        }
                    }
                })
                .addNotifyMessageContentParser(new NotifyMessageParser<NotifyMessageContext>() {
                    @Override
                    public void parser(NotifyMessageContext data) {
                        // 应用在后台且非离线消息时弹出通知
                        if (!data.isOfflineMessage() && !AppForegroundStateManager.getInstance().isAppInForeground()) {
                            // The notification is keyed by the message's chatId, with the
                            // application context as its context.
                            ImConst.get().createNotification(PriDocApplication.getAppContext(), data.getImMessage().chatId);
                        }
                        // This runs whether or not a notification was posted, so the chain
                        // continues for foreground and offline messages as well.
                        preformNextParser(data);
                    }
                })
                .build();
        // The sender is made after build() because its constructor asks ConsultImClient for a new
        // chat client, which should come from the client configured above.
        sMessageSender = new MessageSender();
        // The XMPP layer sends the gateway app id in its stream header (its server address comes
        // from the build-config bridge that BaseInitializer registers first).
        LoginUserWrapper.setAppId(JkConfigManager.GetInstant().getAppId());
        // The XMPP service starts when the main screen opens (the user is signed in by then);
        // ImService itself follows later sign-ins and sign-outs.
        ImServiceWrapper.get().init(appContext, new InitParam.Builder()
                .setActivityClazzList(Collections.<Class<? extends Activity>>singletonList(MainActivity.class))
                .build());
    }

    /**
     * 10069/10091 carry a call for this doctor (CallInfo), 10070/10092 a member's state change in
     * it (controlCode is the state, bizData.operatorId the member).
     */
    private static void receiveCallMessage(Application appContext, MessageIm im, ImMessage msg) {
        // Only control messages that carry text are examined; every other message returns at once.
        if (im.type != MessageType.CONTROL || im.msgText == null) {
            return;
        }
        // Subtypes other than the four listed fall through the switch and are ignored.
        switch (im.msgType) {
            case MessageSubType.Control.JP_CALL_MSG:
            case MessageSubType.Control.VIDEO_CALL_MSG:
                // A message that does not parse, or parses without data, starts no call.
                CallInfo info = JpMessageUtils.INSTANCE.parse10069Message(im.msgText);
                if (info != null && info.getData() != null) {
                    ZenriMexJumpService.Companion.getSInstance().onReceiveJpCallAction(appContext, info, msg);
                }
                break;
            case MessageSubType.Control.JP_CALL_STATUS_CHANGE:
            case MessageSubType.Control.VIDEO_CALL_STATUS_CHANGE:
                MemberRespInfo resp = JpMessageUtils.INSTANCE.parse10070Message(im.msgText);
                // controlCode arrives as a string: "2" becomes status 2, while a missing code or
                // one like "x2" becomes null, and the event is then dropped.
                Integer status = resp == null || resp.getControlCode() == null ? null : StringsKt.toIntOrNull(resp.getControlCode());
                if (status != null && resp.getData() != null) {
                    // The member is identified by the operatorId in the message's data.
                    JpSdkManager.Companion.get().onReceiveMemberEvent(new MemberInfo(resp.getData().getOperatorId(), status));
                }
                break;
        }
    }
}
