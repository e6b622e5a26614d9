/*
 * Looks up TimetableWeeksActivity's back image, title and week list views by id and stores them in
 * its fields, routing back clicks to onBackButtonClicked. Each view is required, so this must run
 * after setContentView, as onCreate does; the one-argument constructor searches the window's decor
 * view. unbind() may run once only.
 */
package gr.fenvomex.bca.activity.timetable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

/**
 * Connects TimetableWeeksActivity's fields and back click to the layout. unbind() reverses this.
 */
public class TimetableWeeksActivity_ViewBinding implements Unbinder {
  private TimetableWeeksActivity target;

  /**
   * Kept apart from the field so unbind can still clear the click listener after
   * target.backImageView is nulled.
   */
  private View backImageViewView;

  @UiThread
  public TimetableWeeksActivity_ViewBinding(TimetableWeeksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimetableWeeksActivity_ViewBinding(final TimetableWeeksActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackButtonClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);
    backImageViewView = view;
    // Clicks arriving too close after one another are dropped, so a double tap closes the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);
    target.weeksRecyclerView = Utils.findRequiredViewAsType(source, R.id.weeksRecyclerView, "field 'weeksRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimetableWeeksActivity target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleToolbarTextView = null;
    target.weeksRecyclerView = null;

    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
  }
}
