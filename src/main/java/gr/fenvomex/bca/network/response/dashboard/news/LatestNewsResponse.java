package gr.fenvomex.bca.network.response.dashboard.news;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.common.utils.BcaAppUtils;

public class LatestNewsResponse {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("previewImage")
    private String previewImage;

    /**
     * Local time, "yyyy-MM-dd'T'HH:mm:ss".
     */
    @SerializedName("publicationDate")
    private String publicationDate;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * An empty image comes back as null, which Picasso takes as "no image" instead of failing.
     */
    public String getPreviewImage() {
        return !TextUtils.isEmpty(previewImage) ? previewImage : null;
    }

    /**
     * e.g. "05/03/2018"; "" when there is no date.
     */
    public String getPublicationDateFormated() {
        if (TextUtils.isEmpty(publicationDate)) {
            return "";
        }
        return BcaAppUtils.getFormattedDate(BcaAppUtils.convertStringToTimestamp("yyyy-MM-dd'T'HH:mm:ss", publicationDate), "dd/MM/yyyy");
    }
}
