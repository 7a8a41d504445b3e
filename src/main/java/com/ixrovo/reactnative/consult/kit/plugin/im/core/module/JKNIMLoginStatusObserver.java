package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.IMLoginStatusObserverImpl;

public class JKNIMLoginStatusObserver extends BasicMedicJavaModule<IMLoginStatusObserverImpl> {

    public static final String RN_NAME = "JKNIMLoginStatusObserver";
    IMLoginStatusObserverImpl statusObserverImpl;
    /**
     * Example: start, start, stop, stop moves the count to 1, 2, 1 and then 0, so only the first
     * start and the last stop reach the observer. Unmatched stops take the count below zero, so a
     * following start lands on 0 and resolves without starting.
     */
    private int statusCount = 0;

    public JKNIMLoginStatusObserver(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        statusObserverImpl = getImpl(IMLoginStatusObserverImpl.class);
    }


    /**
     * 开始监听IM 状态
     */
    @ReactMethod
    public void startObserveIMLoginStatus(final Promise promise){
        statusCount = statusCount + 1;
        if (statusCount != 1){
            promise.resolve(null);
            return;
        }
        if (statusObserverImpl != null) {
            statusObserverImpl.startObserveIMLoginStatus(getReactApplicationContext(), promise);
        } else {
            //调用宿主APP的方法 进行回到
            operation("rn://im_openXmppStateListen");
            promise.resolve(null);
        }
    }

    /**
     * 停止监听IM 状态
     */
    @ReactMethod
    public void stopObserveIMLoginStatus(Promise promise){
        statusCount = statusCount - 1;
        if (statusCount != 0){
            promise.resolve(null);
            return;
        }
        if (statusObserverImpl != null) {
            statusObserverImpl.stopObserveIMLoginStatus(getReactApplicationContext(), promise);

        } else {
            //调用宿主APP的方法 进行回到
            operation("rn://im_closeXmppStateListen");
            promise.resolve(null);
        }
    }
}
