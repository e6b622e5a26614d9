/*
 * Holds one week of a timetable as parsed from JSON: the start and end timestamps plus an offset,
 * and derives the "dd/MM - dd/MM" label and month values from the start and end strings. Two
 * list-display flags, header and selected, ride along and are set through the copy constructors or
 * setters, not by a named response key. Instances are Parcelable, and getWeeksHashMap indexes a
 * list of weeks by offset for lookup.
 */
package gr.fenvomex.bca.network.response.timeTable.weeks;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.common.utils.BcaAppUtils;

import java.util.HashMap;
import java.util.List;

public class Week implements Parcelable {

    @SerializedName("StartDateTime")
    private String startDate;

    @SerializedName("Offset")
    private int offset;

    @SerializedName("EndDateTime")
    private String endDate;


    /**
     * These flags have no SerializedName key; they are set by the copy constructors or setters and
     * survive parcelling as single bytes.
     */
    private boolean isHeader;

    private boolean isSelected;



    public Week() {

    }


    /**
     * Copies through the getters, so a null date in the source becomes "" in the copy; the copy
     * always starts unselected.
     */
    public Week(Week week, boolean isHeader) {
        this.startDate = week.getStartDate();
        this.offset = week.getOffset();
        this.endDate = week.getEndDate();

        this.isHeader = isHeader;
        this.isSelected = false;

    }

    /**
     * Same copy as above, but the caller chooses the selected state as well as the header state.
     */
    public Week(Week week, boolean isHeader, boolean isSelected) {
        this.startDate = week.getStartDate();
        this.offset = week.getOffset();
        this.endDate = week.getEndDate();

        this.isHeader = isHeader;
        this.isSelected = isSelected;
    }

    /**
     * Each side is formatted as "dd/MM", giving "dd/MM - dd/MM". Returns "" when either date is
     * missing.
     */
    public String getDateFormatted() {
        String formattedDate = "";
        // Both dates must be present, because one missing gives "" rather than half a range.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            return BcaAppUtils.getFormattedDate(getStartDate(),
                    "yyyy-MM-dd'T'HH:mm:ss", "dd/MM") + " - "
                    + BcaAppUtils
                    .getFormattedDate(getEndDate(),
                            "yyyy-MM-dd'T'HH:mm:ss", "dd/MM");
        }
        return formattedDate;
    }


    /**
     * Gets the month number by formatting the start date with the pattern "M", so a March start
     * gives 3; an empty start gives 0 without parsing.
     */
    public Integer getMonthAsInteger() {
        return (TextUtils.isEmpty(startDate)) ? 0
                : Integer.parseInt(
                        BcaAppUtils.getFormattedDate(getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "M"));
    }

    /**
     * Passes the raw start string, not a reformatted one, to BcaAppUtils.getMonth; an empty start
     * gives "".
     */
    public String getMonthByName(Context context) {

        return (TextUtils.isEmpty(startDate)) ? ""
                : BcaAppUtils.getMonth(context, startDate);
    }


    public String getStartDate() {
        // Never returns null: both null and "" come back as "".
        return (!TextUtils.isEmpty(startDate)) ? startDate : "";
    }

    public String getEndDate() {
        return (!TextUtils.isEmpty(endDate)) ? endDate : "";
    }


    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    @Override
    public String toString() {
        // Printing a Week shows its date range, or "" when a date is missing.
        return getDateFormatted();
    }


    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static Parcelable.Creator<Week> getCREATOR() {
        return CREATOR;
    }

    public static final Parcelable.Creator<Week> CREATOR = new Parcelable.Creator<Week>() {
        @Override
        public Week createFromParcel(Parcel source) {
            return new Week(source);
        }

        @Override
        public Week[] newArray(int size) {
            return new Week[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is startDate, endDate, offset, isHeader, isSelected, and it must match
        // Week(Parcel) exactly; moving one field shifts every later read.
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.offset);
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected Week(Parcel in) {
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.offset = in.readInt();
        // Any nonzero byte reads back as true, mirroring the 1 or 0 written above.
        this.isHeader = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;

    }

    /**
     * Keys each week by its offset. If two weeks share an offset, the later one in the list
     * replaces the earlier. For example, offsets -1, 0, 1 give keys -1, 0, 1. The list must not be
     * null.
     */
    public static HashMap<Integer,Week> getWeeksHashMap(List<Week> weeks){
        HashMap<Integer, Week> weekHashMap = new HashMap<>();

        for (Week week: weeks) {
            weekHashMap.put(week.offset, week);
        }

        return weekHashMap;
    }
}
