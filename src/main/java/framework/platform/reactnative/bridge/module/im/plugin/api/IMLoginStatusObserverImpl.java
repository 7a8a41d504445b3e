package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNIMLoginStatusObserverImpl).
 */
public interface IMLoginStatusObserverImpl extends ConsultBridge {
    void startObserveIMLoginStatus(ReactContext context, Promise promise);

    void stopObserveIMLoginStatus(ReactContext context, Promise promise);
}
