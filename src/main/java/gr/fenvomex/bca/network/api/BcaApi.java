/*
 * Retrofit interface for the main backend: each method maps to one relative endpoint path and
 * returns an RxJava Observable of the parsed response. Apart from login, every call sends the
 * session token in the authorization-token header, so those calls need a token obtained
 * beforehand. The paths have no leading slash, so Retrofit resolves them against the base URL's
 * own path. Timetable reads come in four variants, student or teacher and regular or exams, and
 * each takes an integer offset.
 */
package gr.fenvomex.bca.network.api;

import android.core.networking.parser.common.CommonParser;

import gr.fenvomex.bca.network.request.login.LoginRequest;
import gr.fenvomex.bca.network.request.version.VersionRequest;
import gr.fenvomex.bca.network.response.beacons.CreateAttendanceResponse;
import gr.fenvomex.bca.network.response.burger.attendance.student.StudentAttendanceResponse;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHour;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHourResponse;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsResponse;
import gr.fenvomex.bca.network.response.dashboard.absences.TotalAbsensesResponse;
import gr.fenvomex.bca.network.response.timeTable.IsExamsPeriodResponse;
import gr.fenvomex.bca.network.response.timeTable.StudentTimeTableResponse;
import gr.fenvomex.bca.network.response.timeTable.weeks.WeekResponse;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.edit.UpdateInfoRequest;
import gr.fenvomex.bca.network.response.user.login.LoginResponse;
import gr.fenvomex.bca.network.response.version.VersionResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BcaApi {

    /**
     * This is the only endpoint here without the authorization-token header; the credentials
     * travel in the request body.
     */
    @POST("api/user/login")
    Observable<LoginResponse> userLogin(@Body LoginRequest request);

    /**
     * Returns the user identified by the token; the same User type comes back from
     * getUserUpdateInfo.
     */
    @GET("api/user/info")
    Observable<User> userDetails(@Header("authorization-token") String token);

    @GET("api/attendance/GetTotalSemesterAbsences")
    Observable<TotalAbsensesResponse> getTotalAbsences(@Header("authorization-token") String token);

    /**
     * contactId is marked encoded, so Retrofit inserts it without percent-encoding, and the caller
     * must pass a value that is already safe for a URL.
     */
    @GET("api/Attendance/GetStudentAttendance")
    Observable<List<StudentAttendanceResponse>> getStudentAttendance(@Header("authorization-token") String token,
                                                                     @Query(value = "contactId", encoded = true) String contactId);

    /**
     * Takes only the token, so no other parameter identifies the teacher whose lessons are
     * returned.
     */
    @GET("api/timetable/GetTeacherCurrentDayLessons")
    Observable<TeacherAttendanceCurrentDayLessonsResponse> getTeacherCurrentDayLessons(@Header("authorization-token") String token);

    /**
     * moduleClassId and hour are plain query strings that Retrofit percent-encodes; the same pair
     * also addresses saveStudentAttendanceByHour.
     */
    @GET("api/Attendance/GetStudentAttendanceByHour")
    Observable<StudentAttendanceByHourResponse> getStudentAttendanceByHour(@Header("authorization-token") String token,
                                                                           @Query("moduleClassId") String moduleClassId,
                                                                           @Query("hour") String hour);

    /**
     * Sends the edited attendance in the body for the same moduleClassId and hour used to load it,
     * and receives the same response type as the read call.
     */
    @POST("api/Attendance/SaveStudentAttendanceByHour")
    Observable<StudentAttendanceByHourResponse> saveStudentAttendanceByHour(@Header("authorization-token") String token,
                                                                            @Query("moduleClassId") String moduleClassId,
                                                                            @Query("hour") String hour,
                                                                            @Body StudentAttendanceByHour studentAttendanceByHour);

    @GET("api/user/logout")
    Observable<CommonParser> userLogout(@Header("authorization-token") String token);

    /**
     * Gets all the student's weeks for the main timetable view.
     *
     * @return {@link WeekResponse}
     */
    @GET("api/Timetable/GetWeeks")
    Observable<WeekResponse> getWeeks(@Header("authorization-token") String token);

    /**
     * Gets all the student's weeks for the exams view.
     *
     * @return {@link WeekResponse}
     */
    @GET("api/Timetable/GetExamsWeeks")
    Observable<WeekResponse> getWeeksExams(@Header("authorization-token") String token);

    /**
     * Retrieves the current date's timetable for student.
     *
     * @return {@link StudentTimeTableResponse}
     */
    @GET("api/Timetable/GetStudentTimetable")
    Observable<StudentTimeTableResponse> getStudentTimeTable(@Header("authorization-token") String token,
                                                             @Query(value = "offset", encoded = true) int offset);

    /**
     * Retrieves the current date's exams timetable for student.
     *
     * @return {@link StudentTimeTableResponse}
     */
    @GET("api/Timetable/GetStudentExamsTimetable")
    Observable<StudentTimeTableResponse> getStudentTimeTableExams(@Header("authorization-token") String token,
                                                                  @Query(value = "offset", encoded = true) int offset);

    /**
     * Retrieves the current date's timetable for teacher.
     *
     * @return {@link StudentTimeTableResponse}
     */
    @GET("api/Timetable/GetTeacherTimetable")
    Observable<StudentTimeTableResponse> getTeacherTimeTable(@Header("authorization-token") String token,
                                                             @Query(value = "offset", encoded = true) int offset);

    /**
     * Exams counterpart of getTeacherTimeTable; the int offset is converted to text, so an offset
     * of -1 is sent as offset=-1.
     */
    @GET("api/Timetable/GetTeacherExamsTimetable")
    Observable<StudentTimeTableResponse> getTeacherTimeTableExams(@Header("authorization-token") String token,
                                                                  @Query(value = "offset", encoded = true) int offset);

    /**
     * Gets the status of exams period
     *
     * @param token     token
     * @return {@link IsExamsPeriodResponse}
     */
    @GET("api/Timetable/IsExamsPeriod")
    Observable<IsExamsPeriodResponse> isExamsPeriod(@Header("authorization-token") String token);

    /**
     * Posts with no body; the room id goes in the query string, percent-encoded.
     */
    @POST("api/attendance/CreateStudentAttendanceByBeacon")
    Observable<CreateAttendanceResponse> createAttendance(@Header("authorization-token") String token,
                                                          @Query("roomId") String roomId);

    /**
     * Posts a body as well as the token header, unlike the GET calls, which carry only headers and
     * query values.
     */
    @POST("api/mobile/Version")
    Observable<VersionResponse> getVersion(@Header("authorization-token") String token, @Body VersionRequest request);

    /**
     * Despite its getter-style name, this is a POST that sends the update request and returns the
     * resulting User, the same type userDetails returns.
     */
    @POST("api/user/UpdateInfo")
    Observable<User> getUserUpdateInfo(@Header("authorization-token") String token, @Body UpdateInfoRequest request);
}
