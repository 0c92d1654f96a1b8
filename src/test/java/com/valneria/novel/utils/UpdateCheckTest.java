/*
 * Drives the update check that MainActivity starts, against the BookServer that TestServer
 * returns. setUp raises the server's minVersion to 2.0, so the app has to force an update.
 * tearDown puts back 1.0 and app.apk so later tests see the defaults. Each test builds the
 * activity and confirms the forced-update dialog through confirmForcedUpdate. It then waits on the
 * latest toast text for the download's outcome, and only after that checks the progress dialog,
 * the saved file and the install intent.
 */
package com.valneria.novel.utils;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.ui.activity.MainActivity;
import com.valneria.stub.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check that MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private BookServer server;

    @Before
    public void setUp() {
        TestServer.url();
        server = TestServer.server();
        server.minVersion = "2.0";
    }

    @After
    public void tearDown() {
        server.minVersion = "1.0";
        server.apkPath = "app.apk";
    }

    /** The shown dialog holding the view id, once it is there. */
    private static Dialog dialogWith(int id) throws Exception {
        // A one-element array lets the lambda store the match, because a captured local must be
        // effectively final. The lambda may run more than once, so found[0] keeps whatever it last
        // set.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Several dialogs may have been shown. Only one that is still showing and holds
                // the id counts, and a later match in the list overwrites an earlier one.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The install request among the activities MainActivity started (it also asks permissions). */
    private static Intent installIntent(MainActivity activity) {
        // Drains the queue of started activities in order, skipping the permission requests. The
        // skipped intents are consumed, so a second call would not see them again.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        // null means no ACTION_VIEW was started, which the failure test expects.
        return null;
    }

    private static Dialog confirmForcedUpdate(MainActivity activity) throws Exception {
        Dialog update = dialogWith(R.id.tv_confirm2);
        // This pair of visibilities, layout_two shown and layout_one gone, is what marks the
        // dialog as the forced variant.
        assertEquals(View.VISIBLE, update.findViewById(R.id.layout_two).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.layout_one).getVisibility());
        // A forced update cannot be backed out of.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());
        update.findViewById(R.id.tv_confirm2).performClick();
        assertFalse(update.isShowing());
        // Confirming closes the update dialog; the next dialog to look for is the download one
        // holding pb_download.
        return dialogWith(R.id.pb_download);
    }

    @Test
    public void newerMinVersionForcesUpdateDownloadsAndAsksToInstall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog download = confirmForcedUpdate(activity);

        // The success toast is the only sign the download has finished; the progress bar, file and
        // intent are checked after it.
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.pb_download)).getProgress());
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_num)).getText().toString());
        assertFalse(download.isShowing());
        // 64 × 1024 = 65536 bytes is the length this test expects the saved apk to have.
        assertEquals(64 * 1024, new File(ApkDownloader.apkFilePath).length());
        Intent install = installIntent(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install uri must use the app's FileProvider authority, not a plain file path.
        assertEquals("com.valneria.novel.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void failedDownloadSaysSoAndInstallsNothing() throws Exception {
        // The server now names a file the download cannot fetch; tearDown restores app.apk.
        server.apkPath = "gone.apk";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog download = confirmForcedUpdate(activity);

        waitFor(() -> "下载失败，请检查网络和SD卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(download.isShowing());
        // After the failure toast, no ACTION_VIEW may be among the started activities.
        assertNull(installIntent(activity));
    }
}
