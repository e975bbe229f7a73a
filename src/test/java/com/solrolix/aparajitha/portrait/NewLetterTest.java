/*
 * Logs in as ka.school, opens Newsletter from the overflow menu and answers the storage permission
 * request the screen makes. It then checks that the newsletter list shows two rows, with the
 * second one's file, language and serial number. Tapping download on that row must queue exactly
 * one DownloadManager request, for that file under the relay server's files path.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;

import com.solrolix.aparajitha.HomeSupport;
import com.solrolix.aparajitha.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;


/** The state's newsletters are listed and one is queued for download. */
public class NewLetterTest extends HomeSupport {

    @Test
    public void schoolListsItsStatesNewslettersAndDownloadsOne() {
        SchoolHomePagePortrait school = (SchoolHomePagePortrait) login("ka.school", "School@123");
        menu(school, R.id.img_option_dot, "Newsletter");
        // The menu tap asks for write storage before anything else can happen. The test grants it
        // and delivers the result by hand, and only then follows the screen that the grant lets
        // the app start.
        ShadowActivity.PermissionsRequest asked = shadowOf(school).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(school.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        school.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        NewLetter letters = (NewLetter) follow(school);
        // Rows arrive from the server after the screen opens, so the test polls until both are
        // bound. Index 1 is the second row, whose serial number reads 2.
        waitFor(() -> rows(letters) == 2);
        View second = row(letters, 1);
        assertEquals("newsletter_karnataka_kannada.pdf", text(second, R.id.tv_filename));
        assertEquals("Kannada", text(second, R.id.tv_language));
        assertEquals("2", text(second, R.id.tv_sno));

        second.findViewById(R.id.tv_download).performClick();
        DownloadManager downloads = (DownloadManager) letters.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter returns every download the manager holds, so a count of 1 means
        // this tap queued the only request.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(relayserver.RelayServer.BASE + "files/newsletter_karnataka_kannada.pdf",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }
}
