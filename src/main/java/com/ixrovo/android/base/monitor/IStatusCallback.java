/*
 * Declares no methods; the agent keeps a volatile field of this type.
 */
package com.ixrovo.android.base.monitor;

public interface IStatusCallback {
}
