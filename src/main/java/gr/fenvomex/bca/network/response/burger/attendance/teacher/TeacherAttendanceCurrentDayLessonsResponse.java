/*
 * Gson envelope holding the teacher's lessons for the current day, each one a timetable Response,
 * under the "Response" key.
 */
package gr.fenvomex.bca.network.response.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.timeTable.response.Response;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceCurrentDayLessonsResponse {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Response")
    @Nullable
    private List<Response> currentDayLessons;

    @NonNull
    public List<Response> getCurrentDayLessons() {
        // Null becomes a new empty list on each call, so anything added to it is lost.
        if (currentDayLessons == null) return new ArrayList<>();
        return currentDayLessons;
    }
}
