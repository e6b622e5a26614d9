/*
 * Wires NewsActivity's annotated fields to views found under a root view and routes taps on the
 * back image to onBackButtonClicked; unbind reverses all of this.
 */
package gr.fenvomex.bca.activity.burger.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import gr.fenvomex.bca.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    private View backImageViewView;

    @UiThread
    public NewsActivity_ViewBinding(NewsActivity target) {
        // Searches the window's decor view, so the activity's content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsActivity_ViewBinding(final NewsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an exception naming the field when the id is missing or the view
        // has a different type.
        target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'newsRecyclerView'", SuperRecyclerView.class);
        target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackButtonClicked'");
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);
        // Kept so unbind can remove the click listener.
        backImageViewView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onBackButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsRecyclerView = null;
        target.titleToolbarTextView = null;
        target.backImageView = null;
        target.emptyView = null;

        backImageViewView.setOnClickListener(null);
        backImageViewView = null;
    }
}
