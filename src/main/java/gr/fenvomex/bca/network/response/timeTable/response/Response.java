package gr.fenvomex.bca.network.response.timeTable.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.network.response.user.details.pair.KeyValuePair;

/**
 * One lesson of a timetable. Start and end come as local times in DATE_FORMAT; every formatted
 * getter reads them in the device time zone, like BcaAppUtils.getCurrentTime writes the time they
 * are compared with.
 */
public class Response implements Parcelable {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @SerializedName("StartDateTime")
    private String startDate;

    @SerializedName("EndDateTime")
    private String endDate;

    @SerializedName("ModuleClass")
    private KeyValuePair moduleClass;

    @SerializedName("Teacher")
    private KeyValuePair teacher;

    @SerializedName("Room")
    private KeyValuePair room;

    @SerializedName("IsCanceled")
    private boolean isCanceled;

    @SerializedName("IsActive")
    private boolean isActive;

    public String getStartDate() {
        return startDate;
    }

    /**
     * The lesson's name is the name of its module class; "" when there is none.
     */
    public String getName() {
        return (moduleClass != null && moduleClass.getName() != null) ? moduleClass.getName() : "";
    }

    public String getModuleClassId() {
        return moduleClass != null ? moduleClass.getId() : null;
    }

    public KeyValuePair getModuleClass() {
        return moduleClass;
    }

    public KeyValuePair getTeacher() {
        return teacher;
    }

    public KeyValuePair getRoom() {
        return room;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Same format as BcaAppUtils.getCurrentTime, so the two can be compared as strings. "" when
     * the date is missing.
     */
    public String getStartDateFormatted() {
        return formatDate(startDate, DATE_FORMAT, "");
    }

    public String getEndDateFormatted() {
        return formatDate(endDate, DATE_FORMAT, "");
    }

    /**
     * The day of the lesson, e.g. "05/03/2018"; lessons of one day share it.
     */
    public String getDateFormatted() {
        return formatDate(startDate, "dd/MM/yyyy", "");
    }

    /**
     * "HH:mm", or null when the date is missing; the same holds for the other display getters.
     */
    public String getStartDateHourFormatted() {
        return formatDate(startDate, "HH:mm", null);
    }

    public String getEndDateHourFormatted() {
        return formatDate(endDate, "HH:mm", null);
    }

    /**
     * Day of the month, e.g. "05".
     */
    public String getDateDayFormatted() {
        return formatDate(startDate, "dd", null);
    }

    /**
     * Short month name in the default locale, e.g. "Mar".
     */
    public String getDateMonthFormatted() {
        return formatDate(startDate, "MMM", null);
    }

    /**
     * Short weekday name in the default locale, e.g. "Mon".
     */
    public String getDateDayWeekFormatted() {
        return formatDate(startDate, "EEE", null);
    }

    /**
     * e.g. "09:00 - 10:30"; a missing side is left blank.
     */
    public String formatHour() {
        final String start = getStartDateHourFormatted();
        final String end = getEndDateHourFormatted();
        return (start != null ? start : "") + " - " + (end != null ? end : "");
    }

    /**
     * Room and teacher names, e.g. "Room 12 - John Smith"; whichever is missing is left out.
     */
    public String formatClassWithTeacher() {
        final String roomName = room != null ? room.getName() : null;
        final String teacherName = teacher != null ? teacher.getName() : null;
        if (TextUtils.isEmpty(roomName)) {
            return !TextUtils.isEmpty(teacherName) ? teacherName : "";
        }
        return !TextUtils.isEmpty(teacherName) ? roomName + " - " + teacherName : roomName;
    }

    private static String formatDate(String date, String outputFormat, String fallback) {
        if (TextUtils.isEmpty(date)) {
            return fallback;
        }
        return BcaAppUtils.getFormattedDate(BcaAppUtils.convertStringToTimestamp(DATE_FORMAT, date), outputFormat);
    }

    /* Parcel methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read back in this same order.
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeParcelable(this.moduleClass, flags);
        dest.writeParcelable(this.teacher, flags);
        dest.writeParcelable(this.room, flags);
        dest.writeByte(this.isCanceled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    public Response() {
    }

    protected Response(Parcel in) {
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.moduleClass = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.teacher = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.room = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.isCanceled = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            return new Response(source);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
