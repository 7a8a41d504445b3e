package lib.medic.reactnative.consult.core.plugin.album;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKNImagePickerManager: camera and album picking, with the activity
 * results of its own requests.
 */
public interface AlbumCamera extends ConsultBridge {
    void launchCamera(ReadableMap options, Callback ignored, Callback callback);

    void launchImageLibrary(ReadableMap options, Callback ignored, Callback callback);

    void pickImage(ReadableMap options, Callback ignored, Callback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
