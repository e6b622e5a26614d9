/*
 * Fills the single lessonNameTextView field of
 * TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter.ItemViewHolder from a row view, and clears
 * it again. The constructor looks the view up by id and casts it to AppCompatTextView. unbind
 * nulls the field and the stored target, so a second unbind throws IllegalStateException.
 */
package gr.fenvomex.bca.adapter.burger.attendance.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

/**
 * View binder.
 */

public class TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter.ItemViewHolder target;

    @UiThread
    public TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter$ItemViewHolder_ViewBinding(TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view there is not an AppCompatTextView.
        target.lessonNameTextView = Utils.findRequiredViewAsType(source, R.id.lessonNameTextView, "field 'lessonNameTextView'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lessonNameTextView = null;
    }
}
