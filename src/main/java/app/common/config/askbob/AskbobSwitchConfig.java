package app.common.config.askbob;

import android.text.TextUtils;

import com.ixrovo.component.cofing.EnvConfigKeys;
import com.ixrovo.component.cofing.EnvConfigManager;

/**
 * Askbob (CDSS assistant) master switch: on while the env config carries the CDSS page address,
 * the key that doubles as the feature's switch.
 */
public final class AskbobSwitchConfig {

    private static final AskbobSwitchConfig INSTANCE = new AskbobSwitchConfig();

    private AskbobSwitchConfig() {
    }

    public static AskbobSwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(EnvConfigManager.INSTANCE.getConfig(EnvConfigKeys.AskbobCdssUrl));
    }
}
