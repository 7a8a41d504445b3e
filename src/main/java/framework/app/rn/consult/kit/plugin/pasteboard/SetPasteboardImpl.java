package framework.app.rn.consult.kit.plugin.pasteboard;

import com.facebook.react.bridge.Promise;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNSetPasteboardImpl).
 */
public interface SetPasteboardImpl extends ConsultBridge {
    void updateNativePasteboard(String text, Promise promise);
}
