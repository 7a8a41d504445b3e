package com.ixrovo.login.ui.manager;

/**
 * Whether the login screens' job is done for this process: the home screen sets it once it is
 * shown.
 */
public class LoginUiManager {
    private static final LoginUiManager INSTANCE = new LoginUiManager();
    private volatile boolean enabled;

    public static LoginUiManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
