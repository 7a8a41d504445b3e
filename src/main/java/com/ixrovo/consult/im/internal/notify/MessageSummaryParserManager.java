/*
 * Provides the list of summary parsers used to turn messages into notification summary text, keyed
 * by message type code. The defaults come from a TypeMessageSummaryParser.Builder, which pairs
 * type codes with either a fixed string or a summary object. An optional provider from
 * ConsultImClient then receives the same list. The WeakExtensionFun base uses the create,
 * loadDefault and loadExt hooks, and get() returns the shared instance built by the Singleton
 * helper.
 */
package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.NotifyMessageSummaryParserProvider;
import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.notify.summary.ConnectVideoAudioSummary;
import com.ixrovo.consult.im.internal.notify.summary.JsonSummary;
import com.ixrovo.consult.im.internal.notify.summary.Msg65000Summary;
import com.ixrovo.consult.im.internal.notify.summary.Msg90007Summary;
import com.ixrovo.consult.im.internal.notify.summary.MsgFeatureTitleSummary;
import com.ixrovo.consult.im.internal.notify.summary.MsgTextSummary;
import com.ixrovo.consult.im.internal.notify.summary.RobotSummary;
import com.ixrovo.consult.im.internal.notify.summary.TypeMessageSummaryParser;
import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.notify.MessageSummaryParser;

import java.util.LinkedList;
import java.util.List;

public class MessageSummaryParserManager extends WeakExtensionFun<List<MessageSummaryParser>> {

    /**
     * The Singleton's create hook is the only place the private constructor is called.
     */
    private static Singleton<MessageSummaryParserManager> sDefault = new Singleton<MessageSummaryParserManager>() {
        @Override
        protected MessageSummaryParserManager create() {
            return new MessageSummaryParserManager();
        }
    };

    public static final MessageSummaryParserManager get() {
        return sDefault.get();
    }

    private MessageSummaryParserManager() {
    }

    @Override
    protected List<MessageSummaryParser> create() {
        // A LinkedList is used as the container, so parsers keep the order in which they are
        // added.
        return new LinkedList<>();
    }

    @Override
    public void loadDefault(List<MessageSummaryParser> messageSummaryParsers) {
        // Each addSummary call binds one type code, or an int array of codes, to a summary. Some
        // entries get a fixed text: the default image, audio or video text, or a string resource
        // read through ResourceManager.getStringWithDefaultVal. Others get an object that works on
        // the message itself, such as MsgTextSummary, JsonSummary, RobotSummary or a summary class
        // made for one type. JsonSummary takes a name that differs by type: "messageText" for
        // 10051 and 10052, "content" for 65001, 90001 and 90002, and "desc" for 11001 and 11002.
        // Everything build() returns is appended to the list that was passed in.
        messageSummaryParsers.addAll(new TypeMessageSummaryParser.Builder()
                .addSummary(3, DefaultTextFactory.getDefaultImageText())
                .addSummary(2, DefaultTextFactory.getDefaultAudioText())
                .addSummary(5, DefaultTextFactory.getDefaultVideoText())
                .addSummary(10063,
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_video_over))
                .addSummary(10032,
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_famous_doc_rec))
                .addSummary(10064, new MsgTextSummary())
                .addSummary(10071, new MsgTextSummary())
                .addSummary(10061, new MsgTextSummary())
                .addSummary(10067,
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_send_consult_order))
                .addSummary(10002,
                        new MsgTextSummary(ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_recv_any_questions)))
                .addSummary(10013, new MsgFeatureTitleSummary())
                .addSummary(10015, new MsgTextSummary())
                .addSummary(10059,
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_buy_successful))
                .addSummary(10066, new MsgTextSummary())
                .addSummary(10057,
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_already_use_one_times))
                .addSummary(65005, new MsgTextSummary())
                .addSummary(10024, new MsgTextSummary())
                .addSummary(10051, new JsonSummary("messageText"))
                .addSummary(10052, new JsonSummary("messageText"))
                .addSummary(65001, new JsonSummary("content"))
                .addSummary(90001, new JsonSummary("content"))
                .addSummary(90002, new JsonSummary("content"))
                .addSummary(90003, new MsgTextSummary())
                .addSummary(90005, DefaultTextFactory.getDefaultAudioText())
                .addSummary(90004, DefaultTextFactory.getDefaultImageText())

                .addSummary(90007, new Msg90007Summary())
                .addSummary(90008, DefaultTextFactory.getDefaultImageText())

                .addSummary(10005, new MsgFeatureTitleSummary())
                .addSummary(10058, new MsgTextSummary())
                .addSummary(65000, new Msg65000Summary())
                .addSummary(90010, new ConnectVideoAudioSummary())
                .addSummary(new int[]{11001, 11002}, new JsonSummary("desc"))
                .addSummary(new int[]{71001, 71000,
                        72003, 75001,
                        75003,
                        72002, 75000,
                        75002, 73000,
                        73001}, new RobotSummary())
                .addSummary(new int[]{80003, 10045,
                        10031, 20000,
                        10060, 10062,
                        10056, 10033},
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_server_card_and_check))
                .addSummary(new int[]{1,
                        10047}, new MsgTextSummary())
                .addSummary(18002, new MsgTextSummary())
                .build());
    }

    @Override
    public void loadExt(List<MessageSummaryParser> messageSummaryParsers) {
        // The provider is optional; without one, only the built-in parsers stay in the list.
        NotifyMessageSummaryParserProvider provider
                = com.ixrovo.consult.im.ConsultImClient.get()
                .getNotifyMessageSummaryParserProvider();
        if (provider != null) {
            // The provider is handed the list object itself, not a copy, so any change it makes to
            // it stays in the list that is used.
            provider.provider(messageSummaryParsers);
        }
    }
}
