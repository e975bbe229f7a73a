/*
 * Robolectric tests of Login's help dialog, which lists the user manuals by language and queues
 * the chosen one with the system DownloadManager. Listing needs the storage permission. If it is
 * granted beforehand the list loads straight away. Otherwise the permission is requested first,
 * and the list fills only after onRequestPermissionsResult reports it granted.
 */
package com.solrolix.aparajitha;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class HelpManualTest extends EntrySupport {

    /** Login's help lists the manuals by language; the picked one's download is queued. */
    @Test
    public void pickedManualIsQueuedForDownload() {
        Login login = start(Login.class);
        // Granting the permission before opening help means no request is made and the list starts
        // loading at once.
        shadowOf(login.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        tap(login, R.id.ln_help);
        Dialog help = dialogWith(R.id.ed_manual);
        // The languages arrive asynchronously, so the picker is opened only after the list has
        // filled.
        waitFor(() -> !login.language.isEmpty());
        help.findViewById(R.id.ed_manual).performClick();
        pick("Kannada");
        help.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Querying the DownloadManager with an empty query returns every queued request, so a
        // count of one means exactly one manual was enqueued.
        Cursor queued = ((DownloadManager) login.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals("http://www.school-relay.example/app/files/manual_kannada.pdf",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        assertFalse(help.isShowing());
    }

    /** Without the storage permission it is asked first and the list loads once granted;
     *  submit with no language picked is refused. */
    @Test
    public void permissionIsAskedAndNoLanguageIsRefused() {
        Login login = start(Login.class);
        tap(login, R.id.ln_help);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        Dialog help = dialogWith(R.id.ed_manual);
        // With no language picked, submit is refused by a toast and the dialog stays open.
        help.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Your Language", ShadowToast.getTextOfLatestToast());
        assertTrue(help.isShowing());
        // Granting is simulated by calling the result callback directly with request code 1; the
        // three languages then load.
        login.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor(() -> login.language.size() == 3);
    }
}
