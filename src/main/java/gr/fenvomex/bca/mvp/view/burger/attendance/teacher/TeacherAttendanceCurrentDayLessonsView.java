/*
 * View contract for a teacher's lessons of the current day: the lessons list is marked non-null,
 * and hideLoading closes the loading state that showLoading opens.
 */
package gr.fenvomex.bca.mvp.view.burger.attendance.teacher;

import android.support.annotation.NonNull;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import java.util.List;

public interface TeacherAttendanceCurrentDayLessonsView extends BaseView {

    void setCurrentDayLessons(@NonNull List<Response> currentDayLessons);

    void hideLoading();

}
