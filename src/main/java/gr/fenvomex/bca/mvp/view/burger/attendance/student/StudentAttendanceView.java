/*
 * View contract for a student's attendance list: the records arrive as one list, and a separate
 * callback covers the case with no records.
 */
package gr.fenvomex.bca.mvp.view.burger.attendance.student;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.burger.attendance.student.StudentAttendanceResponse;

import java.util.List;

public interface StudentAttendanceView extends BaseView {

    void setStudentAttendance(final List<StudentAttendanceResponse> studentAttendanceResponses);

    void showEmptyStudentAttendance();

}
