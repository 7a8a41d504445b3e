/*
 * Handles each incoming ImMessage on a dedicated background thread by wrapping it in a
 * NotifyMessageContext and passing it to the head of a parser chain. The constructor builds the
 * chain once, in this order: the white-list filter, then filters supplied by the client, then the
 * summary and link parsers, then the chat user parser unless the client type is 2, then the detail
 * parser, then content parsers supplied by the client, and last the parser that builds and
 * notifies. Every message is posted to one HandlerThread, so messages are handled one at a time in
 * the order they were posted.
 */
package com.ixrovo.consult.im.internal.notify;

import android.os.Handler;
import android.os.HandlerThread;

import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.common.ParserBuilder;
import com.ixrovo.consult.im.internal.notify.parser.BuildAndNotifyMessageParser;
import com.ixrovo.consult.im.internal.notify.parser.ChatUserParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageDetailParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageLinkParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageSummaryParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageWhiteListFilter;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.List;

public class MessageNotifyManagerImpl implements MessageNotifyManager {

    /**
     * This is the head of the chain. It is assigned once, in the constructor, and each message is
     * passed to it.
     */
    private Parser<NotifyMessageContext> mParserChain;
    /**
     * Because this field is static, it holds the handler of whichever instance was constructed
     * most recently.
     */
    private static Handler mNotifyHandler;
    private com.ixrovo.consult.im.ConsultImClient mConsultImClient;

    public MessageNotifyManagerImpl(com.ixrovo.consult.im.ConsultImClient consultImClient) {
        this.mConsultImClient = consultImClient;
        // The thread has to be started before getLooper is called; otherwise there is no looper to
        // hand to the Handler.
        HandlerThread handlerThread = new HandlerThread("msg_notify_thread");
        handlerThread.start();
        mNotifyHandler = new Handler(handlerThread.getLooper());
        buildNotifyMessageParserChain();
    }

    /**
     * The client's filters are added straight after the white-list filter header, in list order,
     * so they run before any summary or detail parsing. A null list adds no filters.
     */
    private void buildMessageFilter(ParserBuilder builder) {
        List<NotifyMessageParser<NotifyMessageContext>> filterParserList = mConsultImClient.getNotifyMessageFilterList();
        if (filterParserList != null) {
            for (NotifyMessageParser<NotifyMessageContext> parser : filterParserList) {
                builder.withNext(parser);
            }
        }
    }

    /**
     * Content parsers supplied by the client sit between the detail parser and the final
     * build-and-notify parser. A null list adds none.
     */
    private void buildNotifyMessageContentParser(ParserBuilder builder) {
        List<NotifyMessageParser<NotifyMessageContext>> contentParserList = mConsultImClient.getNotifyMessageContentParserList();
        if (contentParserList != null) {
            for (NotifyMessageParser<NotifyMessageContext> parser : contentParserList) {
                builder.withNext(parser);
            }
        }
    }


    private void buildNotifyMessageParserChain() {
        ParserBuilder builder = ParserBuilder.of();
        builder.header(new NotifyMessageWhiteListFilter());
        buildMessageFilter(builder);
        builder.withNext(new NotifyMessageSummaryParser())
                .withNext(new NotifyMessageLinkParser());
        // Whether ChatUserParser takes part depends only on this client value; any value other
        // than 2 includes it.
        if (AppType.getInstance().getClient() != 2) {
            builder.withNext(new ChatUserParser());
        }
        builder.withNext(new NotifyMessageDetailParser());
        buildNotifyMessageContentParser(builder);
        // This parser is appended last, so it comes after every filter and parser added above.
        builder.withNext(new BuildAndNotifyMessageParser());

        mParserChain = builder.build();
    }

    private void doPreformMessageNotify(ImMessage bean) {
        LogUtils.log2File("MessageNotifyManager", "MessageNotifyManagerImpl doPreformMessageNotify=" + bean);
        // Each message gets a fresh context, so parsers share state only within the handling of
        // one message.
        mParserChain.parser(new NotifyMessageContext(bean));
    }

    @Override
    public void preformMessageNotify(final ImMessage bean) {
        // A null message is dropped without a log. Otherwise the call returns at once, and the
        // work runs later on the notify thread.
        if (bean != null) {
            mNotifyHandler.post(new Runnable() {
                @Override
                public void run() {
                    doPreformMessageNotify(bean);
                }
            });
        }
    }

}
