/*
 * A news article read from JSON by Gson and passed between screens as a Parcelable. Its getters
 * reshape raw fields for display: an empty preview image turns into null, and the publication date
 * loses its time and is printed day-first.
 */
package gr.fenvomex.bca.network.response.burger.news.article;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.common.utils.BcaAppUtils;

public class Article implements Parcelable {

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
    public String getPublicationDateFormatted() {
        if (TextUtils.isEmpty(publicationDate)) {
            return "";
        }
        // Parses the raw value with the same pattern it is stored in, then prints only day, month
        // and year, so "2018-03-05T10:00:00" drops its time part.
        return BcaAppUtils.getFormattedDate(BcaAppUtils.convertStringToTimestamp("yyyy-MM-dd'T'HH:mm:ss", publicationDate), "dd/MM/yyyy");
    }

    /* Parcel methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read back in this same order.
        dest.writeString(this.title);
        dest.writeString(this.url);
        // The raw previewImage is written, so an empty string survives the round trip and
        // getPreviewImage still turns it into null.
        dest.writeString(this.previewImage);
        dest.writeString(this.publicationDate);
    }

    /**
     * No-argument constructor, which lets Gson build the object before filling the fields from
     * JSON.
     */
    public Article() {
    }

    protected Article(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.previewImage = in.readString();
        this.publicationDate = in.readString();
    }

    /**
     * Android looks up this CREATOR to rebuild an Article from a Parcel, for example when it is
     * read back from intent extras.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
