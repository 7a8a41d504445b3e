package com.ixrovo.login.ui.config.manager;

/**
 * Settings shared by the login screens.
 */
public class LoginConfigManager {
    private static final LoginConfigManager INSTANCE = new LoginConfigManager();
    private volatile boolean transformation;

    public static LoginConfigManager getInstance() {
        return INSTANCE;
    }

    /** Sets whether the login flow has moved on to the transformation (contract type) step. */
    public void isSetTransformation(boolean value) {
        transformation = value;
    }
}
