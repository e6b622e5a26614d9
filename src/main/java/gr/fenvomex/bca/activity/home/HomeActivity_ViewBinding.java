/*
 * Fills HomeActivity's two view fields by id and fails if either view is missing or has the wrong
 * type. unbind nulls both fields again.
 */
package gr.fenvomex.bca.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import gr.fenvomex.bca.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.homeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homeRelativeLayout, "field 'homeRelativeLayout'", RelativeLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBottom, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call sees null and throws.
    this.target = null;

    target.homeRelativeLayout = null;
    target.bottomNavigationBar = null;
  }
}
