package com.ixrovo.login.ui.state;

/**
 * Whether the login flow is finished for this process: the home screen sets it once it is shown.
 */
public class LoginStateManager {
    private static final LoginStateManager INSTANCE = new LoginStateManager();
    private volatile boolean enabled;

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
