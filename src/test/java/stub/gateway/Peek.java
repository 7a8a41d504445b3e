package stub.gateway;

import java.util.Map;
import java.util.function.Consumer;

/** Lets tests read what the stand-in gateway keeps, and play the IM server for new call rooms. */
public final class Peek {
    private Peek() {
    }

    public static Map<String, String> pushTokens(GatewayStandIn gateway, String mobile) {
        return gateway.store.usersByMobile.get(mobile).pushTokens;
    }

    /** The doctor's profile as the stand-in keeps it. */
    public static Map<String, Object> profile(GatewayStandIn gateway, String mobile) {
        return gateway.store.usersByMobile.get(mobile).profile;
    }

    public static Map<String, Map<String, Object>> meetings(GatewayStandIn gateway, String mobile) {
        return gateway.store.usersByMobile.get(mobile).meetings;
    }

    /** The consultation of a patient of the user, as the chat and call APIs keep it. */
    public static Map<String, Object> consult(GatewayStandIn gateway, String mobile, long patient) {
        return ChatApis.consult(gateway.store.usersByMobile.get(mobile).patients.get(patient));
    }

    public static void onRoomCreated(Consumer<Map<String, Object>> im) {
        CallApis.onRoomCreated = im;
    }
}
