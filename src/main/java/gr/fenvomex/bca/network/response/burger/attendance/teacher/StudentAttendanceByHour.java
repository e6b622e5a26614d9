/*
 * Attendance sheet for one teaching hour as parsed by Gson, exposing whether it is active and its
 * student rows.
 */
package gr.fenvomex.bca.network.response.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceByHour {

    @SerializedName("AttendanceId")
    @Nullable
    private String attendanceId;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("StudentsAttendances")
    @Nullable
    private List<StudentAttendance> students;

    @NonNull
    public List<StudentAttendance> getStudents() {
        // A missing list yields a new empty list on each call, so items added to that list are not
        // kept.
        if (students == null) return new ArrayList<>();
        return students;
    }

    public boolean isActive() {
        return isActive;
    }
}
