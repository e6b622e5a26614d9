/*
 * The page number of a paged news reply, parsed by Gson and carried between screens as a
 * Parcelable.
 */
package gr.fenvomex.bca.network.response.burger.news.paging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Paging implements Parcelable {

    /**
     * 1-based: the first page is 1.
     */
    @SerializedName("pageNumber")
    private int pageNumber;

    /**
     * A reply without pageNumber leaves the int at 0, which is below the first page.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /* Parcel methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single int is the whole parcel, and the Parcel constructor reads it back with
        // readInt.
        dest.writeInt(this.pageNumber);
    }

    public Paging() {
    }

    protected Paging(Parcel in) {
        this.pageNumber = in.readInt();
    }

    public static final Parcelable.Creator<Paging> CREATOR = new Parcelable.Creator<Paging>() {
        @Override
        public Paging createFromParcel(Parcel source) {
            return new Paging(source);
        }

        @Override
        public Paging[] newArray(int size) {
            return new Paging[size];
        }
    };
}
