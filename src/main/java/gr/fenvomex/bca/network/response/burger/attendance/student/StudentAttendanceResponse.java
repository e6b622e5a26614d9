/*
 * Holds a student's attendance summary for one module, parsed by Gson and passed between Android
 * components as a Parcelable. The module and registration ids, the absence, excused and remaining
 * counts, the comment and the limit id have no setters, so they stay as parsed. The unjustified
 * count is worked out on each call rather than stored. The no-arg constructor sets empty strings
 * and zeros, and the Parcel path writes and reads the eight fields in one fixed order.
 */
package gr.fenvomex.bca.network.response.burger.attendance.student;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StudentAttendanceResponse implements Parcelable {

    @SerializedName("ModuleId")
    private String moduleId;

    @SerializedName("ModuleName")
    private String moduleName;

    @SerializedName("RegistrationId")
    private String registrationId;

    @SerializedName("TotalAbsenceSum")
    private int totalAbsenceSum;

    @SerializedName("TotalExcusedSum")
    private int totalExcusedSum;

    @SerializedName("TotalRemainingSum")
    private int totalRemainingSum;

    @SerializedName("CommentForStudent")
    private String commentForStudent;

    @SerializedName("AttendanceLimitId")
    private int attendanceLimitId;

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public int getTotalAbsenceSum() {
        return totalAbsenceSum;
    }

    /**
     * Subtracts excused absences from total absences, so 10 absences with 4 excused gives 6. No
     * floor is applied, so more excused than absent gives a negative value.
     */
    public int geyTotalUnJustified() {
        return getTotalAbsenceSum() - getTotalExcusedSum();
    }

    public int getTotalExcusedSum() {
        return totalExcusedSum;
    }

    public int getTotalRemainingSum() {
        return totalRemainingSum;
    }

    public String getCommentForStudent() {
        return commentForStudent;
    }

    public int getAttendanceLimitId() {
        return attendanceLimitId;
    }

    /* Parcel methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is three strings, three ints, a string, then an int. The Parcel constructor
        // reads in exactly this order, so any change must be made in both places.
        dest.writeString(this.moduleId);
        dest.writeString(this.moduleName);
        dest.writeString(this.registrationId);
        dest.writeInt(this.totalAbsenceSum);
        dest.writeInt(this.totalExcusedSum);
        dest.writeInt(this.totalRemainingSum);
        dest.writeString(this.commentForStudent);
        dest.writeInt(this.attendanceLimitId);
    }

    /**
     * Gson uses a no-arg constructor when one exists, so keys missing from the JSON stay as "" or
     * 0 instead of null.
     */
    public StudentAttendanceResponse() {
        moduleId = "";
        moduleName = "";
        registrationId = "";
        totalAbsenceSum = 0;
        totalExcusedSum = 0;
        totalRemainingSum = 0;
        commentForStudent = "";
        attendanceLimitId = 0;
    }

    protected StudentAttendanceResponse(Parcel in) {
        this.moduleId = in.readString();
        this.moduleName = in.readString();
        this.registrationId = in.readString();
        this.totalAbsenceSum = in.readInt();
        this.totalExcusedSum = in.readInt();
        this.totalRemainingSum = in.readInt();
        this.commentForStudent = in.readString();
        this.attendanceLimitId = in.readInt();
    }

    public static final Parcelable.Creator<StudentAttendanceResponse> CREATOR = new Parcelable.Creator<StudentAttendanceResponse>() {
        @Override
        public StudentAttendanceResponse createFromParcel(Parcel source) {
            return new StudentAttendanceResponse(source);
        }

        @Override
        public StudentAttendanceResponse[] newArray(int size) {
            return new StudentAttendanceResponse[size];
        }
    };
}
