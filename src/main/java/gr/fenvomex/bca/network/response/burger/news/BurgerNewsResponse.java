/*
 * Page of news articles with paging data, parsed by Gson and passed between Android components as
 * a Parcelable. Paging is written as a nested Parcelable and the articles as a typed list, and the
 * Parcel constructor reads them back in that same order.
 */
package gr.fenvomex.bca.network.response.burger.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.burger.news.article.Article;
import gr.fenvomex.bca.network.response.burger.news.paging.Paging;

import java.util.List;

public class BurgerNewsResponse implements Parcelable {

    @SerializedName("paging")
    private Paging paging;

    @SerializedName("articles")
    private List<Article> articles;

    public Paging getPaging() {
        return paging;
    }

    public List<Article> getArticles() {
        return articles;
    }

    /* Parcel methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paging, flags);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null, so null survives the round trip.
        dest.writeTypedList(this.articles);
    }

    public BurgerNewsResponse() {
    }

    protected BurgerNewsResponse(Parcel in) {
        // Paging's own class loader is passed so that readParcelable can resolve the nested class.
        this.paging = in.readParcelable(Paging.class.getClassLoader());
        this.articles = in.createTypedArrayList(Article.CREATOR);
    }

    public static final Parcelable.Creator<BurgerNewsResponse> CREATOR = new Parcelable.Creator<BurgerNewsResponse>() {
        @Override
        public BurgerNewsResponse createFromParcel(Parcel source) {
            return new BurgerNewsResponse(source);
        }

        @Override
        public BurgerNewsResponse[] newArray(int size) {
            return new BurgerNewsResponse[size];
        }
    };
}
