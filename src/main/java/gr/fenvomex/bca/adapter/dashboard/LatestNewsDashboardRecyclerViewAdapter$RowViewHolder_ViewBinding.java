/*
 * Finds the title, picture, date and card views inside one latest-news row and assigns them to a
 * RowViewHolder by id and type. unbind sets the same four fields back to null.
 */
package gr.fenvomex.bca.adapter.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class LatestNewsDashboardRecyclerViewAdapter$RowViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind reaches the same holder; null afterwards means the binding is spent.
   */
  private LatestNewsDashboardRecyclerViewAdapter.RowViewHolder target;

  @UiThread
  public LatestNewsDashboardRecyclerViewAdapter$RowViewHolder_ViewBinding(LatestNewsDashboardRecyclerViewAdapter.RowViewHolder target,
      View source) {
    this.target = target;

    // The quoted name appears in the error raised when the id is missing from the row or holds a
    // view of another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", AppCompatTextView.class);
    target.dashboardImageView = Utils.findRequiredViewAsType(source, R.id.dashboardImageView, "field 'dashboardImageView'", AppCompatImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", AppCompatTextView.class);
    target.dashboardCardView = Utils.findRequiredViewAsType(source, R.id.dashboardCardView, "field 'dashboardCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestNewsDashboardRecyclerViewAdapter.RowViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's card and its children.
    target.titleTextView = null;
    target.dashboardImageView = null;
    target.dateTextView = null;
    target.dashboardCardView = null;
  }
}
