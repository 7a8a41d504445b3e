/*
 * Builds the ask tab in code: an LSConsultView fills the space above a one-line input and a send
 * button, and the view's controller receives this fragment as its ConsultEventListener. Fragment
 * lifecycle calls are forwarded to that controller. The first onStart after each view creation
 * hands it the stored broadcast, so the list loads whether the broadcast came before or after
 * start. Sending first asks the server for the user's voucher count, then either posts the
 * question and switches the list to the user's own questions, or opens the activity's voucher
 * dialog. Listener calls reach LSConsultLiveActivity only when it is the host activity; otherwise
 * they do nothing.
 */
package com.ixrovo.videosdk.liveshow.doctor.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.ChatConsultQuestion;
import com.ixrovo.videosdk.entities.LSAvailableVoucherNumVOModel;
import com.ixrovo.videosdk.liveshow.doctor.LSConsultLiveActivity;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultController;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultEventListener;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSConsultView;
import com.pingan.doctor.R;

import java.util.Map;

/**
 * The ask tab of the consult live room: the room's question list (LSConsultView) and an input to
 * ask the doctor. Asking takes a consult voucher; with none left the voucher dialog opens, and
 * askQuestion sends the pending question once a voucher is had.
 */
public class AskFragment extends Fragment implements ConsultEventListener {
    private LSConsultView consultView;
    private ConsultController controller;
    private EditText input;
    private BroadcastVO broadcast;
    /**
     * True from the first onStart until onDestroyView. It gates loads: a broadcast given earlier
     * is delivered once by onStart rather than lost, and one given later is delivered at once.
     */
    private boolean started;
    private AudioManager audioManager;

    /** Gives the room's broadcast; the question list loads for it once the tab has started. */
    public void setBroadcast(BroadcastVO broadcast) {
        this.broadcast = broadcast;
        // Before the tab starts, the broadcast is only kept; onStart passes it on.
        if (controller != null && started) {
            controller.onBroadcastReceived(broadcast);
        }
    }

    /** Loads the question list again from its first page. */
    public void reloadQuestions() {
        if (controller != null && started && broadcast != null) {
            controller.onBroadcastReceived(broadcast);
        }
    }

    public void onTabSelected() {
        if (controller != null) {
            controller.hideNewQuestionTip();
        }
    }

    /** A question state pushed through the room's chat. */
    public void addQuestion(ChatConsultQuestion question) {
        if (controller != null) {
            controller.submitQuestion(question);
        }
    }

    /** Sends the question in the input when the user has a voucher; otherwise opens the voucher dialog. */
    public void askQuestion() {
        final Context context = getContext();
        if (context == null || input == null || broadcast == null) {
            return;
        }
        // The text is read and trimmed when send is pressed, and that string is what gets posted,
        // even if the input changes during the voucher check.
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ShowRequestService.getAvailableVoucherNum(context, broadcast.roomId,
                new NetworkService.OnResponseListener<LSAvailableVoucherNumVOModel>() {
                    @Override
                    public void onComplete(boolean isOk, LSAvailableVoucherNumVOModel data, int errorCode, String errorMessage) {
                        // A callback that arrives after the fragment has left its activity does
                        // nothing.
                        if (getContext() == null) {
                            return;
                        }
                        // Example: a count of 2 sends at once. A successful reply with 0 opens the
                        // voucher dialog when the activity is LSConsultLiveActivity. A failed
                        // reply, or 0 under another activity, shows the failure toast.
                        if (isOk && data != null && data.availableVoucherNum > 0) {
                            sendQuestion(content);
                        } else if (isOk && data != null && getActivity() instanceof LSConsultLiveActivity) {
                            ((LSConsultLiveActivity) getActivity()).showCouponDialog(data);
                        } else {
                            Toast.makeText(getContext(), R.string.ls_consult_ask_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        // Errors reported through onInernError take the failure branch, so they
                        // show the toast.
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    private void sendQuestion(String content) {
        // Posts to the room and broadcast current when the voucher reply arrives. The input is
        // cleared only on a true response, so a question that fails to send stays editable.
        ShowRequestService.askQuestion(getContext(), broadcast.roomId, broadcast.id, content,
                new NetworkService.OnResponseListener<Api_BoolResp>() {
                    @Override
                    public void onComplete(boolean isOk, Api_BoolResp resp, int errorCode, String errorMessage) {
                        if (getContext() == null) {
                            return;
                        }
                        if (isOk && resp != null && resp.value) {
                            Toast.makeText(getContext(), R.string.ls_consult_ask_success, Toast.LENGTH_SHORT).show();
                            // input is null after onDestroyView, and hideKeyboard reads it, so
                            // both steps wait for this check.
                            if (input != null) {
                                input.setText("");
                                hideKeyboard();
                            }
                            if (controller != null) {
                                controller.showMyQuestions();
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.ls_consult_ask_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    /** Back first closes the keyboard of the question input. */
    public boolean handleBackPressed() {
        // Returns true when the press was used here, and false so the caller handles back itself.
        if (input != null && input.hasFocus()) {
            hideKeyboard();
            input.clearFocus();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        consultView = new LSConsultView(context, null);
        // Height 0 with weight 1 makes the list take all the height the input bar leaves.
        root.addView(consultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The controller comes from the view, so it exists only between onCreateView and
        // onDestroyView; the methods that use it check it for null.
        controller = consultView.getController();
        controller.setEventListener(this);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setHint(R.string.ls_consult_ask_hint);
        input.setSingleLine(true);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText(R.string.ls_consult_ask_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askQuestion();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null) {
            controller.onStart();
            // onStart runs on every return to the foreground; the flag keeps the broadcast from
            // being delivered again each time.
            if (!started) {
                started = true;
                if (broadcast != null) {
                    controller.onBroadcastReceived(broadcast);
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (controller != null) {
            controller.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (controller != null) {
            controller.onDestroy();
            // Nulling the controller makes later calls from network callbacks or the activity skip
            // it. Clearing started lets the next view load afresh.
            controller = null;
        }
        started = false;
        consultView = null;
        input = null;
        super.onDestroyView();
    }

    private void hideKeyboard() {
        // Needs input to be non-null; its callers check that first.
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    @Override
    public void setPlayerVolume(float volume) {
        if (getActivity() instanceof LSConsultLiveActivity) {
            ((LSConsultLiveActivity) getActivity()).setPlayerVolume(volume);
        }
    }

    /** While a voice reply plays, other sound is asked to duck. */
    @Override
    public void setDucking(boolean ducking) {
        if (audioManager == null) {
            return;
        }
        // Transient focus that allows ducking is requested when ducking starts and given up when
        // it stops. With the null listener, focus changes from other apps are not reported here.
        if (ducking) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void makeEvent(String eventId, String eventLabel, Map<String, Object> map) {
        if (getActivity() instanceof LSConsultLiveActivity) {
            ((LSConsultLiveActivity) getActivity()).makeEvent(eventId, eventLabel, map);
        }
    }

    @Override
    public View getAnchorView() {
        // During onCreateView, getView is still null, so the list view itself is the fallback.
        return getView() != null ? getView() : consultView;
    }

    /** A new-question tip counts as unread on the ask tab. */
    @Override
    public void onNewQuestionShown() {
        if (getActivity() instanceof LSConsultLiveActivity) {
            ((LSConsultLiveActivity) getActivity()).incrementUnreadCount();
        }
    }
}
