/*
 * EditText that offers keys to a listener before the input method handles them. onKeyPreIme calls
 * the listener set through setOnMyKeyPreimeListener and stops when it returns true; otherwise it
 * falls back to normal pre-IME handling.
 */
package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class IgnoreImeEdittext extends EditText {

  private OnKeyPreImeListener preImeListener;

  public IgnoreImeEdittext(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public IgnoreImeEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (preImeListener != null) {
      if (preImeListener.onPreImeKey(keyCode, event)) return true;
    }
    return super.onKeyPreIme(keyCode, event);
  }

  /**
   * Passing null removes the listener.
   */
  public void setOnMyKeyPreimeListener(OnKeyPreImeListener listener) {
    this.preImeListener = listener;
  }

  public interface OnKeyPreImeListener {

    boolean onPreImeKey(int keyCode, KeyEvent event);
  }
}
