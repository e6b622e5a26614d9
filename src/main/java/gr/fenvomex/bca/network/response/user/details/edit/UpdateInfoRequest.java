/*
 * Carries the editable contact fields of a user under the same Gson key names that User reads,
 * including "HomePhone" for the phone.
 */
package gr.fenvomex.bca.network.response.user.details.edit;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoRequest {

    /**
     * Stores every argument as given; nulls are kept, not replaced with a placeholder such as the
     * "-" that User.getProvince returns.
     */
    public UpdateInfoRequest(String email2, String mobilePhone, String city, String address, String phone,
            String zipCode, String country, String province) {
        this.email2 = email2;
        this.mobilePhone = mobilePhone;
        this.city = city;
        this.address = address;
        this.phone = phone;
        this.zipCode = zipCode;
        this.country = country;
        this.province = province;
    }

    @SerializedName("Email2")
    public String email2;

    @SerializedName("MobilePhone")
    public String mobilePhone;

    @SerializedName("City")
    public String city;

    @SerializedName("Address")
    public String address;

    /**
     * The field is named phone but uses the "HomePhone" key, matching User's phone field.
     */
    @SerializedName("HomePhone")
    public String phone;

    @SerializedName("ZipCode")
    public String zipCode;

    @SerializedName("Country")
    public String country;

    @SerializedName("Province")
    public String province;

}
