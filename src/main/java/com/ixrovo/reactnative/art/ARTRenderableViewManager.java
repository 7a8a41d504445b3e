/*
 * Base of the ART view managers. createShadowNodeInstance picks a group, text or shape shadow node
 * by comparing the class name with each manager's REACT_CLASS and throws for any other name. No
 * native view exists: createViewInstance and updateExtraData throw.
 */
package com.ixrovo.reactnative.art;

import android.view.View;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.art.ARTGroupShadowNode;
import com.facebook.react.views.art.ARTShapeShadowNode;
import com.facebook.react.views.art.ARTTextShadowNode;

/**
 * Base of the ART view managers: ART groups, shapes and texts are drawn by their surface, so each
 * manager only makes the shadow node of its class and no native view.
 */
public class ARTRenderableViewManager extends ViewManager<View, ReactShadowNode> {

  private final String mClassName;

  /**
   * Package-private: only classes in this package can build it, passing the React class name that
   * selects the shadow node.
   */
  ARTRenderableViewManager(String className) {
    mClassName = className;
  }

  @Override
  public String getName() {
    return mClassName;
  }

  @Override
  public ReactShadowNode createShadowNodeInstance() {
    if (ARTGroupViewManager.REACT_CLASS.equals(mClassName)) {
      return new ARTGroupShadowNode();
    } else if (ARTTextViewManager.REACT_CLASS.equals(mClassName)) {
      return new ARTTextShadowNode();
    } else if (ARTShapeViewManager.REACT_CLASS.equals(mClassName)) {
      return new ARTShapeShadowNode();
    }
    // An unknown name throws here, and also from getShadowNodeClass, which calls this method.
    throw new IllegalStateException("Unexpected type " + mClassName);
  }

  @Override
  public Class<? extends ReactShadowNode> getShadowNodeClass() {
    // Builds a throwaway node only to read its class, so the class name must match one of the
    // three.
    return createShadowNodeInstance().getClass();
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    throw new IllegalStateException(mClassName + " does not map into a native view");
  }

  @Override
  public void updateExtraData(View root, Object extraData) {
    throw new IllegalStateException(mClassName + " does not map into a native view");
  }
}
