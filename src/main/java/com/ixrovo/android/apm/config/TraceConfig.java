package com.ixrovo.android.apm.config;

/**
 * What the tracer measures: the launch ends when the named splash screen is first shown.
 */
public class TraceConfig {
    private final String mSplashActivity;

    private TraceConfig(Builder builder) {
        this.mSplashActivity = builder.mSplashActivity;
    }

    /**
     * The splash screen's class name; null or empty means the first screen shown.
     */
    public String getSplashActivity() {
        return mSplashActivity;
    }

    public static class Builder {
        private String mSplashActivity;

        public Builder splashActivity(String splashActivity) {
            this.mSplashActivity = splashActivity;
            return this;
        }

        public TraceConfig build() {
            return new TraceConfig(this);
        }
    }
}
