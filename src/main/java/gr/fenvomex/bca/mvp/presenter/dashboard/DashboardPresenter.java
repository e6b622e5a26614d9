/*
 * Drives the dashboard: the reference number, the current or next lesson, attendance and the
 * latest news. loadData is the entry point. It shows the reference number at once, then starts
 * separate requests whose callbacks each update their own part of the view, so they may finish in
 * any order. Teachers get only their timetable, whose result also drives the attendance area,
 * while students get their timetable plus their total absences, and every user gets the latest
 * articles. Only the teacher path stores the chosen lesson, which getCurrentLesson exposes.
 */
package gr.fenvomex.bca.mvp.presenter.dashboard;

import android.text.TextUtils;
import android.text.format.DateUtils;

import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.dashboard.DashboardView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter component of the dashboard.
 */
public class DashboardPresenter extends BasePresenter<DashboardView> {

    /**
     * Set only by the teacher timetable callback and cleared on an empty or failed result, so for
     * students it stays null.
     */
    private Response currentLesson;
    /**
     * Passed unchanged to both timetable requests.
     */
    private static final int DASHBOARD_OFFSET = 0;

    public DashboardPresenter(DashboardView view) {
        super(view);
    }

    private void showReferenceNumber(String refNum) {
        if (TextUtils.isEmpty(refNum)) {
            getView().emptyUserReferenceNumber();
        } else {
            getView().setUserReferenceNumber(refNum);
        }
    }

    /**
     * Loads different data for teacher and student.
     *
     * @param isTeacher True if user is logged in as teacher.
     * @param refNum    Student or Teacher reference number.
     */
    public void loadData(boolean isTeacher, String refNum) {
        showReferenceNumber(refNum);
        if (isTeacher) {
            getTeacherTimetable();
        } else {
            getStudentTimetable();
            getTotalAbsences();
        }
        getLatestArticles();
    }

