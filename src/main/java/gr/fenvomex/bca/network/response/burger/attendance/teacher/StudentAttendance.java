/*
 * One student's row in a teacher's attendance list, with a nullable student pair and a presence
 * flag that callers can change through setPresent.
 */
package gr.fenvomex.bca.network.response.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.user.details.pair.KeyValuePair;

public class StudentAttendance {

    @SerializedName("StudentAttendanceId")
    @Nullable
    private String studentAttendanceId;

    @SerializedName("Student")
    @Nullable
    private KeyValuePair student;

    @SerializedName("IsPresent")
    private boolean isPresent;

    @NonNull
    public String getName() {
        // Falls back to "" when either the student or its name is missing, so callers can show the
        // name without null checks.
        if (student == null || student.getName() == null) return "";
        return student.getName();
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }

}
