/*
 * Looks up the thumbnail and title views by id in a side-menu row and stores them in that row
 * holder's fields. ItemViewHolder's constructor binds it to its own inflated row, so
 * row_burger_menu must contain both ids or construction fails. unbind() nulls the fields and
 * throws if called a second time.
 */
package gr.fenvomex.bca.adapter.burger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class BurgerMenuRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BurgerMenuRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public BurgerMenuRecyclerViewAdapter$ItemViewHolder_ViewBinding(BurgerMenuRecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.thumbnailImageView, "field 'thumbnailImageView'", AppCompatImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BurgerMenuRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImageView = null;
    target.titleTextView = null;
  }
}
