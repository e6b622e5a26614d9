package gr.fenvomex.bca.network.response.dashboard.responseAbsences;

import com.google.gson.annotations.SerializedName;

/**
 * The semester totals of the logged-in student. The fields are the numbers; the getters give them
 * as text, ready for a TextView.
 */
public class ResponseAbsences {

    @SerializedName("TotalAbsences")
    public int totalAbsences;

    @SerializedName("TotalExcused")
    public int totalExcused;

    public String getTotalExcused() {
        return String.valueOf(totalExcused);
    }

    /**
     * Unexcused absences are the total minus the excused, as in StudentAttendanceResponse.
     */
    public String geyTotalUnJustified() {
        return String.valueOf(totalAbsences - totalExcused);
    }
}
