/*
 * Wires BaseTimetableFragment to its inflated layout. It fills seven view fields by id and
 * attaches click listeners that forward to the fragment's previous, next and week-range handlers.
 * The three clickable views are kept in fields of this object so unbind can remove their
 * listeners. unbind then nulls everything and can run only once.
 */
package gr.fenvomex.bca.fragment.timetable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class BaseTimetableFragment_ViewBinding implements Unbinder {
  private BaseTimetableFragment target;

  /**
   * Kept only so unbind can detach its listener; the week range has no field on the fragment, only
   * a click handler.
   */
  private View weekRangeLinearLayoutView;

  private View nextArrowView;

  private View previousArrowView;

  @UiThread
  public BaseTimetableFragment_ViewBinding(final BaseTimetableFragment target, View source) {
    this.target = target;

    target.programRecyclerView = Utils.findRequiredViewAsType(source, R.id.programRecyclerView, "field 'programRecyclerView'", RecyclerView.class);
    target.weeksTextView = Utils.findRequiredViewAsType(source, R.id.weeksTextView, "field 'weeksTextView'", AppCompatTextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.weekRelativeLayout = Utils.findRequiredViewAsType(source, R.id.weekRelativeLayout, "field 'weekRelativeLayout'", RelativeLayout.class);
    View view;
    // One lookup both fills the field and hosts the click handler, so a missing or wrongly typed
    // view fails with a message that names both.
    view = Utils.findRequiredView(source, R.id.previousArrowImageView, "field 'previousArrowImageView' and method 'onPreviousWeekClicked'");
    target.previousArrowImageView = Utils.castView(view, R.id.previousArrowImageView, "field 'previousArrowImageView'", AppCompatImageButton.class);
    previousArrowView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousWeekClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextArrowImageView, "field 'nextArrowImageView' and method 'onNextWeekClicked'");
    target.nextArrowImageView = Utils.castView(view, R.id.nextArrowImageView, "field 'nextArrowImageView'", AppCompatImageButton.class);
    nextArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextWeekClicked();
      }
    });
    // This view only needs a listener, so it is looked up without a type check.
    view = Utils.findRequiredView(source, R.id.weekRangeLinearLayout, "method 'onWeeksClicked'");
    weekRangeLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeeksClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTimetableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.programRecyclerView = null;
    target.weeksTextView = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
    target.weekRelativeLayout = null;
    target.previousArrowImageView = null;
    target.nextArrowImageView = null;

    // Removing the listeners drops their references to the fragment, so the old views cannot call
    // into it after unbind.
    previousArrowView.setOnClickListener(null);
    previousArrowView = null;
    nextArrowView.setOnClickListener(null);
    nextArrowView = null;
    weekRangeLinearLayoutView.setOnClickListener(null);
    weekRangeLinearLayoutView = null;
  }
}
