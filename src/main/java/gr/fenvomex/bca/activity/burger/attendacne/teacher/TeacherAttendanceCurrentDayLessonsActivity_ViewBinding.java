/*
 * Looks up the empty view, toolbar, back image, title text, recycler view and swipe layout in a
 * root view and stores them in the activity's fields. Clicks on the back image are forwarded to
 * onBackButtonClicked through a debouncing listener. The one-argument constructor searches the
 * window's decor view. unbind clears every field and the listener, and a second call throws
 * IllegalStateException.
 */
package gr.fenvomex.bca.activity.burger.attendacne.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class TeacherAttendanceCurrentDayLessonsActivity_ViewBinding implements Unbinder {
    private TeacherAttendanceCurrentDayLessonsActivity target;

    /**
     * The view is held separately so that its listener can be removed after the target reference
     * has been cleared.
     */
    private View backButtonView;

    @UiThread
    public TeacherAttendanceCurrentDayLessonsActivity_ViewBinding(final TeacherAttendanceCurrentDayLessonsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherAttendanceCurrentDayLessonsActivity_ViewBinding(final TeacherAttendanceCurrentDayLessonsActivity target, final View source) {
        this.target = target;

        // emptyView is declared as a plain View, so the untyped lookup is enough and no cast is
        // needed.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbar'", Toolbar.class);

        // A single lookup feeds both the field and the click listener, and the description names
        // both for a failure message.
        View view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackButtonClicked'");
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);

        backButtonView = view;
        // Quick repeat taps are ignored, so one burst calls onBackButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onBackButtonClicked();
            }
        });

        target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);

        target.lessonsRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacherCurrentDayLessonsRecyclerView, "field 'lessonsRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherAttendanceCurrentDayLessonsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.emptyView = null;
        target.toolbar = null;
        target.backImageView = null;
        target.titleToolbarTextView = null;
        target.lessonsRecyclerView = null;
        target.swipeRefreshLayout = null;
        // This drops the listener, which holds a reference to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
