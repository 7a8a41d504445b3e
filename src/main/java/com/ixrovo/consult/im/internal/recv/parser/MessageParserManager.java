/*
 * Builds one ordered parser chain when constructed and runs each received packet through it.
 * Client-supplied body parsers are inserted after MessageBodyParser, and client-supplied content
 * parsers after SpecialMessageParser. Storage and notification come last. Each parser decides
 * whether to call the next, so an early parser can end the run for a packet. parser() does no work
 * until the returned Observable is subscribed. Subscriptions then run on RxJava's single shared
 * thread, which serialises packets.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.MessageParserContext;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
public class MessageParserManager {

    /**
     * Head of the chain built by buildParserChain. Every packet enters here.
     */
    protected MessageParser<MessagePacker> mMessageParser;

    private ConsultImClient mConsultImClient;

    private ConsultChatClient mChatClient;
    private MessageNotifyManager mMessageNotifyManager;

    public MessageParserManager(ConsultImClient imClient) {
        mConsultImClient = imClient;
        // The chat client and notify manager are fetched before the chain is built, because the
        // parser context is filled from them.
        mChatClient = mConsultImClient.newConsultChatClient();
        mMessageNotifyManager = mConsultImClient.getMessageNotifyManager();
        buildParserChain();
    }

    /**
     * 构建用户自定义的消息解析器
     * @param chainBuilder
     */
    private void buildBodyParser(ParserMessageChainBuilder chainBuilder) {
        // Client parsers are appended in list order, and an empty list adds nothing.
        for (MessageParser<MessagePacker> next : mConsultImClient.getMessageBodyParserList()) {
            chainBuilder.withNextMessageParser(next);
        }
    }

    private void buildContentParser(ParserMessageChainBuilder chainBuilder) {
        for (MessageParser<MessagePacker> next : mConsultImClient.getMessageContentParserList()) {
            chainBuilder.withNextMessageParser(next);
        }
    }

    /**
     * Order is significant. The feature parser rewrites body ids before MessageFromUserParser and
     * MessageImContentParser copy them. ServiceImMessageParser reads the msgType the content
     * parser sets. Persistence runs before notification.
     */
    private void buildParserChain() {
        ParserMessageChainBuilder chainBuilder = ParserMessageChainBuilder.of()
                .onAttachParserContext(MessageParserContext.of()
                .withImClient(mConsultImClient)
                .withConsultChatClient(mChatClient)
                .withConsultChatClient(mMessageNotifyManager))
                .parserHeader(new MessagePackerTypeParser())
                .withNextMessageParser(new ErrorMessageParser())//异常消息处理
                .withNextMessageParser(new AckMessageParser())//ack处理
                .withNextMessageParser(new ReadAckMessageParser())//readack处理器
                .withNextMessageParser(new MessageActionParser())
                .withNextMessageParser(new MessageBodyParser());//body基础数据解析
        buildBodyParser(chainBuilder);
        chainBuilder.withNextMessageParser(new MessageBodyTypeParser())
                .withNextMessageParser(new SpecialMessageBodyTypeParser())///特殊消息过滤
                .withNextMessageParser(new MessageFeatureParser())
                .withNextMessageParser(new MessageFromUserParser())
                .withNextMessageParser(new MessageImContentParser())
                .withNextMessageParser(new MessageContentTypeParser())
                .withNextMessageParser(new ServiceImMessageParser())
                .withNextMessageParser(new SpecialMessageParser());
        buildContentParser(chainBuilder);
        chainBuilder.withNextMessageParser(new StoreMessageParser())//消息持久化
                .withNextMessageParser(new NotificationMessageParser());

        mMessageParser = chainBuilder.build();
    }

    /**
     * 解析接收到的消息
     *
     * @param msgPacker
     */

    public Observable<Long> parser(final MessagePacker msgPacker) {
        LogUtils.log2File("MessageParserManager", "starr parse packer:" + msgPacker);
        LogUtils.log2File("MessageParserManager", "thread id : " + Thread.currentThread().getId());
        // This only adds a log line for packets with msgFromType 1 or a raw message. It does not
        // change parsing.
        if (1 == msgPacker.msgFromType() || msgPacker.message() != null) {
            LogUtils.log2File("MessageParserManager", "recv msg parser with msg in=======" + msgPacker);
        }
        // Emits 0 once the whole chain has returned. An exception thrown by any parser reaches the
        // subscriber as onError.
        return Observable.just(msgPacker)
                .map(new Function<MessagePacker, Long>() {
                    @Override
                    public Long apply(MessagePacker messagePacker) throws Exception {
                        mMessageParser.parser(msgPacker);
                        return 0l;
                    }
                }).subscribeOn(Schedulers.single());
    }
}
