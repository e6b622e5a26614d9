/*
 * Connects a BurgerFragment to its inflated layout. The constructor fills the recycler and refresh
 * fields and routes clicks on the logout layout to onLogoutClicked, and unbind undoes all of that.
 * Every lookup is required, so a layout missing any of these ids fails at bind time rather than
 * later.
 */
package gr.fenvomex.bca.fragment.burger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class BurgerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    private BurgerFragment target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View logoutLinearLayoutView;

    @UiThread
    public BurgerFragment_ViewBinding(final BurgerFragment target, View source) {
        this.target = target;

        View view;
        target.burgerRecyclerView = Utils.findRequiredViewAsType(source, R.id.burgerRecyclerView, "field 'burgerRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.logoutLinearLayout, "method 'onLogoutClicked'");
        logoutLinearLayoutView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap opens the logout dialog
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BurgerFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.burgerRecyclerView = null;
        target.swipeRefreshLayout = null;

        logoutLinearLayoutView.setOnClickListener(null);
        logoutLinearLayoutView = null;
    }
}
