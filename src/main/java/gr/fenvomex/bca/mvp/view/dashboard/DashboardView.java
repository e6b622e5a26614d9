/*
 * View contract for the dashboard, which combines the user reference number, the program,
 * attendance or absences, and the latest news. Each section has paired show and hide callbacks for
 * its content and for its empty state, so a presenter can switch one section without touching the
 * others. The detail callbacks each receive a single program entry, teacher entry or absences
 * record to display.
 */
package gr.fenvomex.bca.mvp.view.dashboard;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.dashboard.news.LatestNewsResponse;
import gr.fenvomex.bca.network.response.dashboard.responseAbsences.ResponseAbsences;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import java.util.List;

public interface DashboardView extends BaseView {

    void setUserReferenceNumber(final String userReferenceNumber);

    void emptyUserReferenceNumber();

    void showAttendanceView();

    void hideAttendanceView();

    void showEmptyViewProgram();

    void hideEmptyViewProgram();

    void showEmptyViewAttendance();

    void hideEmptyViewAttendance();

    void showNoAbsencesView();

    void hideNoAbsencesView();

    void showEmptyLatestNews();

    void hideEmptyViewLatestNews();

    void showLatestNews(final List<LatestNewsResponse> responses);

    void showProgramDetails(final Response response);

    void showTeacherJustifiedDetails(Response response);

    void showStudentAttendanceDetails(ResponseAbsences responseAbsences);

    void showProgramView();

    void hideProgramView();

}
