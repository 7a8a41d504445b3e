/*
 * Builds ImLogService with external storage reported as mounted and sends it log entries. Each
 * entry is a broadcast of the service's monitor action, limited to this package and carrying tag
 * and message extras. A switch-log broadcast is sent between entries. The test then expects two
 * files in the log directory. The first holds the SMACK and ImDataManager entries as "tag:
 * message" but not the "Other" entry, and the second holds the entry sent after the switch.
 */
package com.pingan.papd.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The IM log service writes the entries of its tags that it is sent, and a switch begins a new file. */
@RunWith(RobolectricTestRunner.class)
public class ImLogServiceTest {

    @Test
    public void writesItsTagsAndSwitchesFiles() throws Exception {
        // The state is set before the service is created, so the service sees mounted storage from
        // its start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImLogService service = Robolectric.buildService(ImLogService.class).create().get();
        send(service, "SMACK", "connected");
        send(service, "Other", "not kept");
        send(service, "ImDataManager", "saved");
        // The switch comes between the third and fourth entries, so "reconnected" has to land in a
        // second file.
        service.sendBroadcast(new Intent(service.getSwitchLogAction()).setPackage(service.getPackageName()));
        send(service, "SMACK", "reconnected");
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = new File(service.getLogDir()).listFiles();
        assertEquals(2, files.length);
        // Sorting by path makes files[0] the file written before the switch only if the service
        // names its files so that they sort in creation order; the assertions below depend on
        // that.
        Arrays.sort(files);
        String first = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(first, first.contains("SMACK: connected") && first.contains("ImDataManager: saved"));
        assertFalse(first.contains("not kept"));
        assertTrue(new String(Files.readAllBytes(files[1].toPath()), "UTF-8").contains("SMACK: reconnected"));
    }

    /**
     * Each broadcast is followed by an idle, so its receiver handles the entry before the next one
     * is sent and entries reach the log in send order.
     */
    private static void send(ImLogService service, String tag, String msg) {
        service.sendBroadcast(new Intent(service.getMonitorLogAction()).setPackage(service.getPackageName())
                .putExtra(LogService.EXTRA_TAG, tag).putExtra(LogService.EXTRA_MSG, msg));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
