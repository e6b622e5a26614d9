/*
 * Loads one student's attendance records through BcaClient and reports the outcome to a
 * StudentAttendanceView. The call runs on the io scheduler and its callbacks run on the main
 * thread. Its Disposable goes to makeRequest, so detaching the presenter cancels a pending call.
 */
package gr.fenvomex.bca.mvp.presenter.burger.attendance.student;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.attendance.student.StudentAttendanceView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.burger.attendance.student.StudentAttendanceResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StudentAttendancePresenter extends BasePresenter<StudentAttendanceView> {

	public StudentAttendancePresenter(StudentAttendanceView view) {
		super(view);
	}

	/**
	 * Loads the attendance of the student with the given contact id. An empty list and any error
	 * both end in the empty state.
	 */
	public void getStudentAttendance(final String contactId) {

		if (!isViewAttached()) return;

		getView().showLoading();

		Disposable disposable = BcaClient.getStudentAttendance(contactId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<StudentAttendanceResponse>>() {
					@Override
					public void accept(List<StudentAttendanceResponse> studentAttendance) throws Exception {
						// With zero records, the method returns after showing the empty state and
						// calls neither showData nor setStudentAttendance. For example, a reply of
						// [] leaves only the empty state visible.
						if (studentAttendance.size() == 0) {
							getView().showEmptyStudentAttendance();
							return;
						}

						getView().showData();
						getView().setStudentAttendance(studentAttendance);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (!isViewAttached()) return;
						// A network error adds the no-internet message on top of the empty state.
						// Any other error shows only the empty state.
						if (isNetworkError(throwable)) getView().showNoInternetError();
						getView().showEmptyStudentAttendance();
					}
				});
		makeRequest(disposable);
	}
}
