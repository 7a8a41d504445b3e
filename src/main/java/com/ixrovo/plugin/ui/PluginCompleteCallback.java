package com.ixrovo.plugin.ui;

/**
 * The task-completion callback under the name some callers use; see CompleteCallback.
 */
public interface PluginCompleteCallback extends CompleteCallback {
}
