/*
 * Checks each of the four buttons of UploadMedicalRecordsDialog in turn. Every round shows a new
 * popup over a plain activity and finds the button by its id. It checks the button's label against
 * a string resource and clicks it. The listener must then have recorded exactly that button's
 * choice, and the popup must be dismissed.
 */
package com.pingan.doctor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload choice popup: its layout (0x7f040075), buttons found by fixed ids (0x7f0e014b...)
 * and their strings come from src/main/res; each button reports its own choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BSBaseApplication.class)
public class UploadMedicalRecordsDialogTest {

    @Test
    public void eachButtonShowsItsTextAndReportsItsChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ids, texts and choices are parallel arrays: index i ties a button id to its expected
        // label and to the listener method the click must call.
        int[] ids = {0x7f0e014b, 0x7f0e014c, 0x7f0e01c8, 0x7f0e01c9};
        int[] texts = {R.string.take_photo, R.string.select_from_gallery, R.string.btn_label_add_text, R.string.cancel};
        String[] choices = {"takePhoto", "pickPhoto", "addTxt", "cancel"};
        for (int i = 0; i < ids.length; i++) {
            // A new list and a new dialog each round keep one round's clicks and popup state out
            // of the next round's checks.
            List<String> picked = new ArrayList<>();
            UploadMedicalRecordsDialog dialog = new UploadMedicalRecordsDialog(activity);
            dialog.setOnDialogItemClickListener(new UploadMedicalRecordsDialog.OnDialogItemClickListener() {
                public void onTakePhoto() { picked.add("takePhoto"); }
                public void onPickPhoto() { picked.add("pickPhoto"); }
                public void onAddTxt() { picked.add("addTxt"); }
                public void onCancle() { picked.add("cancel"); }
            });
            // The popup is shown before the click, so the isShowing check at the end proves that
            // the click dismissed it.
            dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Button button = dialog.getContentView().findViewById(ids[i]);
            assertEquals(activity.getString(texts[i]), button.getText().toString());
            button.performClick();
            // List.of requires exactly one recorded call, to the right method; for example, at i =
            // 3 the cancel button must reach onCancle alone and record only "cancel".
            assertEquals(List.of(choices[i]), picked);
            assertFalse(dialog.isShowing());
        }
    }
}
