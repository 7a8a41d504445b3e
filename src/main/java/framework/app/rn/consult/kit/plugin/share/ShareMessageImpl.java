package framework.app.rn.consult.kit.plugin.share;

import com.facebook.react.bridge.Promise;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNShareMessageImpl).
 */
public interface ShareMessageImpl extends ConsultBridge {
    void saveCaptureMessages(String base64Data, Promise promise);

    void showMessageCaptureToWechat(String base64Data, String type, Promise promise);

    void updateNativePasteboard(String text, Promise promise);
}
