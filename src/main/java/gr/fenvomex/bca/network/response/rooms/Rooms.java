package gr.fenvomex.bca.network.response.rooms;

import com.google.gson.annotations.SerializedName;

/**
 * A room with its beacon. The title is what the portal knows the room by (sent as roomId at
 * check-in); major is the beacon's id2 as text.
 */
public class Rooms {

    @SerializedName("title")
    private String title;

    @SerializedName("major")
    private String major;

    public String getTitle() {
        return title;
    }

    public String getMajor() {
        return major;
    }
}
