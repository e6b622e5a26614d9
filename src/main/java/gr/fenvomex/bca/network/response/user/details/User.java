/*
 * Models a user profile parsed from JSON: contact details, three role flags, a numeric gender
 * code, KeyValuePair references and the list of registrations. It is Parcelable, so it can be
 * passed between Android components. Most getters return fields exactly as parsed. getProvince
 * substitutes "-" for an empty value, and getCurrentRegistrationInfo resolves the
 * current-registration reference against the registrations list. writeToParcel and the Parcel
 * constructor must handle fields in the same order.
 */
package gr.fenvomex.bca.network.response.user.details;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.user.details.pair.KeyValuePair;
import gr.fenvomex.bca.network.response.user.details.registration.Registration;

import java.util.List;

public class User implements Parcelable {

    /**
     * Gender codes from the "Gender" key. Any other value, including the default 0, makes both
     * isFemale and isMale false.
     */
    private static final int GENDER_FEMALE = 2;
    private static final int GENDER_MALE = 1;

    @SerializedName("ContactId")
    private String contactId;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("Email")
    private String email;

    @SerializedName("Email2")
    private String email2;

    @SerializedName("Gender")
    private int gender;

    @SerializedName("Group")
    private KeyValuePair group;

    /**
     * Only a reference: its getId() is matched against each Registration's registrationId in
     * getCurrentRegistrationInfo.
     */
    @SerializedName("CurrentRegistration")
    private KeyValuePair currentRegistration;

    @SerializedName("MobilePhone")
    private String mobilePhone;

    @SerializedName("ReferenceNumber")
    private String referenceNumber;

    /**
     * The three role flags are independent booleans, so more than one can be true at once.
     */
    @SerializedName("IsTeacher")
    private boolean isTeacher;

    @SerializedName("IsStudent")
    private boolean isStudent;

    @SerializedName("IsParent")
    private boolean isParent;

    @SerializedName("City")
    private String city;

    @SerializedName("Address")
    private String address;

    @SerializedName("Country")
    private String country;

    @SerializedName("ZipCode")
    private String zipCode;

    /**
     * Parsed from "HomePhone" but read through getPhone.
     */
    @SerializedName("HomePhone")
    private String phone;

    @SerializedName("Province")
    private String province;

    @SerializedName("Course")
    private KeyValuePair course;

    @SerializedName("Registrations")
    private List<Registration> registrations;

    @SerializedName("TourniquetId")
    private String tourniquetId;


    public String getContactId() {
        return contactId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail2() {
        return email2;
    }

    public int getGender() {
        return gender;
    }

    public boolean isFemale() {
        return gender == GENDER_FEMALE;
    }

    public boolean isMale() {
        return gender == GENDER_MALE;
    }

    public KeyValuePair getGroup() {
        return group;
    }

    public KeyValuePair getCurrentRegistration() {
        return currentRegistration;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public boolean isStudent() {
        return isStudent;
    }

    public boolean isParent() {
        return isParent;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public KeyValuePair getCourse() {
        return course;
    }

    public List<Registration> getRegistrations() {
        return registrations;
    }

    public String getTourniquetId() {
        return tourniquetId;
    }

    public Registration getCurrentRegistrationInfo() {
        // Returns null when there is no reference, its id is empty, or the list is null or empty,
        // so the loop below always has an id and elements to compare.
        if(currentRegistration == null || TextUtils.isEmpty(currentRegistration.getId()) || registrations == null || registrations.isEmpty()){
            return null;
        }

        for (Registration registration: registrations) {
            // TextUtils.equals compares by value and tolerates null ids. With a reference id "R2"
            // and registrations R1, R2, the R2 entry is returned. No match falls through to null.
            if(TextUtils.equals(currentRegistration.getId(), registration.getRegistrationId())){
                return registration;
            }
        }
        return null;
    }

    public String getProvince() {
        // Only this getter substitutes a placeholder: null or "" becomes "-", while the other
        // address getters may return null.
        return (!TextUtils.isEmpty(province)) ? province : "-";
    }

    public String getCountry() {
        return country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout and must match User(Parcel) one for one; inserting or
        // reordering a field here without the same change there misreads every later field.
        dest.writeString(this.contactId);
        dest.writeString(this.fullName);
        dest.writeString(this.email);
        dest.writeString(this.email2);
        dest.writeInt(this.gender);
        // writeParcelable stores the class name before the data, so a null pair is written as null
        // and read back as null.
        dest.writeParcelable(this.group, flags);
        dest.writeParcelable(this.currentRegistration, flags);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.referenceNumber);
        dest.writeByte(this.isTeacher ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStudent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isParent ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.country);
        dest.writeString(this.zipCode);
        dest.writeString(this.phone);
        dest.writeString(this.province);
        dest.writeParcelable(this.course, flags);
        // writeTypedList stores the size and then each element. A null list is written as -1, and
        // createTypedArrayList turns that back into null.
        dest.writeTypedList(this.registrations);
        dest.writeString(this.tourniquetId);
    }

    protected User(Parcel in) {
        this.contactId = in.readString();
        this.fullName = in.readString();
        this.email = in.readString();
        this.email2 = in.readString();
        this.gender = in.readInt();
        // KeyValuePair's class loader lets readParcelable find the class named in the parcel.
        this.group = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.currentRegistration = in.readParcelable(KeyValuePair.class.getClassLoader());
        this.mobilePhone = in.readString();
        this.referenceNumber = in.readString();
        // Role flags were written as 1 or 0 bytes; any nonzero value reads as true.
        this.isTeacher = in.readByte() != 0;
        this.isStudent = in.readByte() != 0;
        this.isParent = in.readByte() != 0;
        this.city = in.readString();
        this.address = in.readString();
        this.country = in.readString();
        this.zipCode = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.course = in.readParcelable(KeyValuePair.class.getClassLoader());
        // Rebuilds each element through Registration.CREATOR, pairing with writeTypedList above.
        this.registrations = in.createTypedArrayList(Registration.CREATOR);
        this.tourniquetId = in.readString();
    }

    /**
     * The Android framework uses CREATOR to rebuild a User through the protected Parcel
     * constructor, and newArray to size arrays.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
