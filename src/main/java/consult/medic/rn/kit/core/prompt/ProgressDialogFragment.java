/*
 * Shows an indeterminate progress spinner with a message that the user cannot dismiss; the message
 * goes in through newInstance and is read back when the dialog is built.
 */
package consult.medic.rn.kit.core.prompt;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * A spinning progress dialog with a message, which the user cannot cancel.
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String KEY_CONTENT = "content";

    public static ProgressDialogFragment newInstance(String content) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        // Keeping the message in the arguments lets it survive the fragment being recreated, e.g.
        // after a rotation.
        args.putString(KEY_CONTENT, content);
        fragment.setArguments(args);
        // This blocks back-key dismissal at the fragment level; the dialog itself separately
        // refuses outside touches.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        // Null arguments leave the dialog without a message instead of throwing.
        dialog.setMessage(getArguments() == null ? null : getArguments().getString(KEY_CONTENT));
        return dialog;
    }
}
