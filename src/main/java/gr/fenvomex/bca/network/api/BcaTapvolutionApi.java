/*
 * Retrofit interface for a second content service that provides rooms, news articles, the burger
 * menu, sent notifications and device registration for notifications. Unlike the main API, no
 * method here sends a token header. Language, category and notification ids are integers placed in
 * the path, which Retrofit converts to text, so language 1 yields Articles/Latest/1.
 */
package gr.fenvomex.bca.network.api;

import android.core.networking.parser.common.CommonParser;

import gr.fenvomex.bca.network.request.azure.DeviceRegistrationRequest;
import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;
import gr.fenvomex.bca.network.response.burger.news.BurgerNewsResponse;
import gr.fenvomex.bca.network.response.dashboard.news.LatestNewsResponse;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;
import gr.fenvomex.bca.network.response.rooms.Rooms;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BcaTapvolutionApi {

    @GET("Rooms/All")
    Observable<List<Rooms>> getRooms();

    @GET("Articles/Latest/{language}")
    Observable<List<LatestNewsResponse>> getLatestArticles(@Path("language") final int language);

    @GET("Menus/Get/{language}/BurgerMenu")
    Observable<List<BurgerMenuResponse>> getBurgerMenu(@Path("language") final int language);

    @GET("Notifications/Sent")
    Observable<List<InboxResponse>> getInbox();

    @GET("Notifications/Sent/{notification}")
    Observable<List<InboxResponse>> getInboxById(@Path("notification") final int id);

    @POST("Notifications/RegisterUser")
    Observable<CommonParser> registerDeviceToken(@Body DeviceRegistrationRequest request);

    /**
     * page and pageSize go into the query string without encoding, so a call with page 2 and
     * pageSize 10 requests the list with page=2&pageSize=10 appended.
     */
    @GET("Articles/List/{language}/{category}")
    Observable<BurgerNewsResponse> getBurgerNews(@Path("language") final int language, @Path(value = "category", encoded = true) final int category, @Query(value = "page", encoded = true) final int page, @Query(value = "pageSize", encoded = true) final int pageSize);

}
