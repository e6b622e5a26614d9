/*
 * Shows the exams timetable by giving BaseTimetableFragment a presenter model whose weeks, teacher
 * and student requests all go to BcaClient's exams calls.
 */
package gr.fenvomex.bca.fragment.timetable;

import gr.fenvomex.bca.mvp.presenter.timetable.TimetablePresenterModel;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.timeTable.StudentTimeTableResponse;
import gr.fenvomex.bca.network.response.timeTable.weeks.WeekResponse;

import io.reactivex.Observable;

public class ExamsTimetableFragment extends BaseTimetableFragment {
    public ExamsTimetableFragment() {
    }

    @Override
    public TimetablePresenterModel getTimetablePresenterModel() {
        // A new anonymous model is built on each call, and the offset chosen by the base fragment
        // is passed straight to the request. Both timetable calls return StudentTimeTableResponse,
        // so teacher and student results share one type.
        return new TimetablePresenterModel() {
            @Override
            public Observable<StudentTimeTableResponse> getTeacherTimetableObservable(int offset) {
                return BcaClient.getTeacherTimeTableExams(offset);
            }

            @Override
            public Observable<StudentTimeTableResponse> getStudentTimetableObservable(int offset) {
                return BcaClient.getStudentTimeTableExams(offset);
            }

            @Override
            public Observable<WeekResponse> getWeeksObservable() {
                return BcaClient.getWeeksExams();
            }
        };
    }
}
