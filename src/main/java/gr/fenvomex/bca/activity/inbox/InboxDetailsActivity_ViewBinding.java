/*
 * Connects InboxDetailsActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the back image to onBackButtonClicked. Each required lookup fails at once if
 * its id is absent or of the wrong type, and unbind undoes every assignment.
 */
package gr.fenvomex.bca.activity.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class InboxDetailsActivity_ViewBinding implements Unbinder {
  private InboxDetailsActivity target;

  private View backImageViewView;

  @UiThread
  public InboxDetailsActivity_ViewBinding(InboxDetailsActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxDetailsActivity_ViewBinding(final InboxDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", AppCompatTextView.class);
    // The back view is fetched once as a plain View, so the same instance is cast into the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackButtonClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);
    backImageViewView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxDetailsActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolbarTextView = null;
    target.descriptionTextView = null;
    target.backImageView = null;
    target.emptyView = null;
    target.loadingView = null;

    // Dropping the listener stops the view from holding a reference to the activity.
    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
  }
}
