/*
 * Holds one entry of a program details list: a timetable Response plus three boolean flags for
 * header, gray-row and latest-item state. It implements Parcelable so an entry can be flattened
 * into an Android Parcel and rebuilt from it. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package gr.fenvomex.bca.common.data.program;

import android.os.Parcel;
import android.os.Parcelable;

import gr.fenvomex.bca.network.response.timeTable.response.Response;

public class ProgramDetailsItem implements Parcelable {

    private boolean isHeaderItem;
    private boolean isGrayRow;
    private boolean isLatestItem;
    private Response response;

    public ProgramDetailsItem(boolean isHeaderItem, Response response, boolean isGrayRow, boolean isLatestItem) {
        this.isHeaderItem = isHeaderItem;
        this.response = response;
        this.isGrayRow = isGrayRow;
        this.isLatestItem = isLatestItem;
    }

    public boolean isHeader() {
        return isHeaderItem;
    }

    public void setHeader(boolean headerItem) {
        isHeaderItem = headerItem;
    }

    public boolean isGrayRow() {
        return isGrayRow;
    }

    public void setGrayRow(boolean grayRow) {
        isGrayRow = grayRow;
    }

    public boolean isLatestItem() {
        return isLatestItem;
    }

    public void setLatestItem(boolean latestItem) {
        isLatestItem = latestItem;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as one byte, 1 for true and 0 for false. The order here (header,
        // gray, latest, response) is the contract the Parcel constructor relies on, so reordering
        // one side alone scrambles the flags.
        dest.writeByte(this.isHeaderItem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGrayRow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLatestItem ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.response, flags);
    }

    protected ProgramDetailsItem(Parcel in) {
        // Any nonzero byte counts as true, matching the 1/0 written above.
        this.isHeaderItem = in.readByte() != 0;
        this.isGrayRow = in.readByte() != 0;
        this.isLatestItem = in.readByte() != 0;
        // Response must be Parcelable for writeParcelable to accept it; its own class loader is
        // passed so the framework can locate Response's CREATOR when rebuilding it.
        this.response = in.readParcelable(Response.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<ProgramDetailsItem> CREATOR = new Creator<ProgramDetailsItem>() {
        @Override
        public ProgramDetailsItem createFromParcel(Parcel source) {
            return new ProgramDetailsItem(source);
        }

        @Override
        public ProgramDetailsItem[] newArray(int size) {
            return new ProgramDetailsItem[size];
        }
    };
}
