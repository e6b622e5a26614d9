// Stand-in for the college portal API (the endpoints of BcaApi), written for this project: logs users in,
// computes timetables from the weekly schedule and today's date, and keeps attendance, all in the live data
// of Backends.
package stubs.backend;

import static stubs.backend.Backends.error;
import static stubs.backend.Backends.matches;
import static stubs.backend.Backends.number;
import static stubs.backend.Backends.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class Portal implements Backends.Api {

    /** The app shows three hour tabs per lesson, so a lesson is split into three equal hours. */
    private static final int HOURS_PER_LESSON = 3;
    /** The keys of UpdateInfoRequest, the user fields that UpdateInfo may change. */
    private static final String[] UPDATABLE = {"Email2", "MobilePhone", "City", "Address", "HomePhone", "ZipCode",
            "Country", "Province"};
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final JsonObject data;

    Portal(JsonObject data) {
        this.data = data;
    }

    /** A lesson (or exam) of the schedule placed on a date. */
    private static final class Lesson {
        final JsonObject entry;
        final LocalDateTime start;
        final LocalDateTime end;

        Lesson(JsonObject entry, LocalDate date) {
            this.entry = entry;
            this.start = date.atTime(LocalTime.parse(entry.get("Start").getAsString()));
            this.end = date.atTime(LocalTime.parse(entry.get("End").getAsString()));
        }

        String moduleClassId() {
            return entry.getAsJsonObject("ModuleClass").get("Id").getAsString();
        }

        boolean canceled() {
            return entry.has("Canceled") && entry.get("Canceled").getAsBoolean();
        }

        LocalDateTime hourStart(int hour) {
            return start.plus(Duration.between(start, end).dividedBy(HOURS_PER_LESSON).multipliedBy(hour - 1));
        }

        int hourAt(LocalDateTime time) {
            long minutes = Duration.between(start, time).toMinutes();
            long hourMinutes = Math.max(1, Duration.between(start, end).toMinutes() / HOURS_PER_LESSON);
            return (int) Math.min(HOURS_PER_LESSON, minutes / hourMinutes + 1);
        }

        boolean hasTeacher(String contactId) {
            return entry.getAsJsonObject("Teacher").get("Id").getAsString().equals(contactId);
        }

        boolean hasStudent(String contactId) {
            return Portal.hasStudent(entry, contactId);
        }
    }

    private static boolean hasStudent(JsonObject entry, String contactId) {
        for (JsonElement student : entry.getAsJsonArray("Students")) {
            if (student.getAsJsonObject().get("Id").getAsString().equals(contactId)) return true;
        }
        return false;
    }

    @Override
    public Backends.Answer handle(Backends.Call call) {
        if (matches(call, "POST", "api", "user", "login")) {
            return login(call.body);
        }
        JsonObject user = user(call.token);
        if (user == null) {
            return error(401, "Authorization has been denied for this request.");
        }
        JsonObject info = user.getAsJsonObject("Info");
        String contactId = text(info, "ContactId");
        if (matches(call, "GET", "api", "user", "info")) {
            return ok(info);
        }
        if (matches(call, "POST", "api", "user", "UpdateInfo")) {
            JsonObject sent = call.body.getAsJsonObject();
            for (String key : UPDATABLE) {
                if (sent.has(key) && !sent.get(key).isJsonNull()) info.add(key, sent.get(key));
            }
            return ok(info);
        }
        if (matches(call, "GET", "api", "user", "logout")) {
            data.getAsJsonObject("tokens").remove(call.token);
            return ok(success());
        }
        if (matches(call, "POST", "api", "mobile", "Version")) {
            return ok(version(call.body.getAsJsonObject()));
        }
        if (matches(call, "GET", "api", "Timetable", "GetWeeks")) {
            JsonObject weeks = data.getAsJsonObject("weeks");
            return ok(weeks(-weeks.get("Before").getAsInt(), weeks.get("After").getAsInt()));
        }
        if (matches(call, "GET", "api", "Timetable", "GetExamsWeeks")) {
            LocalDate monday = monday(0);
            return ok(weeks(weeksBetween(monday, examsDate("StartDate")), weeksBetween(monday, examsDate("EndDate"))));
        }
        if (matches(call, "GET", "api", "Timetable", "IsExamsPeriod")) {
            LocalDate today = LocalDate.now();
            JsonObject json = success();
            json.addProperty("Response", !today.isBefore(examsDate("StartDate")) && !today.isAfter(examsDate("EndDate")));
            return ok(json);
        }
        if (matches(call, "GET", "api", "Timetable", "GetStudentTimetable")) {
            return ok(timetable(week(call, false), contactId, false));
        }
        if (matches(call, "GET", "api", "Timetable", "GetTeacherTimetable")) {
            return ok(timetable(week(call, false), contactId, true));
        }
        if (matches(call, "GET", "api", "Timetable", "GetStudentExamsTimetable")) {
            return ok(timetable(week(call, true), contactId, false));
        }
        if (matches(call, "GET", "api", "Timetable", "GetTeacherExamsTimetable")) {
            return ok(timetable(week(call, true), contactId, true));
        }
        if (matches(call, "GET", "api", "timetable", "GetTeacherCurrentDayLessons")) {
            List<Lesson> today = new ArrayList<>();
            for (Lesson lesson : lessons(LocalDate.now(), false)) {
                if (lesson.hasTeacher(contactId)) today.add(lesson);
            }
            return ok(timetable(today, contactId, true));
        }
        if (matches(call, "GET", "api", "Attendance", "GetStudentAttendanceByHour")) {
            JsonObject json = success();
            json.add("Response", attendanceByHour(call.query("moduleClassId"), call.query("hour")));
            return ok(json);
        }
        if (matches(call, "POST", "api", "Attendance", "SaveStudentAttendanceByHour")) {
            return ok(saveAttendance(call.query("moduleClassId"), call.query("hour"), call.body.getAsJsonObject()));
        }
        if (matches(call, "GET", "api", "Attendance", "GetStudentAttendance")) {
            return ok(studentAttendance(call.query("contactId")));
        }
        if (matches(call, "GET", "api", "attendance", "GetTotalSemesterAbsences")) {
            int absences = 0;
            int excused = 0;
            for (JsonElement module : studentAttendance(contactId)) {
                absences += module.getAsJsonObject().get("TotalAbsenceSum").getAsInt();
                excused += module.getAsJsonObject().get("TotalExcusedSum").getAsInt();
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("TotalAbsences", absences);
            totals.addProperty("TotalExcused", excused);
            JsonObject json = success();
            json.add("Response", totals);
            return ok(json);
        }
        if (matches(call, "POST", "api", "attendance", "CreateStudentAttendanceByBeacon")) {
            return ok(checkIn(call.query("roomId"), contactId, text(info, "FullName")));
        }
        return error(404, "No HTTP resource was found that matches the request URI.");
    }

    // ---------------------------------------------------------------- user

    private Backends.Answer login(JsonElement body) {
        JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("UserName").getAsString().equalsIgnoreCase(text(request, "UserName"))
                    && user.get("Password").getAsString().equals(text(request, "Password"))) {
                String token = UUID.randomUUID().toString();
                data.getAsJsonObject("tokens").addProperty(token, user.get("UserName").getAsString());
                JsonObject json = success();
                json.addProperty("Token", token);
                return ok(json);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("Success", false);
        json.addProperty("ErrorMessage", "Wrong user name or password.");
        return ok(json);
    }

    private JsonObject user(String token) {
        JsonElement userName = token == null ? null : data.getAsJsonObject("tokens").get(token);
        if (userName == null) return null;
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("UserName").getAsString().equals(userName.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject version(JsonObject request) {
        JsonObject seed = data.getAsJsonObject("version");
        int build = number(text(request, "BuildNumber"), 0);
        boolean fail = build < seed.get("MinBuildNumber").getAsInt();
        boolean warning = !fail && build < seed.get("LatestBuildNumber").getAsInt();
        JsonObject version = new JsonObject();
        version.addProperty("IsPass", !fail && !warning);
        version.addProperty("IsWarning", warning);
        version.addProperty("IsFail", fail);
        version.addProperty("Message", fail ? seed.get("FailMessage").getAsString()
                : warning ? seed.get("WarningMessage").getAsString() : "");
        JsonObject json = success();
        json.add("Response", version);
        return json;
    }

    // ---------------------------------------------------------------- timetable

    private static LocalDate monday(int offset) {
        return LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(offset);
    }

    private static int weeksBetween(LocalDate monday, LocalDate date) {
        return (int) ChronoUnit.WEEKS.between(monday, date.with(DayOfWeek.MONDAY));
    }

    private LocalDate examsDate(String key) {
        return LocalDate.parse(data.getAsJsonObject("examsPeriod").get(key).getAsString());
    }

    private static JsonObject weeks(int first, int last) {
        JsonArray weeks = new JsonArray();
        for (int offset = first; offset <= last; offset++) {
            JsonObject week = new JsonObject();
            week.addProperty("StartDateTime", monday(offset).atStartOfDay().format(DATE_TIME));
            week.addProperty("EndDateTime", monday(offset).plusDays(6).atTime(23, 59, 59).format(DATE_TIME));
            week.addProperty("Offset", offset);
            weeks.add(week);
        }
        JsonObject json = success();
        json.add("Response", weeks);
        return json;
    }

    /** The lessons (or exams) of the week at the call's offset, from Monday to Sunday. */
    private List<Lesson> week(Backends.Call call, boolean exams) {
        List<Lesson> lessons = new ArrayList<>();
        LocalDate monday = monday(number(call.query("offset"), 0));
        for (int day = 0; day < 7; day++) {
            lessons.addAll(lessons(monday.plusDays(day), exams));
        }
        return lessons;
    }

    /** The schedule's lessons on a date (or the exams on it), in start order. */
    private List<Lesson> lessons(LocalDate date, boolean exams) {
        List<Lesson> lessons = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(exams ? "examsSchedule" : "schedule")) {
            JsonObject entry = element.getAsJsonObject();
            if (exams ? LocalDate.parse(entry.get("Date").getAsString()).equals(date)
                    : entry.get("Weekday").getAsInt() == date.getDayOfWeek().getValue()) {
                lessons.add(new Lesson(entry, date));
            }
        }
        lessons.sort(Comparator.comparing(lesson -> lesson.start));
        return lessons;
    }

    private JsonObject timetable(List<Lesson> lessons, String contactId, boolean teacher) {
        JsonArray response = new JsonArray();
        for (Lesson lesson : lessons) {
            if (teacher ? lesson.hasTeacher(contactId) : lesson.hasStudent(contactId)) response.add(lessonJson(lesson));
        }
        JsonObject json = success();
        json.add("Response", response);
        return json;
    }

    private JsonObject lessonJson(Lesson lesson) {
        JsonObject json = new JsonObject();
        json.addProperty("StartDateTime", lesson.start.format(DATE_TIME));
        json.addProperty("EndDateTime", lesson.end.format(DATE_TIME));
        json.add("ModuleClass", lesson.entry.get("ModuleClass"));
        json.add("Teacher", lesson.entry.get("Teacher"));
        JsonObject room = new JsonObject();
        room.add("Id", lesson.entry.get("Room"));
        room.add("Name", lesson.entry.get("Room"));
        json.add("Room", room);
        json.addProperty("IsCanceled", lesson.canceled());
        json.addProperty("IsActive", !lesson.canceled() && !LocalDateTime.now().isBefore(lesson.start));
        return json;
    }

    // ---------------------------------------------------------------- attendance

    /** Today's lesson of the module class: the latest one that has started, else the first. */
    private Lesson todaysLesson(String moduleClassId) {
        Lesson found = null;
        for (Lesson lesson : lessons(LocalDate.now(), false)) {
            if (!lesson.moduleClassId().equals(moduleClassId)) continue;
            if (found == null || !LocalDateTime.now().isBefore(lesson.start)) found = lesson;
        }
        return found;
    }

    /** The students of a module class, from its lesson today or else from any entry of the schedule. */
    private JsonArray students(String moduleClassId, Lesson lesson) {
        if (lesson != null) return lesson.entry.getAsJsonArray("Students");
        for (JsonElement entry : data.getAsJsonArray("schedule")) {
            if (entry.getAsJsonObject().getAsJsonObject("ModuleClass").get("Id").getAsString().equals(moduleClassId)) {
                return entry.getAsJsonObject().getAsJsonArray("Students");
            }
        }
        return new JsonArray();
    }

    private JsonObject record(String moduleClassId, String date, String hour) {
        for (JsonElement element : data.getAsJsonArray("attendance")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("ModuleClassId").getAsString().equals(moduleClassId)
                    && record.get("Date").getAsString().equals(date)
                    && record.get("Hour").getAsString().equals(hour)) {
                return record;
            }
        }
        return null;
    }

    private JsonObject newRecord(String moduleClassId, String date, String hour) {
        JsonObject record = new JsonObject();
        record.addProperty("ModuleClassId", moduleClassId);
        record.addProperty("Date", date);
        record.addProperty("Hour", hour);
        record.addProperty("AttendanceId", moduleClassId + "/" + date + "/" + hour);
        record.add("StudentsAttendances", new JsonArray());
        data.getAsJsonArray("attendance").add(record);
        return record;
    }

    private static boolean hourActive(Lesson lesson, String hour) {
        int number = number(hour, 0);
        return lesson != null && !lesson.canceled() && number >= 1 && number <= HOURS_PER_LESSON
                && !LocalDateTime.now().isBefore(lesson.hourStart(number));
    }

    /** The students of the module class today with who is present at that hour, and whether the hour is active. */
    private JsonObject attendanceByHour(String moduleClassId, String hour) {
        Lesson lesson = todaysLesson(moduleClassId);
        String today = LocalDate.now().toString();
        JsonObject record = record(moduleClassId, today, hour);
        JsonArray students = new JsonArray();
        for (JsonElement element : students(moduleClassId, lesson)) {
            JsonObject student = element.getAsJsonObject();
            JsonObject stored = record == null ? null : entryOf(record, student.get("Id").getAsString());
            JsonObject attendance = new JsonObject();
            attendance.addProperty("StudentAttendanceId", stored != null && stored.has("StudentAttendanceId")
                    ? stored.get("StudentAttendanceId").getAsString()
                    : moduleClassId + "/" + today + "/" + hour + "/" + student.get("Id").getAsString());
            attendance.add("Student", student);
            attendance.addProperty("IsPresent", stored != null && stored.get("IsPresent").getAsBoolean());
            students.add(attendance);
        }
        JsonObject json = new JsonObject();
        json.addProperty("AttendanceId", record != null ? record.get("AttendanceId").getAsString()
                : moduleClassId + "/" + today + "/" + hour);
        json.addProperty("IsActive", hourActive(lesson, hour));
        json.add("StudentsAttendances", students);
        return json;
    }

    private static JsonObject entryOf(JsonObject record, String contactId) {
        for (JsonElement element : record.getAsJsonArray("StudentsAttendances")) {
            JsonElement student = element.getAsJsonObject().get("Student");
            if (student != null && student.isJsonObject() && student.getAsJsonObject().has("Id")
                    && student.getAsJsonObject().get("Id").getAsString().equals(contactId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores the sent attendance as today's record of that module class and hour, and returns it. */
    private JsonObject saveAttendance(String moduleClassId, String hour, JsonObject sent) {
        String today = LocalDate.now().toString();
        JsonObject record = record(moduleClassId, today, hour);
        if (record == null) record = newRecord(moduleClassId, today, hour);
        JsonArray students = sent.has("StudentsAttendances") && sent.get("StudentsAttendances").isJsonArray()
                ? sent.getAsJsonArray("StudentsAttendances") : new JsonArray();
        record.add("StudentsAttendances", students);
        JsonObject saved = new JsonObject();
        saved.add("AttendanceId", record.get("AttendanceId"));
        saved.addProperty("IsActive", hourActive(todaysLesson(moduleClassId), hour));
        saved.add("StudentsAttendances", students);
        JsonObject json = success();
        json.add("Response", saved);
        return json;
    }

    /** Per module class of the student: absences (stored hours, up to today, where the student is not present) and excused hours. */
    private JsonArray studentAttendance(String contactId) {
        JsonArray modules = new JsonArray();
        List<String> seen = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonElement element : data.getAsJsonArray("schedule")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject moduleClass = entry.getAsJsonObject("ModuleClass");
            String moduleClassId = moduleClass.get("Id").getAsString();
            if (seen.contains(moduleClassId) || !hasStudent(entry, contactId)) continue;
            seen.add(moduleClassId);
            int absences = 0;
            for (JsonElement stored : data.getAsJsonArray("attendance")) {
                JsonObject record = stored.getAsJsonObject();
                if (!record.get("ModuleClassId").getAsString().equals(moduleClassId)
                        || record.get("Date").getAsString().compareTo(today) > 0) continue;
                JsonObject attendance = entryOf(record, contactId);
                if (attendance != null && !attendance.get("IsPresent").getAsBoolean()) absences++;
            }
            int excused = 0;
            for (JsonElement excuse : data.getAsJsonArray("excused")) {
                if (excuse.getAsJsonObject().get("ContactId").getAsString().equals(contactId)
                        && excuse.getAsJsonObject().get("ModuleClassId").getAsString().equals(moduleClassId)) {
                    excused += excuse.getAsJsonObject().get("Hours").getAsInt();
                }
            }
            JsonObject module = new JsonObject();
            module.addProperty("ModuleId", moduleClassId);
            module.addProperty("ModuleName", moduleClass.get("Name").getAsString());
            module.addProperty("RegistrationId", registrationId(contactId));
            module.addProperty("TotalAbsenceSum", absences);
            module.addProperty("TotalExcusedSum", excused);
            module.addProperty("TotalRemainingSum", data.get("absenceLimit").getAsInt() - (absences - excused));
            module.addProperty("CommentForStudent", "");
            module.addProperty("AttendanceLimitId", data.get("absenceLimit").getAsInt());
            modules.add(module);
        }
        return modules;
    }

    private String registrationId(String contactId) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject info = user.getAsJsonObject().getAsJsonObject("Info");
            if (text(info, "ContactId").equals(contactId) && info.has("CurrentRegistration")
                    && info.get("CurrentRegistration").isJsonObject()) {
                return info.getAsJsonObject("CurrentRegistration").get("Id").getAsString();
            }
        }
        return "";
    }

    /** Records the student present at the hour now running of the lesson in that room, and answers its module class. */
    private JsonObject checkIn(String roomTitle, String contactId, String fullName) {
        LocalDateTime now = LocalDateTime.now();
        for (Lesson lesson : lessons(LocalDate.now(), false)) {
            if (lesson.canceled() || !lesson.entry.get("Room").getAsString().equals(roomTitle)
                    || now.isBefore(lesson.start) || !now.isBefore(lesson.end) || !lesson.hasStudent(contactId)) {
                continue;
            }
            String today = LocalDate.now().toString();
            String hour = String.valueOf(lesson.hourAt(now));
            JsonObject record = record(lesson.moduleClassId(), today, hour);
            if (record == null) record = newRecord(lesson.moduleClassId(), today, hour);
            JsonObject attendance = entryOf(record, contactId);
            if (attendance == null) {
                JsonObject student = new JsonObject();
                student.addProperty("Id", contactId);
                student.addProperty("Name", fullName);
                attendance = new JsonObject();
                attendance.addProperty("StudentAttendanceId", record.get("AttendanceId").getAsString() + "/" + contactId);
                attendance.add("Student", student);
                record.getAsJsonArray("StudentsAttendances").add(attendance);
            }
            attendance.addProperty("IsPresent", true);
            JsonObject json = success();
            json.add("ModuleClass", lesson.entry.get("ModuleClass"));
            return json;
        }
        JsonObject json = new JsonObject();
        json.addProperty("Success", false);
        json.addProperty("ErrorMessage", "No lesson in this room now.");
        return json;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject success() {
        JsonObject json = new JsonObject();
        json.addProperty("Success", true);
        return json;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
