/*
 * Base for React Native modules backed by a ConsultBridge: initialize asks RnBridgeFactory for a
 * bridge keyed by the subclass's getName(), and the destroy and operation calls forward to it only
 * when one was returned. Subclasses fetch it as their typed interface through getImpl once
 * initialize has run.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class BasicMedicJavaModule<T extends ConsultBridge> extends ReactContextBaseJavaModule {
	protected ConsultBridge rnBridge;

	public BasicMedicJavaModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@SuppressWarnings("unchecked")
	protected T getImpl(Class<T> cls){
		T couldGetCls = null;
		if (rnBridge != null) {
			if (cls.isInstance(rnBridge)) {
				try {
					couldGetCls = (T) rnBridge;
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when no bridge exists or the bridge does not implement cls.
		return couldGetCls;
	}

	@Override
	public void initialize() {
		super.initialize();
		rnBridge = RnBridgeFactory.createBridge(getReactApplicationContext(),getName());
		if (rnBridge != null) {
			rnBridge.initialize(getReactApplicationContext());
		}
	}

	@Override
	public void onCatalystInstanceDestroy() {
		super.onCatalystInstanceDestroy();
		if (rnBridge != null) {
			rnBridge.onDestroy(getReactApplicationContext());
		}
	}

	/**
	 * Does nothing, with no error, when there is no bridge.
	 */
	protected void operation(String action, Object... params) {
		if (rnBridge != null) {
			rnBridge.operation(getReactApplicationContext(), action, params);
		}
	}
}
