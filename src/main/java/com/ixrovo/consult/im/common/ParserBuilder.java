/*
 * Builds a Parser chain: header sets the first link, each withNext appends after the current last
 * link, and build returns the head.
 */
package com.ixrovo.consult.im.common;

public class ParserBuilder<T> {

    protected Parser<T> mLastParser;
    protected Parser<T> mHeaderParser;

    public Parser<T> build() {
        return mHeaderParser;
    }

    public final ParserBuilder<T> header(Parser<T> parser) {
        mHeaderParser = parser;
        mLastParser = parser;
        return this;
    }

    /**
     * header must run first, because mLastParser is null until then.
     */
    public final ParserBuilder withNext(Parser<T> parser) {
        mLastParser = mLastParser.withNext(parser);
        return this;
    }

    public static <T> ParserBuilder<T> of() {
        return new ParserBuilder<T>();
    }

}
