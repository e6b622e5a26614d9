/*
 * A single Robolectric test that signs in and then checks three things: the log file on external
 * storage contains a log line, analytics tracked the login and dashboard screens, and the
 * dashboard logo shares that same file. The share intent's stream URI is resolved through the
 * app's FileProvider, and its reported name and size must match the file. The After hook clears
 * Timber's trees after each test.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gr.fenvomex.bca.fragment.dashboard.DashboardFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: the app's log lines land in the log file, and the dashboard logo shares that file. */
@RunWith(RobolectricTestRunner.class)
public class LogFileShareTest {

    @After
    public void tearDown() {
        // Each test's new BcaApplication plants its trees again into Timber's static forest.
        Timber.uprootAll();
    }

    @Test
    public void loggingInWritesTheLogFileThatTheLogoShares() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(TestApp.app());
        // Screens tracked before sign-in are counted so that the subList below holds only the ones
        // this sign-in added.
        int screens = analytics.getScreens().size();
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);

        File file = new File(Environment.getExternalStorageDirectory(), "Bca College/logs.html");
        assertTrue(file.exists());
        // A known fragment of a log line must appear in the file, showing that logging reaches it.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("triggerBLE -> "));

        List<String> tracked = analytics.getScreens().subList(screens, analytics.getScreens().size());
        assertTrue(tracked.contains(home.getString(R.string.screen_name_login)));
        assertTrue(tracked.contains(home.getString(R.string.screen_name_dashboard)));

        TestApp.waitUntil(() -> dashboard(home) instanceof DashboardFragment);
        dashboard(home).getView().findViewById(R.id.logoImageView).performClick();
        Intent share = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share is typed message/rfc822, so it targets email apps, and it carries the file as
        // EXTRA_STREAM under the provider's authority.
        assertEquals("message/rfc822", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("gr.fenvomex.bca.provider", uri.getAuthority());

        // The FileProvider is built from its resolved manifest entry together with its meta-data,
        // so the content resolver can answer the query for this URI.
        Robolectric.buildContentProvider(FileProvider.class).create(home.getPackageManager()
                .resolveContentProvider("gr.fenvomex.bca.provider", PackageManager.GET_META_DATA));
        // A null projection returns the openable columns; the size must equal the file's length,
        // so the URI names the same file.
        try (Cursor cursor = home.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("logs.html", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static Fragment dashboard(Activity home) {
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
