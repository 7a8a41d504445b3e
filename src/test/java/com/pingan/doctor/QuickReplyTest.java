package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.mobeta.android.dslv.DragSortListView;
import com.pingan.doctor.ui.activities.ToolBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.gateway.GatewayStandIn;

/**
 * Quick replies from the work bench's tool box: two are added (an empty one is refused), one is
 * edited, their order is changed, one is deleted; the list read again from the gateway shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own gateway, started in
     * setUp and stopped in tearDown.
     */
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // The gateway has to be up first, because logIn and sendForm go through it.
        AppStartTest.startGateway(gateway);
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        // follow returns the names of the screens it walked through; ending on MainActivity means
        // the studio entry that openQuickReplies clicks is on the shown screen.
        List<String> screens = AppStartTest.follow(AppStartTest.launcher());
        assertEquals("MainActivity", screens.get(screens.size() - 1));
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void repliesAreAddedEditedReorderedAndDeleted() throws Exception {
        Activity quick = openQuickReplies();

        // An empty reply is refused with a hint, then two are added.
        Activity edit = open(quick, quick.findViewById(R.id.add_button));
        // With the text still empty, saving only shows the hint and the screen does not finish, so
        // nothing is handed back to the list.
        click(edit, R.id.title_bar_btn_right);
        assertEquals("请输入快捷回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        save(quick, edit, "您好，请稍等");
        save(quick, open(quick, quick.findViewById(R.id.add_button)), "请上传检查报告");
        // Rows are read top to bottom, so this also checks that a new reply is added after the
        // ones already there.
        assertEquals(List.of("您好，请稍等", "请上传检查报告"), texts(quick));

        // Tapping a reply edits it.
        edit = open(quick, row(quick, "请上传检查报告"));
        // The edit screen opens filled with the text of the row that was tapped.
        assertEquals("请上传检查报告", ((EditText) edit.findViewById(R.id.edit_text)).getText().toString());
        save(quick, edit, "请上传近期的检查报告");

        // In edit mode the second moves up; leaving edit mode saves the order.
        click(quick, R.id.title_bar_btn_right);
        ((DragSortListView) quick.findViewById(R.id.drag_list_view)).moveItem(1, 0);
        // The second click on the same title-bar button leaves edit mode, and that is when the new
        // order is sent.
        click(quick, R.id.title_bar_btn_right);
        // Finishing the old list leaves only the reopened one, so its rows show what the gateway
        // returned.
        quick.finish();
        Activity again = openQuickReplies();
        // The rows arrive from the gateway after the screen opens, so the test polls until both
        // are laid out.
        AppStartTest.await(() -> texts(again).size() == 2);
        assertEquals(List.of("请上传近期的检查报告", "您好，请稍等"), texts(again));

        // Deleting asks first.
        click(again, R.id.title_bar_btn_right);
        ((View) row(again, "您好，请稍等").getParent()).findViewById(R.id.delete_iv).performClick();
        // The delete icon only opens a confirmation dialog; the row goes away only after the
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.await(() -> texts(again).size() == 1);
        again.finish();
        // Reopening shows that the deletion reached the gateway and was not only removed from the
        // screen.
        Activity last = openQuickReplies();
        AppStartTest.await(() -> texts(last).size() == 1);
        assertEquals(List.of("请上传近期的检查报告"), texts(last));
    }

    /** The work bench's tool box entry, then the tool box's quick-reply item. */
    private Activity openQuickReplies() throws Exception {
        // The tool box opens from the main screen's control with id iv_studio_price_set.
        Activity tools = open(AppStartTest.shown, AppStartTest.shown.findViewById(R.id.iv_studio_price_set));
        assertEquals(ToolBoxActivity.class, tools.getClass());
        GridView grid = tools.findViewById(R.id.grid_view);
        // The grid's items appear only after loading, so the test waits for a first child before
        // reading its label.
        AppStartTest.await(() -> grid.getChildCount() > 0);
        assertEquals("快捷回复", ((TextView) grid.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        // Position 0 is the item that the previous line checked is labelled as quick reply.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity quick = started();
        tools.finish();
        return quick;
    }

    /** Clicks the view and opens the screen that the click starts. */
    private static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        // The click only queues an intent, and started() picks that intent up.
        return started();
    }

    private static Activity started() throws Exception {
        // peek waits without consuming the intent; get then takes it off the queue, so the next
        // call waits for the next start.
        AppStartTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded from the intent's component name, and setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Types the text, saves, and hands the edit screen's result back to the list. */
    private static void save(Activity quick, Activity edit, String text) throws Exception {
        ((EditText) edit.findViewById(R.id.edit_text)).setText(text);
        click(edit, R.id.title_bar_btn_right);
        // The edit screen finishes only after its save succeeds, so the result code and data are
        // final by the time they are read.
        AppStartTest.await(edit::isFinishing);
        // receiveResult matches the result to the request that the list started with this same
        // intent.
        shadowOf(quick).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void click(Activity screen, int id) {
        // performClick runs the click listener directly, without dispatching a touch.
        screen.findViewById(id).performClick();
    }

    /**
     * Returns the first row whose text matches exactly and fails the test if there is none.
     */
    private static View row(Activity quick, String text) {
        for (View v : rows(quick)) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<View> rows(Activity quick) {
        ListView list = quick.findViewById(R.id.drag_list_view);
        // Idling the main looper lays out any pending adapter changes first. Only rows that are
        // currently children of the list are read, so a row scrolled out of view would be missed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content_tv);
            // Each row is expected to have a content_tv text view.
            assertNotNull(content);
            out.add(content);
        }
        return out;
    }

    private static List<String> texts(Activity quick) {
        List<String> out = new ArrayList<>();
        for (View v : rows(quick)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }
}
