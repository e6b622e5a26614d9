/*
 * Static gateway to two REST services, exposing each endpoint as an RxJava Observable. createApi
 * builds the portal API with Retrofit, and createOAuthApi builds the vendor API through
 * NetworkOperator. Both store the Context that later calls use to read the OAuth token and the
 * language. The wrappers up to registerDeviceToken use the vendor API and need createOAuthApi
 * called first with a non-null context. The rest use the portal API and need createApi. Calling a
 * wrapper before its API is built dereferences a null field.
 */
package gr.fenvomex.bca.network.client;

import android.content.Context;
import android.core.networking.common.operator.NetworkOperator;
import android.core.networking.error.RxErrorHandlingCallAdapterFactory;
import android.core.networking.parser.common.CommonParser;
import android.support.annotation.Nullable;

import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.network.api.BcaApi;
import gr.fenvomex.bca.network.api.BcaTapvolutionApi;
import gr.fenvomex.bca.network.request.azure.DeviceRegistrationRequest;
import gr.fenvomex.bca.network.request.login.LoginRequest;
import gr.fenvomex.bca.network.request.version.VersionRequest;
import gr.fenvomex.bca.network.response.beacons.CreateAttendanceResponse;
import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;
import gr.fenvomex.bca.network.response.burger.attendance.student.StudentAttendanceResponse;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHour;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHourResponse;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsResponse;
import gr.fenvomex.bca.network.response.burger.news.BurgerNewsResponse;
import gr.fenvomex.bca.network.response.dashboard.absences.TotalAbsensesResponse;
import gr.fenvomex.bca.network.response.dashboard.news.LatestNewsResponse;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;
import gr.fenvomex.bca.network.response.rooms.Rooms;
import gr.fenvomex.bca.network.response.timeTable.IsExamsPeriodResponse;
import gr.fenvomex.bca.network.response.timeTable.StudentTimeTableResponse;
import gr.fenvomex.bca.network.response.timeTable.weeks.WeekResponse;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.edit.UpdateInfoRequest;
import gr.fenvomex.bca.network.response.user.login.LoginResponse;
import gr.fenvomex.bca.network.response.version.VersionResponse;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BcaClient {

    /**
     * Portal service, built at most once per process by createApi; it stays null until then.
     */
    private static BcaApi bcaApi;
    /**
     * Vendor service, built by createOAuthApi only when a non-null context is passed and this
     * field is still null.
     */
    private static BcaTapvolutionApi bcaTapvolutionApi;
    /**
     * Shared by both factories and read by the private helpers on every call. The last non-null
     * context passed wins. Because the reference is weak, get() can return null once that context
     * has been collected. If neither factory ever got a non-null context, the field itself is
     * null.
     */
    private static WeakReference<Context> mContext;

    /**
     * Private so the class is used only through its static members.
     */
    private BcaClient(){}

    public static void createApi(Context context) {
        // The early return makes every later call a no-op, so a context passed in a later call is
        // not stored either.
        if (bcaApi != null) {
            return;
        }
        // A null context leaves any previously stored reference untouched rather than clearing it.
        if (context != null) {
            mContext = new WeakReference<>(context);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the system property when it is set, otherwise from the default
        // shown. Retrofit rejects a base URL that does not end with a slash.
        builder.baseUrl(System.getProperty("bca.portal.url", "https://portal.school.example/"));
        builder.client(getHTTPClient().build());
        builder.addConverterFactory(GsonConverterFactory.create());
        // This call adapter produces the Observable return types that the wrappers hand back.
        builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        bcaApi = retrofit.create(BcaApi.class);
    }

    public static void createOAuthApi(Context context) {
        if (context != null) {
            mContext = new WeakReference<>(context);
        }
        // This builder is configured but not built here. It is passed to NetworkOperator.init
        // along with a separate OkHttp builder from getHTTPClient.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("bca.vendor.url", "https://api.vendor.example/"));
        builder.client(getHTTPClient().build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
        if (context != null) {
            mContext = new WeakReference<>(context);
            // Unlike createApi there is no early return, so a repeat call still refreshes the
            // stored context, but the service is created only the first time.
            if (bcaTapvolutionApi == null) {
                bcaTapvolutionApi = NetworkOperator.init(BcaTapvolutionApi.class,
                        new NetworkOperator.Parameters().setBaseUrl(System.getProperty("bca.vendor.url", "https://api.vendor.example/")).enableLogs(false),
                        context,
                        "YOUR_CLIENT_ID",
                        "YOUR_CLIENT_SECRET",
                        getHTTPClient(), builder);
            }
        }
    }

    /**
     * Returns an unbuilt builder so each caller builds its own client. Every call creates a new
     * one with 120-second connect and read timeouts.
     */
    private static OkHttpClient.Builder getHTTPClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(120, TimeUnit.SECONDS);
        httpClient.readTimeout(120, TimeUnit.SECONDS);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the interceptor logs no request or response data.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClient.addInterceptor(logging);
        return httpClient;
    }

    /**
     * The wrappers from here through registerDeviceToken go to the vendor API. None of them attach
     * the user token; the article, menu and news calls pass the stored language instead.
     */
    public static Observable<List<Rooms>> getRooms() {
        return bcaTapvolutionApi.getRooms();
    }

    public static Observable<List<LatestNewsResponse>> getLatestArticles() {
        return bcaTapvolutionApi.getLatestArticles(getSelectedLanguage());
    }

    public static Observable<List<BurgerMenuResponse>> getBurgerMenu() {
        return bcaTapvolutionApi.getBurgerMenu(getSelectedLanguage());
    }

    public static Observable<BurgerNewsResponse> getBurgerNews(int categoryId, int page, int pageSize) {
        return bcaTapvolutionApi.getBurgerNews(getSelectedLanguage(), categoryId, page, pageSize);
    }

    //BCA inbox messages
    public static Observable<List<InboxResponse>> getInbox() {
        return bcaTapvolutionApi.getInbox();
    }

    //BCA inbox messages
    public static Observable<List<InboxResponse>> getInboxById(int id) {
        return bcaTapvolutionApi.getInboxById(id);
    }

    public static Observable<CommonParser> registerDeviceToken(DeviceRegistrationRequest deviceRegistrationRequest) {
        return bcaTapvolutionApi.registerDeviceToken(deviceRegistrationRequest);
    }

    /**
     * From here on, every portal call except userLogin reads the OAuth token from preferences at
     * call time and passes it as the first argument. A token saved after login is therefore picked
     * up without rebuilding the client.
     */
    public static Observable<List<StudentAttendanceResponse>> getStudentAttendance(String contactId) {
        return bcaApi.getStudentAttendance(getUserAuthorizationHeader(), contactId);
    }

    /**
     * The student and teacher variants take a week number, and the Exams variants below call their
     * exam-period counterparts with the same arguments.
     */
    public static Observable<StudentTimeTableResponse> getStudentTimeTable(int week) {
        return bcaApi.getStudentTimeTable(getUserAuthorizationHeader(), week);
    }

    public static Observable<StudentTimeTableResponse> getTeacherTimeTable(int week) {
        return bcaApi.getTeacherTimeTable(getUserAuthorizationHeader(), week);
    }

    public static Observable<WeekResponse> getWeeks() {
        return bcaApi.getWeeks(getUserAuthorizationHeader());
    }

    public static Observable<StudentTimeTableResponse> getStudentTimeTableExams(int week) {
        return bcaApi.getStudentTimeTableExams(getUserAuthorizationHeader(), week);
    }

    public static Observable<StudentTimeTableResponse> getTeacherTimeTableExams(int week) {
        return bcaApi.getTeacherTimeTableExams(getUserAuthorizationHeader(), week);
    }

    public static Observable<WeekResponse> getWeeksExams() {
        return bcaApi.getWeeksExams(getUserAuthorizationHeader());
    }

    public static Observable<VersionResponse> getVersion(VersionRequest versionRequest) {
        return bcaApi.getVersion(getUserAuthorizationHeader(), versionRequest);
    }

    public static Observable<User> getUserUpdateInfo(UpdateInfoRequest updateInfoRequest) {
        return bcaApi.getUserUpdateInfo(getUserAuthorizationHeader(), updateInfoRequest);
    }

    public static Observable<TotalAbsensesResponse> getTotalAbsences() {
        return bcaApi.getTotalAbsences(getUserAuthorizationHeader());
    }

    public static Observable<CreateAttendanceResponse> createAttendance(String roomId) {
        return bcaApi.createAttendance(getUserAuthorizationHeader(), roomId);
    }

    //LOGIN
    public static Observable<LoginResponse> userLogin(String username, String password) {
        // Login is the only portal call that sends no token; the username and password travel in a
        // LoginRequest body.
        return bcaApi.userLogin(new LoginRequest(username, password));
    }

    public static Observable<CommonParser> userLogout() {
        return bcaApi.userLogout(getUserAuthorizationHeader());
    }

    public static Observable<User> getUserDetails() {
        return bcaApi.userDetails(getUserAuthorizationHeader());
    }

    public static Observable<IsExamsPeriodResponse> isExamsPeriod() {
        return bcaApi.isExamsPeriod(getUserAuthorizationHeader());
    }

    //TEACHER
    public static Observable<TeacherAttendanceCurrentDayLessonsResponse> getTeacherCurrentDayLessons() {
        return bcaApi.getTeacherCurrentDayLessons(getUserAuthorizationHeader());
    }

    /**
     * Both parameters are nullable and passed through unchanged; the save variant also forwards
     * the attendance payload.
     */
    public static Observable<StudentAttendanceByHourResponse> getStudentAttendanceByHour(@Nullable String moduleClassId,
                                                                                         @Nullable String hour) {
        return bcaApi.getStudentAttendanceByHour(getUserAuthorizationHeader(), moduleClassId, hour);
    }

    public static Observable<StudentAttendanceByHourResponse> saveStudentAttendanceByHour(@Nullable String moduleClassId,
                                                                                          @Nullable String hour,
                                                                                          @Nullable StudentAttendanceByHour studentAttendanceByHour) {
        return bcaApi.saveStudentAttendanceByHour(getUserAuthorizationHeader(), moduleClassId, hour, studentAttendanceByHour);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //------------------------------------------------ PRIVATE METHODS -------------------------------------------------//
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static String getUserAuthorizationHeader() {
        // Dereferences mContext directly, so this throws if no factory ever stored a context. If
        // the context was collected, null is what reaches SharedPreferencesUtils.
        return SharedPreferencesUtils.getUserOAuthToken(mContext.get());
    }

    private static int getSelectedLanguage() {
        // Uses the same lookup path as the token, and the int returned is sent as the language
        // argument of the article, menu and news calls.
        return SharedPreferencesUtils.getLanguage(mContext.get());
    }
}
