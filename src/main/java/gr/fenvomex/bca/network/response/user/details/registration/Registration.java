/*
 * Describes one entry of a user's "Registrations" list: an id, a name, five KeyValuePair
 * references and a payment flag that may be absent. It is Parcelable so that User can write a list
 * of these with writeTypedList and rebuild them through CREATOR. User.getCurrentRegistrationInfo
 * selects an entry by comparing its registrationId.
 */
package gr.fenvomex.bca.network.response.user.details.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.user.details.pair.KeyValuePair;

public class Registration implements Parcelable {

    @SerializedName("RegistrationId")
    private String registrationId;

    @SerializedName("Name")
    private String name;

    @SerializedName("Student")
    private KeyValuePair student;

    @SerializedName("Group")
    private KeyValuePair group;

    @SerializedName("AcademicYear")
    private KeyValuePair academicYear;

    @SerializedName("Level")
    private KeyValuePair level;

    @SerializedName("Course")
    private KeyValuePair course;

    /**
     * A boxed Boolean, so a missing "HasPaidPounds" key stays null rather than becoming false;
     * unboxing it without a null check would throw.
     */
    @SerializedName("HasPaidPounds")
    private Boolean hasPaidPounds;

    public String getRegistrationId() {
        return registrationId;
    }

    public String getName() {
        return name;
    }

    public KeyValuePair getStudent() {
        return student;
    }

    public KeyValuePair getGroup() {
        return group;
    }

    public KeyValuePair getAcademicYear() {
        return academicYear;
    }

    public KeyValuePair getLevel() {
        return level;
    }

    public KeyValuePair getCourse() {
        return course;
    }

    public Boolean getHasPaidPounds() {
        return hasPaidPounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must follow the same order as Registration(Parcel); the five KeyValuePairs go in the
        // sequence student, group, academicYear, level, course.
        dest.writeString(this.registrationId);
        dest.writeString(this.name);
        dest.writeParcelable(this.student, flags);
        dest.writeParcelable(this.group, flags);
        dest.writeParcelable(this.academicYear, flags);
        dest.writeParcelable(this.level, flags);
        dest.writeParcelable(this.course, flags);
        // writeValue keeps three states, true, false and null, which a single 1-or-0 byte could
        // not.
        dest.writeValue(this.hasPaidPounds);
    }

    /**
     * A no-argument constructor that Gson can use to create instances before filling the fields.
     */
    public Registration() {
    }

    protected Registration(Parcel in) {
        this.registrationId = in.readString();
        this.name = in.readString();
        this.student = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.group = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.academicYear = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.level = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.course = in.readParcelable(KeyValuePair.class.getClassLoader());
        // readValue returns Object, hence the cast; a null written above comes back as null.
        this.hasPaidPounds = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * User's createTypedArrayList passes this CREATOR to rebuild each element of its registrations
     * list.
     */
    public static final Parcelable.Creator<Registration> CREATOR = new Parcelable.Creator<Registration>() {
        @Override
        public Registration createFromParcel(Parcel source) {
            return new Registration(source);
        }

        @Override
        public Registration[] newArray(int size) {
            return new Registration[size];
        }
    };
}
