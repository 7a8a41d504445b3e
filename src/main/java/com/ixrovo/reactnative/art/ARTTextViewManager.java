package com.ixrovo.reactnative.art;

import com.facebook.react.module.annotations.ReactModule;

/**
 * View manager for ARTText React views.
 */
@ReactModule(name = ARTTextViewManager.REACT_CLASS)
public class ARTTextViewManager extends ARTRenderableViewManager {

  /*package*/ static final String REACT_CLASS = "ARTText";

  /* package */ ARTTextViewManager() {
    // The same REACT_CLASS string is the module name and the name passed to the base manager.
    super(REACT_CLASS);
  }
}
