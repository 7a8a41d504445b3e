/*
 * Chain-of-responsibility link: a subclass's parser(t) handles the value and may call
 * preformNextParser to pass it on when a next link exists.
 */
package com.ixrovo.consult.im.common;

public abstract class Parser <T>{

    protected Parser<T> mNextParser;

    protected void preformNextParser(T t) {
        if (mNextParser != null) {
            mNextParser.parser(t);
        }
    }

    public final Parser<T> withNext(Parser<T> parser) {
        mNextParser = parser;
        return mNextParser;
    }

    public abstract void parser(T t);


}
