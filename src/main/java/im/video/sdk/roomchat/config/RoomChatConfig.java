package im.video.sdk.roomchat.config;

import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * Where the live rooms' chat server is: the receiving (ws) host and the sending (http) host come
 * from the build's settings, the paths are the server's.
 */
public class RoomChatConfig {

    public static String getWsDomain() {
        return ServiceManager.get().getBuildConfigService().getLiveTCPReceiverHost();
    }

    public static String getWsPath() {
        return "/roomchat/receive";
    }

    public static String getHttpDomain() {
        return ServiceManager.get().getBuildConfigService().getLiveHttpServerHost();
    }

    public static String getHttpPath() {
        return "/roomchat";
    }
}
