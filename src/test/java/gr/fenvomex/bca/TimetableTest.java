/*
 * Runs the timetable tab under Robolectric: openTimetable signs in, taps the tab and waits until
 * the wanted page fragment inside the host fragment has loaded its week. Tests change the shared
 * backend data only through set(), which records each key's first value so that restore() can put
 * it back after the test. The helpers bind list rows straight through their adapters, so the
 * checks do not depend on layout or scrolling. click idles the looper so that debounced taps
 * register. assertLessonsOf derives the expected week range from today's date, with the dates sent
 * in UTC and shown in the local zone.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import gr.fenvomex.bca.activity.timetable.TimetableWeeksActivity;
import gr.fenvomex.bca.fragment.timetable.ExamsTimetableFragment;
import gr.fenvomex.bca.fragment.timetable.SemesterAndExamsTimetableFragment;
import gr.fenvomex.bca.fragment.timetable.SemesterTimetableFragment;
import gr.fenvomex.bca.network.response.timeTable.weeks.Week;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the timetable tab, its weeks, arrows, week picker, exams tab and cancelled lessons. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /**
     * Read when the test instance is built, which also starts the backends before any test body
     * runs.
     */
    private final JsonObject data = TestApp.backends().data();
    /**
     * Insertion-ordered, holding only the first value seen per key, so a key set twice is still
     * restored to its original.
     */
    private final Map<String, JsonElement> saved = new LinkedHashMap<>();
    /**
     * Set by openTimetable or by the test that signs in itself, and read by the later checks.
     */
    private FragmentActivity home;

    @After
    public void restore() {
        synchronized (data) {
            // data.add replaces whatever value the test left under each key.
            saved.forEach(data::add);
        }
    }

    @Test
    public void pickAWeekFromTheTimetableTab() {
        // An exams period long in the past leaves only the semester page: the tabs are hidden and
        // the pager has one page.
        setExamsPeriod(LocalDate.of(2000, 1, 3), LocalDate.of(2000, 1, 14));
        Fragment page = openTimetable(TestApp.STUDENT, TestApp.STUDENT_PASSWORD, SemesterTimetableFragment.class);
        View tabs = home.findViewById(R.id.timetableTabLayout);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.timetableViewPager)).getAdapter().getCount());
        // Offset 0 is the current week.
        assertLessonsOf(page, 0);

        // One tap on the next arrow moves to offset 1.
        click(page, R.id.nextArrowImageView);
        assertLessonsOf(page, 1);

        // Tapping the week range opens the week picker for a result.
        click(page, R.id.weekRangeLinearLayout);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TimetableWeeksActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric does not start the requested activity, so the picker is built from the
        // captured intent.
        Activity picker = Robolectric.buildActivity(TimetableWeeksActivity.class, request.intent).setup().get();
        ArrayList<Week> weeks = request.intent.getParcelableArrayListExtra(picker.getString(R.string.bundle_timetable));
        RecyclerView list = picker.findViewById(R.id.weeksRecyclerView);
        assertTrue(weeks.get(0).isHeader());
        // The week currently shown (offset 1) is marked as selected, and the current week is not.
        assertTrue(bind(list, position(weeks, 1)).isSelected());
        assertFalse(bind(list, position(weeks, 0)).isSelected());

        // Picking the week three before the current one finishes the picker with that week in the
        // result.
        bind(list, position(weeks, -3)).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(-3, ((Week) result.getParcelableExtra(picker.getString(R.string.bundle_timetable_selected_week))).getOffset());
        // The result is handed to the home screen by hand, after which the page reloads for offset
        // -3.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        TestApp.waitUntil(() -> loaded(page));
        assertLessonsOf(page, -3);
    }

    @Test
    public void examsPeriodShowsTwoTabsAndTheExams() {
        // An exams period from today to two weeks on adds the exams tab.
        LocalDate today = LocalDate.now();
        setExamsPeriod(today, today.plusDays(14));
        // A copy of the first scheduled exam, moved to today and given its own module class,
        // becomes the only exam.
        JsonObject exam = data.getAsJsonArray("examsSchedule").get(0).getAsJsonObject().deepCopy();
        exam.addProperty("Date", today.toString());
        exam.add("ModuleClass", new JsonParser().parse("{\"Id\":\"MC-X\",\"Name\":\"Final Exam\"}"));
        JsonArray exams = new JsonArray();
        exams.add(exam);
        set("examsSchedule", exams);

        Fragment page = openTimetable(TestApp.STUDENT, TestApp.STUDENT_PASSWORD, ExamsTimetableFragment.class);
        TabLayout tabs = home.findViewById(R.id.timetableTabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.program_title_exams), tabs.getTabAt(1).getText());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.timetableViewPager)).getCurrentItem());

        RecyclerView list = page.getView().findViewById(R.id.programRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Final Exam", text(bind(list, 0), R.id.subjectTextView));
    }

    @Test
    public void arrowsStopAtTheFirstAndLastWeek() {
        set("weeks", new JsonParser().parse("{\"Before\":0,\"After\":1}"));
        Fragment page = openTimetable(TestApp.STUDENT, TestApp.STUDENT_PASSWORD, SemesterTimetableFragment.class);
        View previous = page.getView().findViewById(R.id.previousArrowImageView);
        View next = page.getView().findViewById(R.id.nextArrowImageView);
        String first = text(page.getView(), R.id.weeksTextView);
        // A disabled arrow is drawn at 0.3 alpha, and a tap on it leaves the range unchanged.
        assertEquals(0.3f, previous.getAlpha(), 0.01f);
        assertEquals(1f, next.getAlpha(), 0.01f);
        click(page, R.id.previousArrowImageView);
        assertEquals(first, text(page.getView(), R.id.weeksTextView));

        click(page, R.id.nextArrowImageView);
        String last = text(page.getView(), R.id.weeksTextView);
        assertNotEquals(first, last);
        assertEquals(1f, previous.getAlpha(), 0.01f);
        assertEquals(0.3f, next.getAlpha(), 0.01f);
        click(page, R.id.nextArrowImageView);
        assertEquals(last, text(page.getView(), R.id.weeksTextView));
    }

    @Test
    public void lessonsAreGroupedByDayAndCancelledOnesNameTheTeacher() {
        Fragment page = openTimetable(TestApp.STUDENT, TestApp.STUDENT_PASSWORD, SemesterTimetableFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.programRecyclerView);
        // The student's schedule is expected to give nine rows.
        assertEquals(9, list.getAdapter().getItemCount());
        String previousDay = null;
        int previousShade = 0, days = 0;
        View cancelled = null;
        for (int i = 0; i < 9; i++) {
            View row = bind(list, i);
            // The day and month texts together identify the date of a row.
            String day = text(row, R.id.dayTextView) + text(row, R.id.monthTextView);
            int shade = ((ColorDrawable) row.findViewById(R.id.programRelativeLayout).getBackground()).getColor();
            boolean header = !day.equals(previousDay);
            days += header ? 1 : 0;
            assertEquals(header, row.findViewById(R.id.calendarLinearLayout).getVisibility() == View.VISIBLE);
            // The first row always starts a day. After that, the background colour changes exactly
            // where a new day starts, so rows of one day share a shade.
            assertEquals(header, i > 0 && shade != previousShade || i == 0);
            // Keeps the last row whose cancelled icon is visible.
            if (row.findViewById(R.id.subjectCanceledImageView).getVisibility() == View.VISIBLE) cancelled = row;
            previousDay = day;
            previousShade = shade;
        }
        // The nine rows are expected to span five distinct days.
        assertEquals(5, days);
        assertEquals("Academic English", text(cancelled, R.id.subjectTextView));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.subjectCanceledTextView).getVisibility());
        // Tapping the cancelled icon opens a dialog whose message names the teacher.
        cancelled.findViewById(R.id.subjectCanceledImageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.messageTextView).contains("Helen Carter"));
    }

    @Test
    public void aWeekWithoutLessonsShowsTheEmptyViewAndRefreshReloads() {
        // The live array is kept before it is replaced, so it can be put back for the refresh.
        JsonArray schedule = data.getAsJsonArray("schedule");
        set("schedule", new JsonArray());
        // With no lessons, the empty view shows while the week header stays visible and the list
        // is hidden.
        Fragment page = openTimetable(TestApp.TEACHER, TestApp.TEACHER_PASSWORD, SemesterTimetableFragment.class);
        View view = page.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.weekRelativeLayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.programRecyclerView).getVisibility());

        set("schedule", schedule);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        TestApp.waitUntil(() -> loaded(page));
        RecyclerView list = view.findViewById(R.id.programRecyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The teacher's schedule is expected to give six rows.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(text(bind(list, 0), R.id.descriptionTextView).contains("Dimitris Alexiou"));
    }

    /** With the backends out of reach the exams-period question fails: the loading ends with the network error. */
    @Test
    public void unreachableExamsPeriodEndsTheLoadingWithTheNetworkError() {
        // With the IO scheduler replaced by trampoline, requests run on the calling thread, so the
        // exams-period request runs while the backends are offline.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            home = (FragmentActivity) TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
            // Pending sign-in work is finished before going offline, so only the timetable's
            // request fails.
            shadowOf(Looper.getMainLooper()).idle();
            TestApp.backends().setOffline(true);
            ((ViewGroup) home.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so later tests reach the backends and get the normal IO
            // scheduler even if this block throws.
            TestApp.backends().setOffline(false);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The container holds the combined semester-and-exams host fragment, which owns the
        // loading view.
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(host instanceof SemesterAndExamsTimetableFragment);
        assertEquals(View.GONE, host.getView().findViewById(R.id.loadingView).getVisibility());
        assertEquals(home.getString(R.string.global_error_network),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.descriptionTextView));
    }

    private void set(String key, JsonElement value) {
        synchronized (data) {
            // putIfAbsent keeps the value that was there before this test's first change.
            saved.putIfAbsent(key, data.get(key));
            data.add(key, value);
        }
    }

    /**
     * LocalDate.toString gives ISO dates, for example "2000-01-03".
     */
    private void setExamsPeriod(LocalDate start, LocalDate end) {
        JsonObject period = new JsonObject();
        period.addProperty("StartDate", start.toString());
        period.addProperty("EndDate", end.toString());
        set("examsPeriod", period);
    }

    /** Signs in, taps the timetable tab and waits until the page of that type has loaded its week. */
    private Fragment openTimetable(String user, String password, Class<? extends Fragment> type) {
        // Tab index 1 of the bottom navigation opens the timetable.
        home = (FragmentActivity) TestApp.signIn(user, password);
        ((ViewGroup) home.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(1).performClick();
        // A one-element array lets the lambda hand the found fragment out.
        Fragment[] page = new Fragment[1];
        TestApp.waitUntil(() -> {
            Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Before the host is attached it is null and an empty list is searched; if several
            // fragments match, the last one wins.
            for (Fragment f : host == null ? new ArrayList<Fragment>() : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) page[0] = f;
            }
            return page[0] != null && loaded(page[0]);
        });
        return page[0];
    }

    /**
     * A page counts as loaded when its view exists, the refresh spinner has stopped, and either
     * the list or the empty view is visible.
     */
    private static boolean loaded(Fragment page) {
        View view = page.getView();
        return view != null && !((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout)).isRefreshing()
                && (view.findViewById(R.id.programRecyclerView).getVisibility() == View.VISIBLE
                || view.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    /** A tap once the last one's frame has passed (the app's clicks are debounced per frame). */
    private static void click(Fragment page, int id) {
        // Idling first runs the post that turns clicks back on after the previous tap; without it
        // this tap would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        page.getView().findViewById(id).performClick();
        TestApp.waitUntil(() -> loaded(page));
    }

    /** The page shows the range of the week at the offset (dates sent in UTC, shown local) and its lessons. */
    private static void assertLessonsOf(Fragment page, int offset) {
        // For example, offset -3 gives the Monday three weeks before this week's Monday.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(offset);
        // The range runs from Monday 00:00 to Sunday 23:59:59, both read as UTC and shown in the
        // system zone. In a zone behind UTC the start therefore shows the previous day.
        assertEquals(dayMonth(monday.atStartOfDay()) + " - " + dayMonth(monday.plusDays(6).atTime(23, 59, 59)),
                text(page.getView(), R.id.weeksTextView));
        RecyclerView list = page.getView().findViewById(R.id.programRecyclerView);
        // The first row's day is the Monday's day of month padded to two digits, for example 5
        // becomes "05".
        assertEquals(String.format("%02d", monday.getDayOfMonth()), text(bind(list, 0), R.id.dayTextView));
    }

    private static String dayMonth(LocalDateTime utc) {
        return utc.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd/MM"));
    }

    /** A row of a list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView list, int position) {
        // A holder is created and bound directly for the given position, whatever is on screen,
        // and its item view is returned.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Skips header rows and returns the list index of the week with that offset; it fails the test
     * if there is none.
     */
    private static int position(ArrayList<Week> weeks, int offset) {
        for (int i = 0; i < weeks.size(); i++) {
            if (!weeks.get(i).isHeader() && weeks.get(i).getOffset() == offset) return i;
        }
        throw new AssertionError("no week " + offset);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
