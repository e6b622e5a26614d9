/*
 * Attaches a week row's text view and spacer view to an ItemViewHolder by resource id, and nulls
 * both on unbind. A second unbind throws because the stored holder has already been cleared.
 */
package gr.fenvomex.bca.adapter.timetable.weeks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class TimetableWeeksRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TimetableWeeksRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public TimetableWeeksRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      TimetableWeeksRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.weekTextView = Utils.findRequiredViewAsType(source, R.id.weekTextView, "field 'weekTextView'", AppCompatTextView.class);
    // The spacer is fetched as a plain View with no further type check, since the holder field is
    // declared as View.
    target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TimetableWeeksRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekTextView = null;
    target.spaceView = null;
  }
}
