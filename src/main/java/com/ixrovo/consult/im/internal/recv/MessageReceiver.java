/*
 * Entry point for incoming chat traffic. Live XMPP stanzas and batches of offline messages are
 * each wrapped in a packer object and handed to a MessageParserManager, and the parse result is
 * subscribed with one shared observer. Emitted values are ignored and only errors surface, as
 * printed stack traces. The manager is built from the client passed to the public constructor.
 */
package com.ixrovo.consult.im.internal.recv;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.recv.parser.MessageParserManager;
import com.ixrovo.consult.im.internal.remote.resp.OfflineChatMessage;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessagePackerMessage;
import com.ixrovo.consult.im.msg.OffLineMessageMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jivesoftware.smack.packet.Stanza;

public class MessageReceiver {
    protected ConsultImClient mConsultImClient;
    protected MessageParserManager mMessageParserManager;

    /**
     * Leaves both fields null; a subclass using this constructor has to set mMessageParserManager
     * before either receive method runs.
     */
    protected MessageReceiver() {

    }

    /**
     * A single observer keeps no state and is reused for every parse subscription; it ignores
     * values and completion.
     */
    Observer<Long> defaultObserver = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Long aLong) {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }
    };

    public void onReceiveOffLineMessage(List<OfflineChatMessage> messages) {
        // A null or empty batch does nothing. Null entries inside a batch are skipped, and each
        // remaining entry gets its own parse and subscription.
        if (null == messages || messages.isEmpty()) return;

        for (OfflineChatMessage imMessage : messages) {
            if (null == imMessage) continue;
            mMessageParserManager.parser(new OffLineMessageMessage(imMessage)).subscribe(defaultObserver);
            LogUtils.log2File("MessageReceiver", "onReceiveOffLineMessage:" + imMessage);
        }
    }

    public void onReceivePacket(Stanza packet) {
        LogUtils.log2File("MessageReceiver", "123456789    onReceivePacket:" + packet);
        mMessageParserManager.parser(new ImMessagePackerMessage(packet)).subscribe(defaultObserver);
    }

    public MessageReceiver(ConsultImClient consultImClient) {
        mConsultImClient = consultImClient;
        mMessageParserManager = new MessageParserManager(consultImClient);
    }
}
