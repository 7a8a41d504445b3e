package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.MessageParserContext;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * Links message parsers into one chain in the order they are added, and gives each the shared
 * parser context. Set the context first: parsers added before it get none.
 */
public class ParserMessageChainBuilder {

    private MessageParserContext mParserContext;

    private MessageParser<MessagePacker> mHeaderParser;

    private MessageParser<MessagePacker> mLastParser;

    public static ParserMessageChainBuilder of() {
        return new ParserMessageChainBuilder();
    }

    public ParserMessageChainBuilder onAttachParserContext(MessageParserContext context) {
        mParserContext = context;
        return this;
    }

    public ParserMessageChainBuilder parserHeader(MessageParser<MessagePacker> parser) {
        attach(parser);
        mHeaderParser = parser;
        mLastParser = parser;
        return this;
    }

    public ParserMessageChainBuilder withNextMessageParser(MessageParser<MessagePacker> parser) {
        attach(parser);
        if (mHeaderParser == null) {
            mHeaderParser = parser;
        } else {
            mLastParser.withNext(parser);
        }
        mLastParser = parser;
        return this;
    }

    private void attach(MessageParser<MessagePacker> parser) {
        if (mParserContext != null) {
            parser.onAttachParserContext(mParserContext);
        }
    }

    /**
     * The head of the chain; parsing it walks every parser added.
     */
    public MessageParser<MessagePacker> build() {
        return mHeaderParser;
    }
}
