package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKNReceiveDoctorChatMessageObserver; the module calls nothing of its own.
 */
public interface ReceiveDoctorChatMessageObserverImpl extends ConsultBridge {
}
