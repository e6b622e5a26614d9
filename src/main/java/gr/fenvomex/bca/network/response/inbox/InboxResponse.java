/*
 * Gson target of one inbox message, holding a title and a content string that are each returned by
 * their getter as parsed.
 */
package gr.fenvomex.bca.network.response.inbox;

import com.google.gson.annotations.SerializedName;

public class InboxResponse {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
