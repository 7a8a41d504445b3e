package com.ixrovo.reactnative.art;

import com.facebook.react.module.annotations.ReactModule;

/**
 * View manager for ARTShape React views.
 */
@ReactModule(name = ARTShapeViewManager.REACT_CLASS)
public class ARTShapeViewManager extends ARTRenderableViewManager {

  /*package*/ static final String REACT_CLASS = "ARTShape";

  /* package */ ARTShapeViewManager() {
    // The same REACT_CLASS string is the module name and the name passed to the base manager.
    super(REACT_CLASS);
  }
}
