/*
 * Gson request body for registering a device handle. It is sent with platform code 0 unless os is
 * changed, and its tags start as just "All".
 */
package gr.fenvomex.bca.network.request.azure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceRegistrationRequest {

    @SerializedName("platform")
    public int os = 0;

    @SerializedName("handle")
    private String handle;

    @SerializedName("tags")
    private List<String> tags;

    public DeviceRegistrationRequest(String handle) {
        this.handle = handle;

        tags = new ArrayList<>();
        tags.add("All");
    }
}
