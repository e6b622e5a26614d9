package gr.fenvomex.bca.network.response.user.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("Success")
    private boolean success;

    /**
     * Null or empty when the login was rejected.
     */
    @SerializedName("Token")
    private String token;

    public String getToken() {
        return token;
    }
}
