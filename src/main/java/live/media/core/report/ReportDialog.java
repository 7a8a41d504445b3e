/*
 * Builds an AlertDialog listing report reasons from resources, titled with the report title plus
 * the video title when one is given. Tapping a reason reports that reason's text; the cancel
 * button and a cancel of the dialog, such as pressing back, both call onCancel with a null info.
 * With a null listener every choice is ignored. show only displays the dialog built in the
 * constructor.
 */
package live.media.core.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pingan.doctor.R;

/**
 * Asks why a video is reported: the chosen reason goes to onReport, a dismissal to onCancel with
 * no reason.
 */
public class ReportDialog {
    public interface ReportListener {
        void onCancel(long videoId, String info);

        void onReport(long videoId, String reportInfo);
    }

    private final AlertDialog dialog;

    public ReportDialog(Context context, final long videoId, String videoTitle, final ReportListener listener) {
        final String[] reasons = context.getResources().getStringArray(R.array.ls_report_reasons);
        String title = context.getString(R.string.ls_report_title);
        if (!TextUtils.isEmpty(videoTitle)) {
            // A full-width colon joins the two parts, so a title "Report" and video title "Cats"
            // give "Report：Cats".
            title = title + "：" + videoTitle;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // which is the index of the tapped row in reasons, so the reported
                            // text is exactly the entry shown.
                            listener.onReport(videoId, reasons[which]);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel(videoId, null);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel(videoId, null);
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
