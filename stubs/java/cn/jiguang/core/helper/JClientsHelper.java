package cn.jiguang.core.helper;

/**
 * Stand-in for the JPush SDK's registry of its client modules (the client SDK is not available
 * here): only the push module is present, with no login flags of its own.
 */
public class JClientsHelper {
    private static final JClientsHelper sInstance = new JClientsHelper();

    public static JClientsHelper getInstance() {
        return sInstance;
    }

    public short getLoginFlag() {
        return 0;
    }
}
