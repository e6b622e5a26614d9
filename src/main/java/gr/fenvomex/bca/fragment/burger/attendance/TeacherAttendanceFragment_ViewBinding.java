/*
 * Connects a TeacherAttendanceFragment to its inflated layout. The constructor looks up each bound
 * view by id, fills the fragment's fields and wires the save button to onSaveButtonClick. unbind
 * reverses this by clearing the fields and the listener, and it may be called only once. Every
 * lookup is required, so a layout lacking any of these ids fails during binding, and a view of the
 * wrong type fails when it is cast.
 */
package gr.fenvomex.bca.fragment.burger.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class TeacherAttendanceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private TeacherAttendanceFragment target;

    /**
     * Held so unbind can detach the listener from the same view.
     */
    private View saveButtonView;

    @UiThread
    public TeacherAttendanceFragment_ViewBinding(final TeacherAttendanceFragment target, View source) {
        this.target = target;

        View view;
        // These two are bound as plain View because the fragment only changes their visibility.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyViewContainer, "field 'emptyView'");
        target.fractionLayout = Utils.findRequiredView(source, R.id.franctionLayout, "field 'fractionLayout'");
        target.numeratorTextView = Utils.findRequiredViewAsType(source, R.id.numeratorTextView, "field 'numeratorTextView'", AppCompatTextView.class);
        target.denominatorTextView = Utils.findRequiredViewAsType(source, R.id.denominatorTextView, "field 'denominatorTextView'", AppCompatTextView.class);
        target.attendanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.attendanceRecyclerView, "field 'attendanceRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the saveButton field and the click target, and the label names
        // both uses for the error message.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onSaveButtonClick'");
        // The cast checks that the found view is an AppCompatButton.
        target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", AppCompatButton.class);
        saveButtonView = view;
        // The debouncing listener ignores taps that follow each other too quickly, so a double tap
        // triggers a single save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherAttendanceFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.fractionLayout = null;
        target.numeratorTextView = null;
        target.denominatorTextView = null;
        target.attendanceRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.saveButton = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the fragment.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
