/*
 * Finds the tab strip, pager, toolbar title, subject text and back image inside a root view and
 * writes each one into the matching field of TeacherAttendanceActivity. Clicks on the back image
 * are sent to onBackPressButton. The one-argument constructor searches the window's decor view, so
 * the layout must already be set when it runs. unbind reverses every assignment and detaches the
 * listener.
 */
package gr.fenvomex.bca.activity.burger.attendacne.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class TeacherAttendanceActivity_ViewBinding implements Unbinder {
    private TeacherAttendanceActivity target;

    /**
     * The back view is kept here, apart from the target, so that unbind can still clear its
     * listener after the target's field has been set to null.
     */
    private View backButtonView;

    @UiThread
    public TeacherAttendanceActivity_ViewBinding(TeacherAttendanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherAttendanceActivity_ViewBinding(final TeacherAttendanceActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);
        target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", AppCompatTextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // string names both for the error message.
        View view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackPressButton'");
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", AppCompatImageView.class);
        backButtonView = view;
        // The debouncing listener drops quick repeat taps, so a burst of taps does not run the
        // close animation several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherAttendanceActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.titleToolbarTextView = null;
        target.subjectTextView = null;
        target.backImageView = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
