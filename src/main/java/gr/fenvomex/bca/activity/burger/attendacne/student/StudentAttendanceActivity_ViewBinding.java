/*
 * Connects StudentAttendanceActivity's bound fields and its back-button click handler to views
 * from the layout, and undoes that connection in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id, casts the view to the
 * field's type and assigns it, failing when a required view is absent. The back image is also kept
 * here so unbind can remove its click listener after the activity's fields are cleared.
 */
package gr.fenvomex.bca.activity.burger.attendacne.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class StudentAttendanceActivity_ViewBinding implements Unbinder {
  private StudentAttendanceActivity target;

  /**
   * Kept separately because unbind nulls the activity's fields but still needs this view to remove
   * its listener.
   */
  private View backImageViewView;

  @UiThread
  public StudentAttendanceActivity_ViewBinding(StudentAttendanceActivity target) {
    // Views placed by setContentView sit under the decor view, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAttendanceActivity_ViewBinding(final StudentAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackButtonClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);
    backImageViewView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);
    target.attendanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.attendanceRecyclerView, "field 'attendanceRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAttendanceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleToolbarTextView = null;
    target.attendanceRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;

    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
  }
}
