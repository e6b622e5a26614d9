/*
 * Robolectric tests of the home activity after signing in through TestApp: moving between bottom
 * tabs and back, the close-app dialog, the build-version update dialog, and push registration. All
 * tests read TestApp's shared backend data object. updateDialog changes the version entries under
 * that object's lock and puts them back in a finally block, and registrations reads the device
 * registrations under the same lock. The shows helper polls the fragment container until it holds
 * the expected class, so each check also waits out asynchronous fragment transactions.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.fragment.burger.BurgerFragment;
import gr.fenvomex.bca.fragment.dashboard.DashboardFragment;
import gr.fenvomex.bca.fragment.inbox.InboxFragment;
import gr.fenvomex.bca.fragment.timetable.SemesterAndExamsTimetableFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the home screen's tabs, back and close dialog, the version check and the push registration. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void tabsBackAndCloseDialog() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        assertTrue(home instanceof HomeActivity);
        shows(home, DashboardFragment.class);

        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // The bar's item container has four tab views: index 0 is the dashboard and tabs 1 to 3
        // map to screens[tab - 1].
        assertEquals(4, tabs.getChildCount());
        BottomNavigationBar bar = home.findViewById(R.id.navigationBottom);
        Class<?>[] screens = {SemesterAndExamsTimetableFragment.class, InboxFragment.class, BurgerFragment.class};
        // For each non-dashboard tab, back returns to the dashboard and resets the bar to position
        // 0. For example, tab 2 shows InboxFragment, then back shows DashboardFragment with
        // position 0 selected.
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getChildAt(tab).performClick();
            shows(home, screens[tab - 1]);
            home.onBackPressed();
            shows(home, DashboardFragment.class);
            assertEquals(0, bar.getCurrentSelectedPosition());
        }
        tabs.getChildAt(0).performClick();
        shows(home, DashboardFragment.class);

        // The dashboard's program button reaches the timetable and also moves the bar selection to
        // position 1, the same as clicking tab 1.
        home.findViewById(R.id.programButton).performClick();
        shows(home, SemesterAndExamsTimetableFragment.class);
        assertEquals(1, bar.getCurrentSelectedPosition());
        home.onBackPressed();
        shows(home, DashboardFragment.class);

        // Back on the dashboard itself does not finish the activity but opens a confirmation
        // dialog: reject keeps the activity, and confirm finishes it.
        home.onBackPressed();
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close.isShowing());
        close.findViewById(R.id.rejectButton).performClick();
        assertFalse(close.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The dialog is fetched again because the one from the previous back press was dismissed
        // by reject.
        close = ShadowDialog.getLatestDialog();
        close.findViewById(R.id.confirmationButton).performClick();
        assertFalse(close.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void currentBuildShowsNoUpdateDialog() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        shows(home, DashboardFragment.class);
        // The test waits until the reference text is filled before it looks for dialogs, so the
        // check runs after the home screen's loading has had time to open one.
        TestApp.waitUntil(() -> ((TextView) home.findViewById(R.id.referenceTextView)).length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Some other dialog may exist, but it must have no message view, which rules out the
        // update dialog.
        assertTrue(dialog == null || dialog.findViewById(R.id.messageTextView) == null);
    }

    @Test
    public void olderBuildShowsDismissibleUpdateDialog() {
        // With minimum 3 and latest 6 the test expects the warning text, so the running build
        // counts as at least the minimum but below the latest; the warning dialog can be cancelled
        // and confirm closes it.
        Dialog dialog = updateDialog(3, 6);
        assertEquals(versionSeed("WarningMessage"), text(dialog, R.id.messageTextView));
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.confirmationButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buildBelowMinimumShowsUpdateDialogThatOpensTheStore() {
        // Raising the minimum to 6 makes the build too old: the fail text is shown, the dialog
        // cannot be cancelled, and confirm leaves it open while starting a view intent for the
        // store page.
        Dialog dialog = updateDialog(6, 6);
        assertEquals(versionSeed("FailMessage"), text(dialog, R.id.messageTextView));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.confirmationButton).performClick();
        assertTrue(dialog.isShowing());
        Intent store = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=gr.fenvomex.bca", store.getDataString());
    }

    @Test
    public void issuedTokenIsRegisteredAtHomeStart() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The handle must be non-empty so that registrations can match entries against it.
        assertFalse(token.isEmpty());
        JsonObject data = TestApp.backends().data();
        // Registrations already left by earlier tests are counted first, so the wait below only
        // passes on a new one.
        int before = registrations(data, token).size();
        TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        assertEquals(token, SharedPreferencesUtils.getAzureRegistrationId(TestApp.app()));
        TestApp.waitUntil(() -> registrations(data, token).size() > before);
        // The new entry sits at index before because registrations keeps the array's order; its
        // first tag must be "All".
        assertEquals("All", registrations(data, token).get(before).getAsJsonArray("tags").get(0).getAsString());
    }

    /** Signs in with the stand-in's minimum and latest build numbers set as given, and returns the update dialog. */
    private static Dialog updateDialog(int min, int latest) {
        // The old values are kept so the finally block can put back exactly what was there for
        // later tests.
        JsonObject version = TestApp.backends().data().getAsJsonObject("version");
        JsonElement oldMin = version.get("MinBuildNumber");
        JsonElement oldLatest = version.get("LatestBuildNumber");
        // The lock is the data object's own monitor, the same one registrations and the other
        // tests hold while reading it.
        synchronized (TestApp.backends().data()) {
            version.addProperty("MinBuildNumber", min);
            version.addProperty("LatestBuildNumber", latest);
        }
        try {
            TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
            // The wait needs a dialog that has a message view, which tells the update dialog apart
            // from other dialogs.
            TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView) != null);
        } finally {
            // The restore runs in finally so that a timed-out wait does not leave the changed
            // build numbers for later tests.
            synchronized (TestApp.backends().data()) {
                version.add("MinBuildNumber", oldMin);
                version.add("LatestBuildNumber", oldLatest);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(TestApp.app().getString(R.string.update_app_dialog_title), text(dialog, R.id.titleTextView));
        return dialog;
    }

    private static String versionSeed(String key) {
        return TestApp.backends().data().getAsJsonObject("version").get(key).getAsString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The stand-in's device registrations with the given handle, oldest first. */
    private static List<JsonObject> registrations(JsonObject data, String token) {
        List<JsonObject> found = new ArrayList<>();
        // The lock is held for the whole loop so concurrent changes to the array cannot interleave
        // with it; the matches keep the array's order.
        synchronized (data) {
            for (JsonElement registration : data.getAsJsonArray("deviceRegistrations")) {
                if (token.equals(registration.getAsJsonObject().get("handle").getAsString())) {
                    found.add(registration.getAsJsonObject());
                }
            }
        }
        return found;
    }

    private static void shows(Activity home, Class<?> screen) {
        // The check polls until the container's fragment is an instance of screen; a null fragment
        // fails isInstance and keeps the wait going.
        TestApp.waitUntil(() -> {
            Fragment shown = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return screen.isInstance(shown);
        });
        assertNotNull(home);
    }
}
