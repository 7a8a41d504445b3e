package com.ixrovo.reactnative.art;

import com.facebook.react.module.annotations.ReactModule;

/**
 * View manager for ARTGroup React views.
 */
@ReactModule(name = ARTGroupViewManager.REACT_CLASS)
public class ARTGroupViewManager extends ARTRenderableViewManager {

  /*package*/ static final String REACT_CLASS = "ARTGroup";

  /* package */ ARTGroupViewManager() {
    // The same REACT_CLASS string is the module name and the name passed to the base manager.
    super(REACT_CLASS);
  }

}
