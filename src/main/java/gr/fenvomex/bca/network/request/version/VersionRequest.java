/*
 * Gson request body carrying the OS, build number and language id under the JSON keys the server
 * expects. All three are set once, in the constructor.
 */
package gr.fenvomex.bca.network.request.version;

import com.google.gson.annotations.SerializedName;

public class VersionRequest {

    @SerializedName("os")
    private String os;

    /**
     * This is boxed, so Gson's default settings leave a null build number out of the JSON.
     */
    @SerializedName("BuildNumber")
    private Integer buildNumber;

    @SerializedName("LangId")
    private String langId;

    public VersionRequest(String os, Integer buildNumber, String langId) {
        this.os = os;
        this.buildNumber = buildNumber;
        this.langId = langId;
    }
}
