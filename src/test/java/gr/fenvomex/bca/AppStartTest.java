/*
 * Robolectric tests of where the launch leads. Each test starts the launcher through TestApp,
 * checks that it finishes itself, then takes the next started activity and checks its type and two
 * views of its layout. The second test stores a student token first, so the same launch leads to
 * home instead of login.
 */
package gr.fenvomex.bca;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.activity.login.LoginActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher routes to login on a fresh install and to home when a token is stored. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallOpensLogin() {
        Activity splash = TestApp.launch();
        assertTrue(splash.isFinishing());
        Activity login = TestApp.next();
        assertTrue(login instanceof LoginActivity);
        // Only the login layout has these views, so finding them shows its content view was set.
        assertNotNull(login.findViewById(R.id.inputUserNameEditText));
        assertNotNull(login.findViewById(R.id.loginButton));
    }

    @Test
    public void storedTokenOpensHome() {
        // Stored before launch, so the launcher sees a token when it starts.
        TestApp.storeToken(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        Activity splash = TestApp.launch();
        assertTrue(splash.isFinishing());
        Activity home = TestApp.next();
        assertTrue(home instanceof HomeActivity);
        assertNotNull(home.findViewById(R.id.navigationBottom));
        assertNotNull(home.findViewById(R.id.fragmentContainer));
    }
}
