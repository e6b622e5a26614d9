/*
 * Robolectric tests of the login screen's checks and errors, and of logging out from the menu tab.
 * Tests reach screens through TestApp's signIn, launch and next, and press buttons with click,
 * which idles the main looper after each press. Results are read back from SharedPreferencesUtils,
 * analytics events and the latest dialog. Offline mode and a removed ContactId are set on
 * TestApp's shared backend, then undone in the After hook or a finally block so later tests see
 * the original data.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.activity.login.LoginActivity;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.fragment.burger.BurgerFragment;
import gr.fenvomex.bca.fragment.dashboard.DashboardFragment;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.base.BaseView;

import io.reactivex.exceptions.CompositeException;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: logging in through the login screen and logging out from the menu tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

    @After
    public void tearDown() {
        // Offline mode is reset after every test, even one that failed while the backend was
        // offline.
        TestApp.backends().setOffline(false);
        // Each test's new BcaApplication plants its trees again into Timber's static forest.
        Timber.uprootAll();
    }

    @Test
    public void logInThenLogOutFromTheMenuTab() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        assertTrue(home instanceof HomeActivity);
        // Signing in stores the token and the first user's contact id and reference number, and
        // records that this user is not a teacher.
        assertFalse(SharedPreferencesUtils.getUserOAuthToken(home).isEmpty());
        assertEquals("C-1001", SharedPreferencesUtils.getUserContactId(home));
        assertEquals("S-2026-0417", SharedPreferencesUtils.getUserReferenceNumber(home));
        assertFalse(SharedPreferencesUtils.getUserIsTeacher(home));
        assertTrue(content(home) instanceof DashboardFragment);

        // Child 3 of the bar's item container is the menu tab.
        click(((ViewGroup) home.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3));
        TestApp.waitUntil(() -> content(home) instanceof BurgerFragment);
        click(content(home).getView().findViewById(R.id.logoutLinearLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Rejecting keeps the session: the activity stays open and the token is still stored.
        click(dialog.findViewById(R.id.rejectLogoutButton));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertFalse(SharedPreferencesUtils.getUserOAuthToken(home).isEmpty());

        click(content(home).getView().findViewById(R.id.logoutLinearLayout));
        // The same dialog object is shown again, so the second round reuses it.
        assertTrue(dialog.isShowing());
        // Events are counted before confirming, so the logout event must be the one at index
        // events.
        int events = FirebaseAnalytics.getInstance(home).getEvents().size();
        click(dialog.findViewById(R.id.confirmationLogoutButton));
        assertTrue(home.isFinishing());
        // Logout clears the token to an empty string and finishes home, and the next activity is
        // the login screen.
        assertEquals("", SharedPreferencesUtils.getUserOAuthToken(home));
        assertEquals(home.getString(R.string.event_log_out),
                FirebaseAnalytics.getInstance(home).getEvents().get(events));
        assertTrue(TestApp.next() instanceof LoginActivity);
        // With the token cleared, launching the app again leads to login rather than home.
        TestApp.launch();
        assertTrue(TestApp.next() instanceof LoginActivity);
    }

    @Test
    public void emptyFieldsAreCheckedAndAWrongPasswordIsRejected() {
        Activity login = loginScreen();
        TextInputLayout userName = login.findViewById(R.id.inputUserNameTextInputLayout);
        TextInputLayout password = login.findViewById(R.id.inputPasswordTextInputLayout);

        View loading = login.findViewById(R.id.loadingView);
        // With both fields empty, only the user name error is shown, and the loading view stays
        // hidden because no request is made.
        click(login.findViewById(R.id.loginButton));
        assertEquals(login.getString(R.string.login_error_invalid_username), String.valueOf(userName.getError()));
        assertNull(password.getError());
        assertEquals(View.GONE, loading.getVisibility());

        // With the user name filled and the password empty, the user name error clears and the
        // password error appears.
        type(login, TestApp.STUDENT, "");
        assertNull(userName.getError());
        assertEquals(login.getString(R.string.login_error_invalid_password), String.valueOf(password.getError()));
        assertEquals(View.GONE, loading.getVisibility());

        // Both fields are filled but the password is wrong: field errors clear, the backend's
        // rejection shows the generic error dialog, and no token is stored.
        type(login, TestApp.STUDENT, "wrong");
        assertNull(userName.getError());
        assertNull(password.getError());
        assertErrorDialog(login, R.string.login_error_generic);
        assertEquals("", SharedPreferencesUtils.getUserOAuthToken(login));
    }

    @Test
    public void unreachablePortalShowsTheNoInternetDialog() {
        Activity login = loginScreen();
        // The backend goes offline only after the login screen is up, so only the login request
        // fails and shows the network error.
        TestApp.backends().setOffline(true);
        type(login, TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        assertErrorDialog(login, R.string.global_error_network);
    }

    /** A composite error whose first cause is not Retrofit's is no network error, and reading it does not throw. */
    @Test
    public void compositeErrorOfAnotherKindIsNoNetworkError() {
        // The presenter is built with a null view, and the call under test completes without one.
        BasePresenter<BaseView> presenter = new BasePresenter<>(null);
        // The composite's only cause is an IllegalStateException, so the result is false and no
        // exception escapes.
        assertFalse(presenter.isNetworkError(new CompositeException(new IllegalStateException("unreadable answer"))));
    }

    @Test
    public void userWithoutContactIdFailsToLogIn() {
        JsonObject data = TestApp.backends().data();
        JsonObject info;
        synchronized (data) {
            // The second user record is the account logged in as nikos below; its ContactId is
            // removed under the lock and restored to C-1002 in finally.
            info = data.getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonObject("Info");
            info.remove("ContactId");
        }
        try {
            Activity login = loginScreen();
            type(login, "nikos", "nikos123");
            assertErrorDialog(login, R.string.login_error_generic);
            // Login fails and no contact id is stored.
            assertEquals("", SharedPreferencesUtils.getUserContactId(login));
        } finally {
            synchronized (data) {
                info.addProperty("ContactId", "C-1002");
            }
        }
    }

    private static Activity loginScreen() {
        // Launching with no stored token makes the next started activity the login screen.
        TestApp.launch();
        return TestApp.next();
    }

    private static void type(Activity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.inputUserNameEditText)).setText(userName);
        ((EditText) login.findViewById(R.id.inputPasswordEditText)).setText(password);
        click(login.findViewById(R.id.loginButton));
    }

    /** Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    private static void click(View view) {
        view.performClick();
        // Idling runs tasks posted by the click, such as dialogs and the debounce reset, before
        // the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the error pop-up and checks its text; the login screen stays open. */
    private static void assertErrorDialog(Activity login, int message) {
        // The dialog appears asynchronously; its description view holds the error text.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.descriptionTextView);
        assertEquals(login.getString(message), text.getText().toString());
        assertFalse(login.isFinishing());
        // No activity was started, so login did not move on.
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }

    private static Fragment content(Activity home) {
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
