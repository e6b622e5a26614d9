/*
 * Holds login credentials, which Gson writes under the keys UserName and Password.
 */
package gr.fenvomex.bca.network.request.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("UserName")
    private String username;

    @SerializedName("Password")
    private String password;

    /**
     * Neither value is checked for null or empty here.
     */
    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
