/*
 * Finds the title, subtitle and divider views inside one inbox row and assigns them to an
 * ItemViewHolder by id and type. unbind later nulls the same three fields.
 */
package gr.fenvomex.bca.adapter.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class InboxRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private InboxRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public InboxRecyclerViewAdapter$ItemViewHolder_ViewBinding(InboxRecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted name is used in the error raised if the id is absent or the view there is of
    // another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", AppCompatTextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", AppCompatTextView.class);
    target.dividerImageView = Utils.findRequiredViewAsType(source, R.id.dividerImageView, "field 'dividerImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.dividerImageView = null;
  }
}
