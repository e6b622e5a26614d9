/*
 * Gson envelope around one StudentAttendanceByHour under the "Response" key. Its helpers return
 * defaults when that payload is missing.
 */
package gr.fenvomex.bca.network.response.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceByHourResponse {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Response")
    @Nullable
    private StudentAttendanceByHour studentAttendanceByHour;

    @NonNull
    public List<StudentAttendance> getStudents() {
        // No payload gives a fresh empty list; otherwise the inner getter applies its own null
        // fallback.
        if (studentAttendanceByHour == null) return new ArrayList<>();
        return studentAttendanceByHour.getStudents();
    }

    @Nullable
    public StudentAttendanceByHour getStudentAttendanceByHour() {
        return studentAttendanceByHour;
    }

    public boolean isActive() {
        // A missing payload counts as an inactive hour.
        if (studentAttendanceByHour == null) return false;
        return studentAttendanceByHour.isActive();
    }
}
