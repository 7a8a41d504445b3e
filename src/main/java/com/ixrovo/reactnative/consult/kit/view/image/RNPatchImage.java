/*
 * Registers PatchImageView as the React Native component RNPatchImage; each JS instance gets a new
 * view, and its msgType prop is passed straight to that view.
 */
package com.ixrovo.reactnative.consult.kit.view.image;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNPatchImage extends SimpleViewManager<PatchImageView> {

    private static final String RN_NAME = "RNPatchImage";

    @Override
    public String getName() {
        return RN_NAME;
    }

    /**
     * A missing or null msgType reaches the view as 1.
     */
    @ReactProp(name = "msgType", defaultInt = 1)
    public void setMsgType(PatchImageView view, int msgType) {
        view.setMsgType(msgType);
    }

    @Override
    protected PatchImageView createViewInstance(ThemedReactContext reactContext) {
        return new PatchImageView(reactContext);
    }
}
