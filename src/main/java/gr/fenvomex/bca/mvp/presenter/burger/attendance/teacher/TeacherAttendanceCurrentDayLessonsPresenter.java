/*
 * Loads the lessons a teacher has on the current day and hands them to a
 * TeacherAttendanceCurrentDayLessonsView. getCurrentDayLessons shows loading, subscribes on the io
 * scheduler and observes on the main thread. The subscription is added through makeRequest so that
 * detach cancels it. Each callback returns early if the view has been detached. Otherwise it hides
 * loading first, so every later branch starts without the loading indicator.
 */
package gr.fenvomex.bca.mvp.presenter.burger.attendance.teacher;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsResponse;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TeacherAttendanceCurrentDayLessonsPresenter extends BasePresenter<TeacherAttendanceCurrentDayLessonsView> {

    public TeacherAttendanceCurrentDayLessonsPresenter(TeacherAttendanceCurrentDayLessonsView view) {
        super(view);
    }

    public void getCurrentDayLessons() {
        getView().showLoading();
        Disposable disposable = BcaClient.getTeacherCurrentDayLessons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TeacherAttendanceCurrentDayLessonsResponse>() {
                    @Override
                    public void accept(TeacherAttendanceCurrentDayLessonsResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        // A null response is reported as a generic error, and no lesson list is
                        // read from it.
                        if (response == null) {
                            getView().showGenericError();
                            return;
                        }
                        List<Response> currentDayLessons = response.getCurrentDayLessons();
                        // An empty lesson list shows the empty state. Otherwise the whole list
                        // goes to the view unchanged.
                        if (currentDayLessons.isEmpty()) {
                            getView().showEmpty();
                        } else {
                            getView().setCurrentDayLessons(currentDayLessons);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        // Only network errors produce a message. Any other failure just hides
                        // loading and leaves the screen as it was.
                        if (isNetworkError(throwable)) {
                            getView().showNoInternetError();
                        }
                    }
                });
        makeRequest(disposable);
    }
}
