/*
 * Abstract source of the reactive streams the timetable presenter subscribes to: one stream for
 * the week list and one per role for a week's timetable at a given offset. It implements
 * Serializable.
 */
package gr.fenvomex.bca.mvp.presenter.timetable;

import gr.fenvomex.bca.network.response.timeTable.StudentTimeTableResponse;
import gr.fenvomex.bca.network.response.timeTable.weeks.WeekResponse;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;

public abstract class TimetablePresenterModel implements Serializable {

    @NonNull
    public abstract Observable<WeekResponse> getWeeksObservable();

    @NonNull
    public abstract Observable<StudentTimeTableResponse> getStudentTimetableObservable(int offset);

    @NonNull
    public abstract Observable<StudentTimeTableResponse> getTeacherTimetableObservable(int offset);
}
