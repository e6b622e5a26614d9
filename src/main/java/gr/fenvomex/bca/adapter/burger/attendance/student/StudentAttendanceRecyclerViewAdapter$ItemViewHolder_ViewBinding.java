/*
 * Wires the four row views of a student attendance item into the fields of
 * StudentAttendanceRecyclerViewAdapter.ItemViewHolder, and clears them again. The constructor
 * looks each view up by id in the source view and casts it to the field's type. unbind nulls the
 * same fields so the holder stops referencing them, and it can succeed only once per binding.
 */
package gr.fenvomex.bca.adapter.burger.attendance.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

/**
 * View binder.
 */

public class StudentAttendanceRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being filled. unbind sets it to null, which marks this binding as cleared.
     */
    private StudentAttendanceRecyclerViewAdapter.ItemViewHolder target;

    @UiThread
    public StudentAttendanceRecyclerViewAdapter$ItemViewHolder_ViewBinding(StudentAttendanceRecyclerViewAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", AppCompatTextView.class);
        target.justifiedTextView = Utils.findRequiredViewAsType(source, R.id.justifiedTextView, "field 'justifiedTextView'", AppCompatTextView.class);
        target.unJustifiedTextView = Utils.findRequiredViewAsType(source, R.id.unJustifiedTextView, "field 'unJustifiedTextView'", AppCompatTextView.class);
        target.dividerImageView = Utils.findRequiredViewAsType(source, R.id.dividerImageView, "field 'dividerImageView'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentAttendanceRecyclerViewAdapter.ItemViewHolder target = this.target;
        // A second call to unbind ends here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectTextView = null;
        target.justifiedTextView = null;
        target.unJustifiedTextView = null;
        target.dividerImageView = null;
    }
}
