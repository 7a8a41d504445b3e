/*
 * Holds a raw native pointer as a long. The two-argument constructor stores it without checks and
 * ignores futureUse, and getCPtr returns 0 for a null object.
 */
package com.cyvabex.cloud.lemon;

@SuppressWarnings("all")
public class SWIGTYPE_p_f_p_q_const__char__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_q_const__char__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_q_const__char__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_q_const__char__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
