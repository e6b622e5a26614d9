/*
 * Reads and saves the attendance of the students in one class hour, identified by moduleClassId
 * and hour. Fetching and saving follow the same pattern: show loading, call BcaClient on the io
 * scheduler, observe on the main thread and register the Disposable with makeRequest. Both paths
 * pass a successful response to updateStudentsList, so after a save the screen is redrawn from
 * what the server sends back. Failures hide loading, and only network errors show a message.
 */
package gr.fenvomex.bca.mvp.presenter.burger.attendance.teacher;

import android.support.annotation.Nullable;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.attendance.teacher.TeacherAttendanceView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendance;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHour;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHourResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TeacherAttendancePresenter extends BasePresenter<TeacherAttendanceView> {

	/**
	 * Passed unchanged to both the fetch and the save call, so reads and writes always target the
	 * same class hour.
	 */
	@Nullable
	private final String moduleClassId;
	@Nullable
	private final String hour;

	public TeacherAttendancePresenter(TeacherAttendanceView view, @Nullable String moduleClassId, @Nullable String hour) {
		super(view);
		this.moduleClassId = moduleClassId;
		this.hour = hour;
	}

	public void getStudentAttendanceByHour() {
		getView().showLoading();
		Disposable disposable = BcaClient.getStudentAttendanceByHour(moduleClassId, hour)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<StudentAttendanceByHourResponse>() {
					@Override
					public void accept(StudentAttendanceByHourResponse response) {
						if (!isViewAttached()) return;
						getView().hideLoading();
						updateStudentsList(response);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						if (!isViewAttached()) return;
						getView().hideLoading();
						if (isNetworkError(throwable)) {
							getView().showNoInternetError();
						}
					}
				});
		makeRequest(disposable);
	}

	/**
	 * Sends the given data for this class hour. The response goes through the same rendering as a
	 * fetch, so the view shows the state the server returns after the save.
	 */
	public void saveStudentAttendanceByHour(@Nullable StudentAttendanceByHour data) {
		getView().showLoading();
		Disposable disposable = BcaClient.saveStudentAttendanceByHour(moduleClassId, hour, data)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<StudentAttendanceByHourResponse>() {
					@Override
					public void accept(StudentAttendanceByHourResponse response) {
						if (!isViewAttached()) return;
						getView().hideLoading();
						updateStudentsList(response);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						if (!isViewAttached()) return;
						getView().hideLoading();
						if (isNetworkError(throwable)) {
							getView().showNoInternetError();
						}
					}
				});
		makeRequest(disposable);
	}

	/**
	 * Turns a response into view updates: an error if it is null, the empty state if it has no
	 * students, and otherwise the list, the hour state and the present count.
	 */
	private void updateStudentsList(@Nullable StudentAttendanceByHourResponse response) {

		if (response == null) {
			getView().showGenericError();
			return;
		}

		List<StudentAttendance> students = response.getStudents();
		if (students.isEmpty()) {
			getView().showEmpty();
		} else {
			// The total and the present count are both passed as strings. For example, 10 students
			// of whom 7 report isPresent give setAttendanceFraction("7", "10").
			String studentsNumber = String.valueOf(students.size());
			int presentsCount = 0;
			for (StudentAttendance student : students) {
				if (student.isPresent()) presentsCount++;
			}
			// The view receives getStudentAttendanceByHour, while the counting above uses
			// getStudents.
			getView().setStudents(response.getStudentAttendanceByHour());
			// The active flag drives the hour label and the submit button together, so the button
			// is enabled only while the hour is active.
			if (response.isActive()) {
				getView().setHourActive();
				getView().enableSubmitButton();
			} else {
				getView().setHourInactive();
				getView().disableSubmitButton();
			}
			getView().setAttendanceFraction(String.valueOf(presentsCount), studentsNumber);
		}
	}
}
