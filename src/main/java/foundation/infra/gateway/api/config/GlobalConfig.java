package foundation.infra.gateway.api.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

/**
 * Where the gateway settings live: the application context and the SharedPreferences file that
 * ConfigReader reads and ConfigWriter writes.
 */
public class GlobalConfig {
    private static final String SHARED_PREF_NAME = "mobile_api_config";
    private static final GlobalConfig sInstance = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return BSBaseApplication.getAppContext();
    }

    public static String getSharedPrefName() {
        return SHARED_PREF_NAME;
    }

    /**
     * Logged in means a user id and a user token are stored.
     */
    public boolean isLogin() {
        SharedPreferences sp = getAppContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sp.getLong("uid", -1) > 0 && !TextUtils.isEmpty(sp.getString("user_token", ""));
    }

    public String getSource() {
        SharedPreferences sp = getAppContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString("user_source", "");
    }
}
