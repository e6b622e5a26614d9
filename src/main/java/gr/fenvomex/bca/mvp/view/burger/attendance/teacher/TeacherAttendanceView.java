/*
 * View contract for taking attendance for one hour of a class: it shows an attendance fraction as
 * separate numerator and denominator strings, marks the hour active or inactive, toggles the
 * submit button, and lists students from an object that may be null.
 */
package gr.fenvomex.bca.mvp.view.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHour;

public interface TeacherAttendanceView extends BaseView {

    void setAttendanceFraction(@NonNull String numerator, @NonNull String denominator);

    void setHourActive();

    void setHourInactive();

    void enableSubmitButton();

    void disableSubmitButton();

    void setStudents(@Nullable StudentAttendanceByHour studentAttendanceByHour);

    void hideLoading();

}
