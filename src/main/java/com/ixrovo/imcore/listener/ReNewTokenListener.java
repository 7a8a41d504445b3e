/*
 * Callback pair that reports whether a token renewal succeeded or failed.
 */
package com.ixrovo.imcore.listener;

public interface ReNewTokenListener {
    void OnRenewSuccess();
    void OnRenewFail();
}
