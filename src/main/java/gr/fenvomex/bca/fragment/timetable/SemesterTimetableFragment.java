/*
 * Supplies the semester page's data source: a timetable model whose teacher, student and weeks
 * requests go straight to the matching BcaClient calls. Each call to getTimetablePresenterModel
 * builds a new anonymous model, and the offset given by the caller is passed on unchanged.
 */
package gr.fenvomex.bca.fragment.timetable;

import gr.fenvomex.bca.mvp.presenter.timetable.TimetablePresenterModel;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.timeTable.StudentTimeTableResponse;
import gr.fenvomex.bca.network.response.timeTable.weeks.WeekResponse;

import io.reactivex.Observable;

public class SemesterTimetableFragment extends BaseTimetableFragment {

    @Override
    public TimetablePresenterModel getTimetablePresenterModel() {
        return new TimetablePresenterModel() {
            @Override
            public Observable<StudentTimeTableResponse> getTeacherTimetableObservable(final int offset) {
                return BcaClient.getTeacherTimeTable(offset);
            }

            @Override
            public Observable<StudentTimeTableResponse> getStudentTimetableObservable(final int offset) {
                return BcaClient.getStudentTimeTable(offset);
            }

            @Override
            public Observable<WeekResponse> getWeeksObservable() {
                return BcaClient.getWeeks();
            }
        };
    }
}
