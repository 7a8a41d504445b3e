package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKNSendDoctorChatMessageResultObserver: reports send results to JS.
 */
public interface SendDoctorChatMessageResultObserverImpl extends ConsultBridge {
    void startObserveSendChatMessageResult(ReactContext context, Promise promise);

    void stopObserveSendChatMessageResult(ReactContext context, Promise promise);
}
