package login.module.core.monitor;

import com.ixrovo.component.log.AppLogger;

/**
 * Counts login outcomes in this process and writes them to the login log.
 */
public class LoginMonitor {
    private static int sLoginResults;
    private static int sAutoLogins;

    public static synchronized void onLoginResult() {
        sLoginResults++;
        AppLogger.getLogger("login_monitor").log("login result #" + sLoginResults);
    }

    public static synchronized void onAutoLogin() {
        sAutoLogins++;
        AppLogger.getLogger("login_monitor").log("auto login #" + sAutoLogins);
    }
}
