/*
 * Holds an id and its display name, which Gson fills from the Id and Name keys, and makes the pair
 * Parcelable so it can travel inside other Parcelables such as a timetable lesson. writeToParcel
 * writes id and then name, the Parcel constructor reads them back in that same order, and CREATOR
 * is the entry point Android uses to rebuild the object.
 */
package gr.fenvomex.bca.network.response.user.details.pair;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An id with its display name, as the portal sends groups, courses, students, teachers, rooms and
 * module classes.
 */
public class KeyValuePair implements Parcelable {

    @SerializedName("Id")
    private String id;

    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /* Parcel methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; swapping either side would put the
        // name into id.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public KeyValuePair() {
    }

    protected KeyValuePair(Parcel in) {
        // A field written as a null string reads back as null, so a pair with no name stays
        // without one after the round trip.
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<KeyValuePair> CREATOR = new Parcelable.Creator<KeyValuePair>() {
        @Override
        public KeyValuePair createFromParcel(Parcel source) {
            return new KeyValuePair(source);
        }

        @Override
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];
        }
    };
}
