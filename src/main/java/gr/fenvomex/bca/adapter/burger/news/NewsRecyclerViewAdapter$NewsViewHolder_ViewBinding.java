/*
 * Finds the date, picture, title, separator and top-space views inside one news row and assigns
 * them to a NewsViewHolder's fields, each by its id and expected type. The constructor does all
 * the lookups at once, and unbind later sets the same fields back to null.
 */
package gr.fenvomex.bca.adapter.burger.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class NewsRecyclerViewAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder so that unbind clears the fields of the same object; a null here marks the
   * binding as already released.
   */
  private NewsRecyclerViewAdapter.NewsViewHolder target;

  @UiThread
  public NewsRecyclerViewAdapter$NewsViewHolder_ViewBinding(NewsRecyclerViewAdapter.NewsViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is not found in the row or the
    // view there is of another type.
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", AppCompatTextView.class);
    target.newsImageView = Utils.findRequiredViewAsType(source, R.id.newsImageView, "field 'newsImageView'", AppCompatImageView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", AppCompatTextView.class);
    target.seperatorImageView = Utils.findRequiredViewAsType(source, R.id.seperatorImageView, "field 'seperatorImageView'", AppCompatImageView.class);
    target.topSpace = Utils.findRequiredViewAsType(source, R.id.topSpace, "field 'topSpace'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsRecyclerViewAdapter.NewsViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.dayTextView = null;
    target.newsImageView = null;
    target.descriptionTextView = null;
    target.seperatorImageView = null;
    target.topSpace = null;
  }
}
