/*
 * Menu entry parsed by Gson from the title, url and thumbnail keys, and passed between Android
 * components as a Parcelable. The two thumbnail getters turn null or empty values into an empty
 * string, while title and url are returned as parsed and may be null. The Parcel constructor reads
 * values back by position, so it must keep the same field order as writeToParcel.
 */
package gr.fenvomex.bca.network.response.burger;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BurgerMenuResponse implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("thumbnailWithPresset")
    private String thumbnailWithPresset;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        // TextUtils.isEmpty covers both null and "", so callers never get null from either
        // thumbnail getter.
        return !TextUtils.isEmpty(thumbnail) ? thumbnail : "";
    }

    public String getThumbnailWithPresset() {
        return !TextUtils.isEmpty(thumbnailWithPresset) ? thumbnailWithPresset : "";
    }


    /* Parcel methods*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; swapping two lines here would
        // swap title and url after unparceling.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeString(this.thumbnailWithPresset);
    }

    public BurgerMenuResponse() {
    }

    protected BurgerMenuResponse(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.thumbnailWithPresset = in.readString();
    }

    public static final Parcelable.Creator<BurgerMenuResponse> CREATOR = new Parcelable.Creator<BurgerMenuResponse>() {
        @Override
        public BurgerMenuResponse createFromParcel(Parcel source) {
            return new BurgerMenuResponse(source);
        }

        @Override
        public BurgerMenuResponse[] newArray(int size) {
            return new BurgerMenuResponse[size];
        }
    };
}
