/*
 * Signs in as a student and as a teacher and checks the dashboard's panels (current lesson,
 * absences, news, reference number and the buttons that leave them), then tests the presenter's
 * private getCurrentSubject by reflection. Before each test, lessonNowAndLater rewrites the
 * backend's shared data so one lesson is running now and another follows, and seeds attendance and
 * excused hours. put records each key's first value in saved, original reads through it, and
 * restore writes every saved value back after the test. All access to the backend's JsonObject is
 * synchronized on it because the backend reads it from other threads.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import gr.fenvomex.bca.activity.burger.attendacne.student.StudentAttendanceActivity;
import gr.fenvomex.bca.activity.burger.attendacne.teacher.TeacherAttendanceActivity;
import gr.fenvomex.bca.activity.content.ContentActivity;
import gr.fenvomex.bca.activity.dashboard.CheckInActivity;
import gr.fenvomex.bca.fragment.dashboard.DashboardFragment;
import gr.fenvomex.bca.fragment.timetable.SemesterAndExamsTimetableFragment;
import gr.fenvomex.bca.mvp.presenter.dashboard.DashboardPresenter;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import static java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the dashboard of a student and of a teacher, and the rules its panels rest on. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Holds the first value seen for each overwritten backend key; putIfAbsent means a second put
     * for the same key never replaces it.
     */
    private final Map<String, JsonElement> saved = new HashMap<>();
    /**
     * start and end bound the lesson running now; the student and teacher tests compare the shown
     * time range against them.
     */
    private LocalTime start;
    private LocalTime end;

    @Before
    public void lessonNowAndLater() throws InterruptedException {
        // Both lessons must fit in today, so the day's first and last minutes are waited out.
        while (LocalTime.now().isAfter(LocalTime.of(23, 55)) || LocalTime.now().isBefore(LocalTime.of(0, 1))) {
            // Polls every five seconds until the excluded window has passed.
            Thread.sleep(5000);
        }
        TestApp.clockToNow();
        // minute counts minutes since midnight; at 10:15 it is 615, giving start 09:45 and end
        // 10:17, so the later lesson runs 10:18 to 10:19.
        int minute = LocalTime.now().toSecondOfDay() / 60;
        // Math.max holds start at midnight when fewer than 30 minutes of the day have passed.
        start = LocalTime.ofSecondOfDay(Math.max(0, minute - 30) * 60L);
        // The wait above keeps minute at most 1435, so even the later lesson's end, four minutes
        // on, stays within 23:59.
        end = LocalTime.ofSecondOfDay((minute + 2) * 60L);
        // Business Mathematics in A101 by Dimitris Alexiou now, Database Systems later; both for the student.
        today(lesson(0, start, end), lesson(3, end.plusMinutes(1), end.plusMinutes(2)));
        JsonArray attendance = new JsonArray();
        // Three records for hours 1 to 3 mark the student absent; with one excused hour below, the
        // dashboard shows 1 justified and 2 unjustified.
        for (int hour = 1; hour <= 3; hour++) {
            attendance.add(new Gson().fromJson("{ModuleClassId:'MC-MATH-2A',Date:'" + LocalDate.now() + "',Hour:'" + hour
                    + "',AttendanceId:'A" + hour + "',StudentsAttendances:[{Student:{Id:'C-1001'},IsPresent:false}]}",
                    JsonObject.class));
        }
        put("attendance", attendance);
        put("excused", new Gson().fromJson("[{ContactId:'C-1001',ModuleClassId:'MC-MATH-2A',Hours:1}]", JsonArray.class));
    }

    /** A copy of the seed's schedule entry at that index, placed today at those times. */
    private JsonObject lesson(int entry, LocalTime from, LocalTime to) {
        // deepCopy keeps the edits off the seed entry, which original still returns for later
        // calls.
        JsonObject lesson = original("schedule").getAsJsonArray().get(entry).getAsJsonObject().deepCopy();
        lesson.addProperty("Weekday", LocalDate.now().getDayOfWeek().getValue());
        lesson.addProperty("Start", from.toString());
        lesson.addProperty("End", to.toString());
        return lesson;
    }

    /** Replaces today's lessons in the stand-in's weekly schedule. */
    private void today(JsonObject... lessons) {
        JsonArray schedule = new JsonArray();
        for (JsonElement entry : original("schedule").getAsJsonArray()) {
            // Entries for other weekdays are kept unchanged; only today's are replaced.
            if (entry.getAsJsonObject().get("Weekday").getAsInt() != LocalDate.now().getDayOfWeek().getValue()) {
                schedule.add(entry);
            }
        }
        for (JsonObject lesson : lessons) schedule.add(lesson);
        put("schedule", schedule);
    }

    private JsonElement original(String key) {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            // Once a key has been replaced this returns the seed value, so repeated edits within a
            // test build on the original data rather than on earlier edits.
            return saved.containsKey(key) ? saved.get(key) : data.get(key);
        }
    }

    private void put(String key, JsonElement value) {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            saved.putIfAbsent(key, data.get(key));
            data.add(key, value);
        }
    }

    @After
    public void restore() {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            // Writes each saved value back; keys that were never put stay as they are.
            saved.forEach(data::add);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps as a user makes them: ButterKnife drops a click until the main looper has run after the last one. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void student() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        RecyclerView news = home.findViewById(R.id.dashboardRecyclerView);
        // The news list and the two text panels load separately, so the test waits for all three.
        TestApp.waitUntil(() -> news.getChildCount() > 0 && !text(home, R.id.subjectTextView).isEmpty()
                && !text(home, R.id.justifiedTextView).isEmpty());
        assertEquals(View.VISIBLE, visibility(home, R.id.referenceLinearLayout));
        assertEquals("S-2026-0417", text(home, R.id.referenceTextView));

        assertEquals(start + " - " + end, text(home, R.id.timeTextView));
        assertEquals("Business Mathematics", text(home, R.id.subjectTextView));
        assertEquals("A101 - Dimitris Alexiou", text(home, R.id.classTextView));
        // Compares the three date fields together against the default-locale day, short month and
        // short weekday of today.
        assertEquals(new SimpleDateFormat("dd MMM EEE").format(new Date()), text(home, R.id.dayTextView) + " "
                + text(home, R.id.monthTextView) + " " + text(home, R.id.dayWeekTextView));
        assertEquals(View.GONE, visibility(home, R.id.emptyViewProgram));

        assertEquals("Absences", text(home, R.id.absenceTitleTextView));
        assertEquals("1", text(home, R.id.justifiedTextView));
        assertEquals("2", text(home, R.id.unJustifiedTextView));

        // Five articles give five cards and five indicator dots.
        assertEquals(5, news.getAdapter().getItemCount());
        View card = news.getChildAt(0);
        assertEquals("Winter graduation ceremony announced", ((TextView) card.findViewById(R.id.titleTextView)).getText());
        assertEquals("16/12/2026", ((TextView) card.findViewById(R.id.dateTextView)).getText().toString());
        assertEquals(5, dots(home));
        // Four news, an even count that the indicator does not take as it is, still show a dot each.
        Fragment dashboard = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ((DashboardFragment) dashboard).showLatestNews(BcaClient.getLatestArticles().blockingFirst().subList(0, 4));
        assertEquals(4, dots(home));

        // Tapping the first card opens ContentActivity with a fixed prefix joined to the article
        // title and the article's own page.
        card.performClick();
        Activity content = TestApp.next();
        assertEquals(ContentActivity.class, content.getClass());
        assertEquals("News Content - Winter graduation ceremony announced",
                content.getIntent().getStringExtra(home.getString(R.string.bundle_content_url_title)));
        assertEquals("https://portal.example/en/news/1",
                shadowOf((WebView) content.findViewById(R.id.contentWebView)).getLastLoadedUrl());

        // Each tap only records a started intent; getNextStartedActivity reads and removes them in
        // order.
        click(home, R.id.attendanceRelativeLayout);
        assertEquals(StudentAttendanceActivity.class.getName(),
                shadowOf(TestApp.app()).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.qrButton);
        assertEquals(CheckInActivity.class.getName(),
                shadowOf(TestApp.app()).getNextStartedActivity().getComponent().getClassName());

        // The program button must switch the bottom bar to position 1 and put the timetable
        // fragment in the container.
        click(home, R.id.programButton);
        assertEquals(1, ((BottomNavigationBar) home.findViewById(R.id.navigationBottom)).getCurrentSelectedPosition());
        assertTrue(((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof SemesterAndExamsTimetableFragment);
    }

    /**
     * Counts indicator dots by drawing the view onto a Canvas whose drawCircle only increments a
     * counter; the one-element array lets the anonymous class change it.
     */
    private static int dots(Activity home) {
        int[] dots = {0};
        home.findViewById(R.id.recyclerIndicator).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots[0]++;
            }
        });
        return dots[0];
    }

    @Test
    public void teacher() {
        Activity home = TestApp.signIn(TestApp.TEACHER, TestApp.TEACHER_PASSWORD);
        // The teacher-only subject field is filled after the lessons load, so its text marks the
        // dashboard as ready.
        TestApp.waitUntil(() -> !text(home, R.id.subjectTeacherTextView).isEmpty());
        // For a teacher the reference row is hidden and the panel title reads Attendance instead
        // of Absences.
        assertEquals(View.GONE, visibility(home, R.id.referenceLinearLayout));
        assertEquals("Attendance", text(home, R.id.absenceTitleTextView));
        assertEquals("Business Mathematics", text(home, R.id.subjectTextView));
        assertEquals(View.VISIBLE, visibility(home, R.id.teacherJustifiedView));
        assertEquals("Business Mathematics", text(home, R.id.subjectTeacherTextView));
        assertEquals(start + " - " + end, text(home, R.id.timeTeacherTextView));

        click(home, R.id.attendanceRelativeLayout);
        android.content.Intent intent = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(TeacherAttendanceActivity.class.getName(), intent.getComponent().getClassName());
        // The teacher screen receives the current lesson as a Parcelable under LESSON_ARG,
        // carrying its name.
        Response lesson = intent.getParcelableExtra("LESSON_ARG");
        assertEquals("Business Mathematics", lesson.getName());
    }

    /** Today's lesson is over, no absences and no news: each panel shows its empty view. */
    @Test
    public void nothingToShow() {
        // The only lesson today ends at the start of the current minute, so nothing is running or
        // still to come.
        today(lesson(0, LocalTime.MIDNIGHT, LocalTime.now().truncatedTo(ChronoUnit.MINUTES)));
        put("attendance", new JsonArray());
        put("excused", new JsonArray());
        // Setting latestArticlesCount to 0 is what leaves the news panel empty here.
        put("latestArticlesCount", new JsonPrimitive(0));
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        TestApp.waitUntil(() -> visibility(home, R.id.emptyViewProgram) == View.VISIBLE
                && visibility(home, R.id.studentAttendanceFrameLayout) == View.VISIBLE
                && visibility(home, R.id.emptyLatestNewsView) == View.VISIBLE);
        assertEquals(View.GONE, visibility(home, R.id.dashboardRecyclerView));
        assertEquals(View.VISIBLE, visibility(home, R.id.studentAttendanceImageView));
    }

    /** getCurrentSubject: the lesson running now, else the next one today; lessons of other days never count. */
    @Test
    public void currentOrNextLesson() throws Exception {
        // Times are second-precision: ended finishes one second after midnight, running spans now,
        // later and last follow, and tomorrow starts at the next midnight.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        Response ended = response(midnight, midnight.plusSeconds(1));
        Response running = response(midnight.plusSeconds(1), now.plusMinutes(1));
        Response later = response(now.plusMinutes(2), now.plusMinutes(3));
        Response last = response(now.plusMinutes(3), now.plusMinutes(4));
        Response tomorrow = response(midnight.plusDays(1), midnight.plusDays(1).plusHours(1));
        // getCurrentSubject is private and takes a List, so it is reached by reflection; the test
        // builds the presenter with a null argument.
        Method current = DashboardPresenter.class.getDeclaredMethod("getCurrentSubject", java.util.List.class);
        current.setAccessible(true);
        DashboardPresenter presenter = new DashboardPresenter(null);
        // A running lesson beats a later one; without one, the earliest later lesson today wins
        // over last; tomorrow is skipped even when listed first; ended and tomorrow alone give
        // null.
        assertSame(running, current.invoke(presenter, Arrays.asList(ended, running, later)));
        assertSame(later, current.invoke(presenter, Arrays.asList(tomorrow, later, last)));
        assertSame(later, current.invoke(presenter, Arrays.asList(ended, later, last)));
        assertNull(current.invoke(presenter, Arrays.asList(ended, tomorrow)));
    }

    /**
     * Builds a Response from JSON holding only the two ISO local date-time fields, for example a
     * StartDateTime ending in T10:15:00.
     */
    private static Response response(LocalDateTime from, LocalDateTime to) {
        return new Gson().fromJson("{StartDateTime:'" + from.format(ISO_LOCAL_DATE_TIME) + "',EndDateTime:'"
                + to.format(ISO_LOCAL_DATE_TIME) + "'}", Response.class);
    }
}