    /**
     * Executes a call for student program.
     */
    private void getStudentTimetable() {
        if (!isViewAttached()) return;

        // Only the timetable requests raise the loading state; the news and absences requests do
        // not.
        getView().showLoading();

        makeRequest(BcaClient.getStudentTimeTable(DASHBOARD_OFFSET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(studentTimeTableResponse -> {
                    if (!isViewAttached()) return;

                    // A null reply, a failed success flag or an empty list all count as having no
                    // program.
                    if (studentTimeTableResponse == null ||
                            !studentTimeTableResponse.isSuccess() ||
                            studentTimeTableResponse.getResponse() == null ||
                            studentTimeTableResponse.getResponse().isEmpty()) {
                        getView().showEmptyViewProgram();
                    } else {
                        // getCurrentSubject may return null when no lesson is left today, and that
                        // null is passed to the view as it is.
                        getView().showProgramDetails(getCurrentSubject(studentTimeTableResponse.getResponse()));
                    }
                    getView().showData();
                }, throwable -> {
                    if (!isViewAttached()) return;

                    if (isNetworkError(throwable)) {
                        getView().showNoInternetError();
                    }
                    getView().showEmptyViewProgram();
                }));
    }

    /**
     * Executes a call for teacher program.
     */
    private void getTeacherTimetable() {
        if (!isViewAttached()) return;

        getView().showLoading();

        makeRequest(BcaClient.getTeacherTimeTable(DASHBOARD_OFFSET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teacherTimeTableResponse -> {
                    if (!isViewAttached()) return;

                    if (teacherTimeTableResponse == null ||
                            !teacherTimeTableResponse.isSuccess() ||
                            teacherTimeTableResponse.getResponse() == null ||
                            teacherTimeTableResponse.getResponse().isEmpty()) {

                        // Clearing the stored lesson keeps getCurrentLesson from returning one
                        // from an earlier load.
                        currentLesson = null;
                        getView().showEmptyViewProgram();
                        getView().showNoAbsencesView();
                    } else {
                        currentLesson = getCurrentSubject(teacherTimeTableResponse.getResponse());
                        // A non-empty list can still yield no lesson for now or later today, and
                        // that case is shown the same way as an empty list.
                        if (currentLesson != null) {
                            getView().hideEmptyViewAttendance();
                            getView().hideNoAbsencesView();

                            getView().showProgramDetails(currentLesson);
                            // For teachers the attendance area shows details of this lesson
                            // instead of a student's absence totals.
                            getView().showTeacherJustifiedDetails(currentLesson);
                        } else {
                            getView().showEmptyViewProgram();
                            getView().showNoAbsencesView();
                        }
                    }
                    getView().showData();
                }, throwable -> {
                    if (!isViewAttached()) return;

                    currentLesson = null;
                    if (isNetworkError(throwable)) {
                        getView().showNoInternetError();
                    }
                    getView().showEmptyViewProgram();
                    getView().showNoAbsencesView();
                }));
    }

    /**
     * Executes a call for the latest news.
     */
    private void getLatestArticles() {
        if (!isViewAttached()) return;

        makeRequest(BcaClient.getLatestArticles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isViewAttached()) return;

                    if (response == null) {
                        getView().showEmptyLatestNews();
                    } else if (response.size() == 0) {
                        getView().showEmptyLatestNews();
                    } else {
                        getView().hideEmptyViewLatestNews();
                        getView().showLatestNews(response);
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;

                    if (isNetworkError(throwable)) {
                        getView().showNoInternetError();
                    }

                    getView().showEmptyLatestNews();
                }));
    }

    /**
     * Finds and returns the current subject, or the next one of the day.
     *
     * @param responses List of student or teacher subjects.
     * @return The current subject, or null if none is found.
     */
    private Response getCurrentSubject(List<Response> responses) {
        // Times are compared as strings, which matches clock order only while getCurrentTime and
        // the formatted lesson times share one fixed-width format, as when "09:30" is compared
        // with "10:00".
        String currentTime = BcaAppUtils.getCurrentTime();
        if (responses == null || responses.isEmpty() ||
                TextUtils.isEmpty(currentTime)) return null;

        // Only lessons that start today are considered; entries for other days in the reply are
        // dropped.
        List<Response> groupedList = groupListByCurrentDay(responses);
        for (int i = 0; i < groupedList.size(); i++) {
            // The start is inclusive and the end exclusive. For a lesson from 10:00 to 11:00, both
            // 10:00 and 10:30 return it, but exactly 11:00 falls through to the checks below.
            if (currentTime.compareTo(groupedList.get(i).getStartDateFormatted()) >= 0 &&
                    currentTime.compareTo(groupedList.get(i).getEndDateFormatted()) < 0) {
                return groupedList.get(i);
            }
        }

        // Before the first listed lesson starts, that lesson is returned. With lessons from 10:00
        // to 11:00 and from 12:00 to 13:00, the first lesson is returned at 09:00.
        if (groupedList.size() > 0 && currentTime.compareTo(groupedList.get(0).getStartDateFormatted()) < 0) {
            return groupedList.get(0);
        }

        // Otherwise the first lesson in list order that has not started yet is returned. At 11:30
        // this gives the 12:00 lesson, and at 14:00 nothing matches, so null is returned.
        for (Response response : groupedList) {
            if (currentTime.compareTo(response.getStartDateFormatted()) < 0 &&
                    currentTime.compareTo(response.getEndDateFormatted()) < 0) {
                return response;
            }
        }

        return null;
    }

    /**
     * Executes a call in order to get the total absences of the appropriate student.
     */
    private void getTotalAbsences() {
        if (!isViewAttached()) return;

        makeRequest(BcaClient.getTotalAbsences()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isViewAttached()) return;

                    // A missing body or a missing absences object shows the empty attendance
                    // state, unlike a reply whose counts are zero.
                    if (response == null || response.getResponseAbsences() == null) {
                        getView().showEmptyViewAttendance();
                    } else if (response.getResponseAbsences().totalAbsences == 0 &&
                            response.getResponseAbsences().totalExcused == 0) {

                        // Zero absences and zero excused means a valid reply with nothing to list,
                        // so the no-absences view replaces the empty state.
                        getView().hideEmptyViewAttendance();
                        getView().showNoAbsencesView();
                    } else {
                        // Any non-zero count shows the full attendance view with the totals.
                        getView().hideEmptyViewAttendance();
                        getView().hideNoAbsencesView();
                        getView().showAttendanceView();

                        getView().showStudentAttendanceDetails(response.getResponseAbsences());
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;

                    if (isNetworkError(throwable)) {
                        getView().showNoInternetError();
                    }

                    getView().showEmptyViewAttendance();
                }));
    }

    /**
     * Groups the subjects by the current day.
     *
     * @param responses List of subjects.
     * @return A list of subjects that happen on current day.
     */
    private List<Response> groupListByCurrentDay(List<Response> responses) {
        List<Response> dayList = new ArrayList<>();
        for (Response item : responses) {
            // Each start date is parsed with this pattern into a timestamp for DateUtils.isToday,
            // which checks it against the device's current day; the input order is kept.
            if (DateUtils.isToday(BcaAppUtils.convertStringToTimestamp("yyyy-MM-dd'T'HH:mm:ss", item.getStartDate()))) {
                dayList.add(item);
            }
        }

        return dayList;
    }

    /**
     * @return The current subject.
     */
    public Response getCurrentLesson() {
        // Null until a teacher load finds a lesson, and again after any teacher load that finds
        // none.
        return currentLesson;
    }
}
