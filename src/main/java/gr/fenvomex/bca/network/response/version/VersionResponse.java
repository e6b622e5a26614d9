/*
 * Gson target of the version check reply: a success flag and the Version verdict, reached through
 * getVersion.
 */
package gr.fenvomex.bca.network.response.version;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Response")
    private Version version;

    public Version getVersion() {
        return version;
    }
}
