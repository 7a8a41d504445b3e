/*
 * Native module, exposed to JS as ActionSheetAndroid, that shows action sheets through one lazily
 * created ActionSheetDialog kept for the module's lifetime. Each call hands the JS options and
 * callback to that dialog along with the current activity. Teardown of the React instance
 * dismisses any open sheet and drops the dialog.
 */
package com.ixrovo.reactnative.consult.kit.view.sheet;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class ActionSheetView extends ReactContextBaseJavaModule {
    private ActionSheetDialog actionSheet;

    public ActionSheetView(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (actionSheet != null) {
            if (actionSheet.isShowing()) {
                actionSheet.dismiss();
            }
            actionSheet = null;
        }
    }

    @ReactMethod
    public void showActionSheetWithOptions(ReadableMap options, Callback callback) {

        // The dialog is reused across calls, so a second call while a sheet is open goes to the
        // same instance.
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(getReactApplicationContext());
        }
        actionSheet.show(getCurrentActivity(), options, callback);

    }

    @Override
    public String getName() {
        return "ActionSheetAndroid";
    }
}
