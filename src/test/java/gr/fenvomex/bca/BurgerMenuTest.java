/*
 * Drives the signed-in home screen under Robolectric to check the menu tab: its rows, a server row
 * that opens a web content page, the language row that restarts the home screen in Greek, and the
 * attendance row that picks a screen by the user's role. The static helpers are used in sequence:
 * openMenu taps the tab and waits for the adapter to reach the expected count, row scrolls a
 * position into view so its holder exists, and title reads that holder's text. The offline test
 * restores the shared backend in a finally block.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.fenvomex.bca.activity.burger.attendacne.student.StudentAttendanceActivity;
import gr.fenvomex.bca.activity.burger.attendacne.teacher.TeacherAttendanceCurrentDayLessonsActivity;
import gr.fenvomex.bca.activity.content.ContentActivity;
import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the menu tab's entries, a server entry's page, the language switch, the attendance role rule. */
@RunWith(RobolectricTestRunner.class)
public class BurgerMenuTest {

    /** Clicks the menu tab of the home screen and waits for the menu of the given size. */
    static RecyclerView openMenu(Activity home, int rows) {
        // The bottom navigation library's item container holds one child per tab; index 3 is the
        // fourth tab, which these tests treat as the menu.
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(3).performClick();
        // The recycler view only exists once the tab's fragment is attached, so it is looked up
        // after the wait rather than before.
        TestApp.waitUntil(() -> home.findViewById(R.id.burgerRecyclerView) != null);
        RecyclerView menu = home.findViewById(R.id.burgerRecyclerView);
        // The adapter is filled asynchronously, so waiting for the exact row count keeps later
        // title reads from hitting a partly filled list.
        TestApp.waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == rows);
        return menu;
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView menu, int position) {
        // RecyclerView only binds holders near the visible area, so without scrolling a far
        // position would have no holder and the lookup would return null.
        menu.scrollToPosition(position);
        TestApp.waitUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView menu, int position) {
        return ((TextView) row(menu, position).findViewById(R.id.titleTextView)).getText().toString();
    }

    @Test
    public void menuEntryPageAndLanguageSwitch() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        // Profile, news, attendance, the stand-in's four English entries, the language switch.
        RecyclerView menu = openMenu(home, 8);
        assertEquals("Profile", title(menu, 0));
        assertEquals("Academic calendar", title(menu, 3));
        assertEquals("Ελληνικά", title(menu, 7));

        // Position 4 is the second server entry, which opens a ContentActivity carrying that
        // entry's title and its English page address.
        row(menu, 4).performClick();
        Activity page = TestApp.next();
        assertTrue(page instanceof ContentActivity);
        assertEquals("Library", ((TextView) page.findViewById(R.id.titleToolbarTextView)).getText().toString());
        assertEquals("https://portal.example/en/library",
                shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadedUrl());

        // Tapping the language row stores language 1, finishes the current home screen and starts
        // a fresh HomeActivity, so the next started activity is the replacement.
        row(menu, 7).performClick();
        assertEquals(1, SharedPreferencesUtils.getLanguage(TestApp.app()));
        assertTrue(home.isFinishing());
        Activity greek = TestApp.next();
        assertTrue(greek instanceof HomeActivity);
        // Reopened on the menu tab; the second API was asked with language 1.
        RecyclerView greekMenu = greek.findViewById(R.id.burgerRecyclerView);
        // Seven rows are expected here against eight in English, so the language row, now labelled
        // English, moves from position 7 to 6.
        TestApp.waitUntil(() -> greekMenu.getAdapter() != null && greekMenu.getAdapter().getItemCount() == 7);
        assertEquals("Προφίλ", title(greekMenu, 0));
        assertEquals("Ακαδημαϊκό ημερολόγιο", title(greekMenu, 3));
        assertEquals("English", title(greekMenu, 6));
    }

    /** A failed image of a loaded page keeps the page, a failed page shows the empty view, a link no app opens is dropped. */
    @Test
    public void contentPageErrorsAndUnhandledLinks() {
        // ContentActivity is started directly with only the URL extra, so this test needs no
        // sign-in.
        Activity page = TestApp.start(new Intent(TestApp.app(), ContentActivity.class)
                .putExtra(TestApp.app().getString(R.string.bundle_content_url), "https://portal.example/en/library"));
        WebView web = page.findViewById(R.id.contentWebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The same host lookup error is used for both calls below, so only isForMainFrame decides
        // the different outcomes.
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // A failure outside the main frame, such as an image, must leave the web view shown and
        // the empty view hidden.
        client.onReceivedError(web, request(false), error);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
        // The same error on the main frame hides the web view and shows the empty view instead.
        client.onReceivedError(web, request(true), error);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());

        // With activity checking on, Robolectric throws when no activity resolves a started
        // intent, so the assertions show the client handles an unopenable scheme itself, returning
        // true and keeping the page open.
        shadowOf(TestApp.app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "no-such-app:open"));
        assertFalse(page.isFinishing());
    }

    /**
     * WebResourceRequest is an interface, so a dynamic proxy stands in for it: isForMainFrame
     * returns the given flag and every other method returns null.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    @Test
    public void attendanceOpensTheTeacherScreenForATeacher() {
        Activity home = TestApp.signIn(TestApp.TEACHER, TestApp.TEACHER_PASSWORD);
        // Row 2 is attendance; for a teacher it must lead to the current day's lessons screen
        // rather than the student screen.
        row(openMenu(home, 8), 2).performClick();
        // getNextStartedActivity only reads the recorded intent, so the target activity is never
        // created in these role tests.
        Intent started = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(TeacherAttendanceCurrentDayLessonsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void attendanceOpensTheStudentScreenForAStudent() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        row(openMenu(home, 8), 2).performClick();
        Intent started = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(StudentAttendanceActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void standInOfflineStillShowsTheAppsOwnEntries() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        // Taking the backend offline before the menu opens means the server's entries never
        // arrive, leaving just the four built-in rows.
        TestApp.backends().setOffline(true);
        try {
            RecyclerView menu = openMenu(home, 4);
            assertEquals("Profile", title(menu, 0));
            assertEquals("News", title(menu, 1));
            assertEquals("Attendance", title(menu, 2));
            assertEquals("Ελληνικά", title(menu, 3));
        } finally {
            TestApp.backends().setOffline(false);
        }
    }
}
