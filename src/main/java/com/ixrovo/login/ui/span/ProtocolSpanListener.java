package com.ixrovo.login.ui.span;

/**
 * A tap on one protocol title inside the agreement text; type is the protocol's id.
 */
public interface ProtocolSpanListener {
    void onSpanClick(String itemSpan, int type);
}
