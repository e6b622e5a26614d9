/*
 * Fills nameTextView and attendanceSwitch of
 * TeacherAttendanceRecyclerViewAdapter.AttendanceViewHolder from a row view, and clears them on
 * unbind. Each lookup requires the id to exist with the stated type, or findRequiredViewAsType
 * throws. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package gr.fenvomex.bca.adapter.burger.attendance.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

/**
 * View binder.
 */

public class TeacherAttendanceRecyclerViewAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {

    private TeacherAttendanceRecyclerViewAdapter.AttendanceViewHolder target;

    @UiThread
    public TeacherAttendanceRecyclerViewAdapter$AttendanceViewHolder_ViewBinding(TeacherAttendanceRecyclerViewAdapter.AttendanceViewHolder target, View source) {
        this.target = target;

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", AppCompatTextView.class);
        // The attendance toggle in the row layout must be a SwitchCompat.
        target.attendanceSwitch = Utils.findRequiredViewAsType(source, R.id.attendanceSwitch, "field 'attendanceSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherAttendanceRecyclerViewAdapter.AttendanceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTextView = null;
        target.attendanceSwitch = null;
    }
}
