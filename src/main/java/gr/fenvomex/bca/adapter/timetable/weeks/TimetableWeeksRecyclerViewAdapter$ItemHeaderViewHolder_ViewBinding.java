/*
 * Attaches the month header row's text view and separator image to an ItemHeaderViewHolder by
 * resource id, and nulls both fields on unbind. A second unbind throws, because the stored holder
 * is already cleared.
 */
package gr.fenvomex.bca.adapter.timetable.weeks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class TimetableWeeksRecyclerViewAdapter$ItemHeaderViewHolder_ViewBinding implements Unbinder {
  private TimetableWeeksRecyclerViewAdapter.ItemHeaderViewHolder target;

  @UiThread
  public TimetableWeeksRecyclerViewAdapter$ItemHeaderViewHolder_ViewBinding(
      TimetableWeeksRecyclerViewAdapter.ItemHeaderViewHolder target, View source) {
    this.target = target;

    target.dayWeekTextView = Utils.findRequiredViewAsType(source, R.id.dayWeekTextView, "field 'dayWeekTextView'", AppCompatTextView.class);
    // Both lookups fail with an exception naming the field if the id is missing or the view is of
    // another type.
    target.seperatorImageView = Utils.findRequiredViewAsType(source, R.id.seperatorImageView, "field 'seperatorImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimetableWeeksRecyclerViewAdapter.ItemHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first is what makes the repeated-unbind check above work.
    this.target = null;

    target.dayWeekTextView = null;
    target.seperatorImageView = null;
  }
}
