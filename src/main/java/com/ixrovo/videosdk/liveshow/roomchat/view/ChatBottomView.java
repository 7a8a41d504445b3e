package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.videosdk.utils.KeyboardUtils;

/**
 * The chat input bar of a room: an input line and a send button. Sending hands the text to the
 * listener; the listener decides whether it goes out.
 */
public class ChatBottomView extends LinearLayout {

    public interface ChatBottomListener {
        void onSend(String content);

        void onCancel();
    }

    public EditText inputView;
    protected TextView sendView;
    private ChatBottomListener listener;
    // the viewer's gift balances; null until the gift panel has loaded them
    protected String diamond;
    protected String gold;

    public ChatBottomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        inputView = new IgnoreImeEdittext(context, null);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputView.setTextColor(Color.BLACK);
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        sendView = new TextView(context);
        sendView.setText("发送");
        sendView.setTextColor(Color.parseColor("#FF6F00"));
        sendView.setPadding(pad, 0, 0, 0);
        sendView.setOnClickListener(v -> send());
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void send() {
        if (listener != null) {
            listener.onSend(inputView.getText().toString());
        }
    }

    public void setChatBottomViewLisenter(ChatBottomListener listener) {
        this.listener = listener;
    }

    public void setHintInput(String hint) {
        inputView.setHint(hint);
    }

    public void showInput() {
        setVisibility(View.VISIBLE);
        inputView.requestFocus();
        KeyboardUtils.showKeyboard(inputView);
    }

    public void hideInput() {
        KeyboardUtils.hideKeyboard(inputView);
        inputView.clearFocus();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Opens the bar with the keyboard up. */
    public void show() {
        showInput();
    }

    /** Closes the keyboard and the bar. */
    public void hide() {
        hideInput();
        setVisibility(View.GONE);
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGold() {
        return gold;
    }

    /**
     * Clears what was typed and closes the keyboard, after a send or when the chat closes.
     */
    public void resetInput() {
        if (!TextUtils.isEmpty(inputView.getText())) {
            inputView.setText("");
        }
        KeyboardUtils.hideKeyboard(inputView);
        inputView.clearFocus();
    }
}
