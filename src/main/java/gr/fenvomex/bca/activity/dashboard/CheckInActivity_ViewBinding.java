/*
 * Fills the check-in screen's five view fields from a view tree and routes clicks on the back
 * image to onBackButtonClicked. Lookups fail, naming the quoted field, when an id is missing or
 * the view has the wrong type. unbind clears the fields and the listener and can run only once.
 */
package gr.fenvomex.bca.activity.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  private View backButtonView;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // Uses the window's decor view, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.homeLayout, "field 'homeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackButtonClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);
    // Held only so that unbind can detach the click listener.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qrImageView, "field 'qrImageView'", AppCompatImageView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingViewContainer = Utils.findRequiredView(source, R.id.loadingViewContainer, "field 'loadingViewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLayout = null;
    target.backImageView = null;
    target.qrImageView = null;
    target.loadingView = null;
    target.loadingViewContainer = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
