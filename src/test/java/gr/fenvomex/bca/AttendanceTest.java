/*
 * Robolectric tests that add schedule, excused and attendance JSON to the data held by
 * TestApp.backends(), drive the screens with clicks, and check both what is shown and what the
 * data holds after a save. Every item added carries a module class id starting with TEST_CLASSES,
 * and the @After method removes only entries whose text holds that prefix. The helpers write JSON
 * with single quotes, which add turns into double quotes before parsing. Rows are found by their
 * first text, and every wait goes through TestApp.waitUntil.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import gr.fenvomex.bca.activity.burger.attendacne.student.StudentAttendanceActivity;
import gr.fenvomex.bca.activity.burger.attendacne.teacher.TeacherAttendanceActivity;
import gr.fenvomex.bca.activity.burger.attendacne.teacher.TeacherAttendanceCurrentDayLessonsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 14: the student's attendance list and the teacher's roll call, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** Module classes of the lessons and records these tests add to the stand-in (all removed after). */
    private static final String TEST_CLASSES = "MC-T14-";
    /**
     * Name of the lesson addLessonNow adds; tapLesson and the subject assertion find the lesson by
     * it.
     */
    private static final String ROLL = "Roll Call Test";

    @After
    public void removeWhatTheTestsAdded() {
        JsonObject data = TestApp.backends().data();
        // Every access to the data in these tests locks this object, so the removal cannot
        // interleave with other code that locks it too.
        synchronized (data) {
            for (String key : new String[]{"schedule", "attendance", "excused"}) {
                JsonArray array = data.getAsJsonArray(key);
                // Walks backwards, so removing index i does not shift the entries still to be
                // checked.
                for (int i = array.size() - 1; i >= 0; i--) {
                    // Matches anywhere in the element's JSON text, so a lesson, an excused entry
                    // or a record whose ids hold the prefix is dropped.
                    if (array.get(i).toString().contains(TEST_CLASSES)) array.remove(i);
                }
            }
        }
    }

    @Test
    public void studentListShowsJustifiedAndUnjustifiedPerModule() {
        String day = LocalDate.now().minusDays(1).toString();
        // DayOfWeek numbers Monday 1 to Sunday 7, so a Wednesday tomorrow gives Weekday 3.
        add("schedule", "{'Weekday':" + LocalDate.now().plusDays(1).getDayOfWeek().getValue() + ",'Start':'08:00',"
                + "'End':'09:00','ModuleClass':{'Id':'MC-T14-LIST','Name':'List Test'},'Room':'A101',"
                + "'Teacher':{'Id':'C-2001','Name':'Dimitris Alexiou'},'Canceled':false,"
                + "'Students':[{'Id':'C-1001','Name':'Maria Papadopoulou'}]}");
        // One excused hour for student C-1001 in this module class.
        add("excused", "{'ContactId':'C-1001','ModuleClassId':'MC-T14-LIST','Hours':1}");
        // Maria is absent in hours 1 and 2 and present in hour 3, which makes two absences with
        // one excused, so the asserts expect 1 justified and 1 unjustified.
        for (int hour = 1; hour <= 3; hour++) add("attendance", record("MC-T14-LIST", day, hour, hour == 3, true, true));

        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        // Position 2 of the menu opens the attendance screen for both the student and the teacher
        // in these tests.
        openMenuEntry(home, 2);
        StudentAttendanceActivity list = (StudentAttendanceActivity) TestApp.next();
        RecyclerView rows = list.findViewById(R.id.attendanceRecyclerView);
        TestApp.waitUntil(() -> row(rows, "Business Mathematics") != null);
        // List Test is expected as the last of five rows, position 4, hence the scroll below.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals("1", text(row(rows, "Business Mathematics"), R.id.justifiedTextView));
        // A RecyclerView only has children for rows that are laid out, so row() finds List Test
        // only once it is scrolled into view.
        rows.scrollToPosition(4);
        TestApp.waitUntil(() -> row(rows, "List Test") != null);
        assertEquals("1", text(row(rows, "List Test"), R.id.justifiedTextView));
        assertEquals("1", text(row(rows, "List Test"), R.id.unJustifiedTextView));

        // An absence two days ago makes three absences with one excused, so after the refresh the
        // unjustified count should read 2.
        add("attendance", record("MC-T14-LIST", LocalDate.now().minusDays(2).toString(), 1, false, true, true));
        list.onRefresh();
        TestApp.waitUntil(() -> {
            // Scrolls on each poll, so the row is laid out whenever the check runs.
            rows.scrollToPosition(4);
            return row(rows, "List Test") != null && text(row(rows, "List Test"), R.id.unJustifiedTextView).equals("2");
        });
    }

    @Test
    public void teacherRollCallIsSavedAndShownAgain() {
        addLessonNow();
        Activity home = TestApp.signIn(TestApp.TEACHER, TestApp.TEACHER_PASSWORD);
        openMenuEntry(home, 2);
        // tapLesson asserts that the next activity is the teacher's lessons list, so menu entry 2
        // must lead there for a teacher.
        TeacherAttendanceActivity attendance = tapLesson(TestApp.next());
        assertEquals(ROLL, ((TextView) attendance.findViewById(R.id.subjectTextView)).getText().toString());
        // The tab layout's first child holds the tab views, one per hour, so three tabs means
        // three hours.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) attendance.findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        View hour1 = hourPage(attendance, 0);
        assertEquals("Maria Papadopoulou", text(student(hour1, 0), R.id.nameTextView));
        // No record exists yet for today's first hour, so Maria starts unchecked.
        assertFalse(toggle(hour1, 0).isChecked());
        // Marks Maria present and saves; the numerator turning to 1 shows the save went through.
        toggle(hour1, 0).performClick();
        hour1.findViewById(R.id.saveButton).performClick();
        TestApp.waitUntil(() -> text(hour1, R.id.numeratorTextView).equals("1"));
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            String stored = data.getAsJsonArray("attendance").toString();
            // Reads the stored record as serialized JSON, so this needs ModuleClassId, Date and
            // Hour to be adjacent in that order, with Hour as a string.
            assertTrue(stored, stored.contains("\"ModuleClassId\":\"MC-T14-ROLL\",\"Date\":\"" + LocalDate.now()
                    + "\",\"Hour\":\"1\""));
        }

        // Starts the same intent again, so the switches come from the saved record: only Maria is
        // present.
        TeacherAttendanceActivity reopened = (TeacherAttendanceActivity) TestApp.start(attendance.getIntent());
        View again = hourPage(reopened, 0);
        assertTrue(toggle(again, 0).isChecked());
        assertFalse(toggle(again, 1).isChecked());
        assertFalse(toggle(again, 2).isChecked());
    }

    @Test
    public void hourNotStartedHasSwitchesAndSaveDisabled() {
        // The lesson started 5 s ago, so the first hour is open while the third has not started.
        addLessonNow();
        TeacherAttendanceActivity attendance = tapLesson(lessonsOfTeacher());
        assertTrue(toggle(hourPage(attendance, 0), 0).isEnabled());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) attendance.findViewById(R.id.tabLayout)).getChildAt(0);
        // Selects the third tab before its page is read.
        tabs.getChildAt(2).performClick();
        View hour3 = hourPage(attendance, 2);
        // All three student rows are laid out, so the loop below checks every switch.
        assertEquals(3, ((RecyclerView) hour3.findViewById(R.id.attendanceRecyclerView)).getChildCount());
        for (int i = 0; i < 3; i++) assertFalse(toggle(hour3, i).isEnabled());
        assertFalse(hour3.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void presentCountIsShownOverTheStudents() {
        addLessonNow();
        // Hour 1 already has Maria and Eleni present and Nikos absent, which gives 2 of 3.
        add("attendance", record("MC-T14-ROLL", LocalDate.now().toString(), 1, true, false, true));
        View hour1 = hourPage(tapLesson(lessonsOfTeacher()), 0);
        assertEquals("2", text(hour1, R.id.numeratorTextView));
        assertEquals("3", text(hour1, R.id.denominatorTextView));
        assertEquals(View.VISIBLE, hour1.findViewById(R.id.franctionLayout).getVisibility());
        // Unlike hour 3, the started hour 1 keeps save enabled even with a record already stored.
        assertTrue(hour1.findViewById(R.id.saveButton).isEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /** Adds a lesson of the teacher for today that started 5 s ago and runs to the end of the day. */
    private static void addLessonNow() {
        // Keeps the lesson within today: near midnight, wait for the new day.
        while (LocalTime.now().isAfter(LocalTime.of(23, 58)) || LocalTime.now().isBefore(LocalTime.of(0, 0, 10))) {
            // Sleeps a second at a time; an interrupt fails the test rather than being ignored.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Five seconds before now in HH:mm:ss, e.g. 10:15:30 gives 10:15:25; right after midnight
        // this would wrap back to the previous day, which the loop above prevents.
        String start = LocalTime.now().minusSeconds(5).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        // The lesson is on today's weekday, and its end of 23:59:59 keeps it running for the rest
        // of the day.
        add("schedule", "{'Weekday':" + LocalDate.now().getDayOfWeek().getValue() + ",'Start':'" + start + "',"
                + "'End':'23:59:59','ModuleClass':{'Id':'MC-T14-ROLL','Name':'" + ROLL + "'},'Room':'A101',"
                + "'Teacher':{'Id':'C-2001','Name':'Dimitris Alexiou'},'Canceled':false,'Students':["
                + "{'Id':'C-1001','Name':'Maria Papadopoulou'},{'Id':'C-1002','Name':'Nikos Georgiou'},"
                + "{'Id':'C-1003','Name':'Eleni Katsarou'}]}");
    }

    /** A stored roll call of Maria, Nikos and Eleni, present as given. */
    private static String record(String moduleClassId, String date, int hour, boolean... present) {
        // Record id is module/date/hour; each student entry's id appends the student id to it.
        String id = moduleClassId + "/" + date + "/" + hour;
        String[][] students = {{"C-1001", "Maria Papadopoulou"}, {"C-1002", "Nikos Georgiou"}, {"C-1003", "Eleni Katsarou"}};
        StringBuilder json = new StringBuilder("{'ModuleClassId':'" + moduleClassId + "','Date':'" + date + "','Hour':'"
                + hour + "','AttendanceId':'" + id + "','StudentsAttendances':[");
        // Reads exactly three flags: passing fewer throws ArrayIndexOutOfBoundsException, and any
        // extra flags are ignored.
        for (int i = 0; i < 3; i++) {
            json.append(i > 0 ? "," : "").append("{'StudentAttendanceId':'").append(id).append('/').append(students[i][0])
                    .append("','Student':{'Id':'").append(students[i][0]).append("','Name':'").append(students[i][1])
                    .append("'},'IsPresent':").append(present[i]).append('}');
        }
        return json.append("]}").toString();
    }

    private static void add(String key, String json) {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            // getAsJsonArray gives null for a missing key, so key must name an existing array;
            // values must hold no apostrophe, since every single quote becomes a double quote.
            data.getAsJsonArray(key).add(new JsonParser().parse(json.replace('\'', '"')));
        }
    }

    private static void openMenuEntry(Activity home, int position) {
        // Child 3 of the bottom navigation items is the tab that shows the menu list.
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(3).performClick();
        // Waits until the menu has more laid-out rows than position, so getChildAt(position) below
        // is not null.
        TestApp.waitUntil(() -> home.findViewById(R.id.burgerRecyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.burgerRecyclerView)).getChildCount() > position);
        ((RecyclerView) home.findViewById(R.id.burgerRecyclerView)).getChildAt(position).performClick();
    }

    /** The teacher's lessons screen, opened with the teacher's token stored. */
    private static Activity lessonsOfTeacher() {
        // Stores the teacher's token directly and opens the lessons screen alone, skipping sign-in
        // and the menu.
        TestApp.storeToken(TestApp.TEACHER, TestApp.TEACHER_PASSWORD);
        return TestApp.start(new android.content.Intent(TestApp.app(), TeacherAttendanceCurrentDayLessonsActivity.class));
    }

    private static TeacherAttendanceActivity tapLesson(Activity lessons) {
        assertTrue(lessons instanceof TeacherAttendanceCurrentDayLessonsActivity);
        RecyclerView rows = lessons.findViewById(R.id.teacherCurrentDayLessonsRecyclerView);
        // Lessons load asynchronously; the row named ROLL appears once they are in.
        TestApp.waitUntil(() -> row(rows, ROLL) != null);
        row(rows, ROLL).performClick();
        return (TeacherAttendanceActivity) TestApp.next();
    }

    /** The page of the hour tab at that position, once its students are loaded. */
    private static View hourPage(TeacherAttendanceActivity attendance, int position) {
        ViewPager pager = attendance.findViewById(R.id.viewPager);
        TestApp.waitUntil(() -> {
            // A page counts as loaded once its list shows the three students addLessonNow adds.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
            return page.getView() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.attendanceRecyclerView)).getChildCount() == 3;
        });
        // Fetched again after the wait, since the lambda cannot hand its result back.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static View student(View page, int index) {
        return ((RecyclerView) page.findViewById(R.id.attendanceRecyclerView)).getChildAt(index);
    }

    private static CompoundButton toggle(View page, int index) {
        // index counts laid-out rows, so it matches a student's list position only while every row
        // is shown.
        return student(page, index).findViewById(R.id.attendanceSwitch);
    }

    /** The shown row whose first text (subject or lesson name) is the given one, or null. */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Attendance rows carry a subject text and lesson rows a lesson name, so the second id
            // is tried when the first is absent.
            View title = row.findViewById(R.id.subjectTextView);
            if (title == null) title = row.findViewById(R.id.lessonNameTextView);
            // Exact, case-sensitive match on the full text.
            if (((TextView) title).getText().toString().equals(name)) return row;
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
