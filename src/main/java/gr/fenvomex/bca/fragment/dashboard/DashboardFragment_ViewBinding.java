/*
 * Connects DashboardFragment's fields and click handlers to the inflated dashboard layout, and is
 * built by ButterKnife.bind(this, view) in the fragment. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the fragment. It also sets debounced click
 * listeners on four views, which forward to the fragment's handler methods. Those four views are
 * kept here so unbind can remove the listeners, and unbind nulls every field the constructor set.
 * The constructor must run before the fragment reads any field, and unbind may run only once.
 */
package gr.fenvomex.bca.fragment.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.ui.swipeRefreshLayout.OnlyVerticalSwipeRefreshLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;

    /**
     * Views that received click listeners, kept so unbind can detach them; the logo and program
     * buttons have no field in the fragment and are reachable only through these.
     */
    private View qrButtonView;
    private View attendanceRelativeLayoutView;
    private View logoImageViewView;
    private View programButtonView;

    @UiThread
    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, using the description text, when the
        // layout has no view with that id, so a missing id fails at bind time rather than on first
        // use.
        view = Utils.findRequiredView(source, R.id.qrButton, "field 'qrButton' and method 'onCheckInButtonClicked'");
        // castView adds a type check: a view of another class throws IllegalStateException naming
        // the field.
        target.qrButton = Utils.castView(view, R.id.qrButton, "field 'qrButton'", FloatingActionButton.class);
        qrButtonView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // re-enable has run on the main thread. The flag is shared by all such listeners, so a
        // quick double tap starts CheckInActivity once and a tap on another bound view in that
        // moment is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckInButtonClicked();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, for fields without a
        // click handler.
        target.dashboardRecyclerView = Utils.findRequiredViewAsType(source, R.id.dashboardRecyclerView, "field 'dashboardRecyclerView'", RecyclerView.class);
        target.recyclerViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.recyclerIndicator, "field 'recyclerViewPagerIndicator'", ScrollingPagerIndicator.class);
        target.referenceTitleTextView = Utils.findRequiredViewAsType(source, R.id.referenceTitleTextView, "field 'referenceTitleTextView'", AppCompatTextView.class);
        target.referenceTextView = Utils.findRequiredViewAsType(source, R.id.referenceTextView, "field 'referenceTextView'", AppCompatTextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // The three empty views are bound as plain View, so no cast is needed.
        target.emptyViewProgram = Utils.findRequiredView(source, R.id.emptyViewProgram, "field 'emptyViewProgram'");
        target.emptyViewAbsence = Utils.findRequiredView(source, R.id.emptyViewAbsence, "field 'emptyViewAbsence'");
        target.emptyLatestNewsView = Utils.findRequiredView(source, R.id.emptyLatestNewsView, "field 'emptyLatestNewsView'");
        target.studentAttendanceFrameLayout = Utils.findRequiredViewAsType(source, R.id.studentAttendanceFrameLayout, "field 'studentAttendanceFrameLayout'", FrameLayout.class);
        target.studentAttendanceImageView = Utils.findRequiredViewAsType(source, R.id.studentAttendanceImageView, "field 'studentAttendanceImageView'", AppCompatImageView.class);
        target.studentJustifiedView = Utils.findRequiredViewAsType(source, R.id.studentJustifiedView, "field 'studentJustifiedView'", RelativeLayout.class);
        target.teacherJustifiedView = Utils.findRequiredViewAsType(source, R.id.teacherJustifiedView, "field 'teacherJustifiedView'", LinearLayout.class);
        target.programRelativeLayout = Utils.findRequiredViewAsType(source, R.id.programRelativeLayout, "field 'programRelativeLayout'", RelativeLayout.class);
        // The attendance card is both a field and a click target, so it goes through the same
        // find, cast and listener steps as qrButton.
        view = Utils.findRequiredView(source, R.id.attendanceRelativeLayout, "field 'attendanceRelativeLayout' and method 'onAttendanceClicked'");
        target.attendanceRelativeLayout = Utils.castView(view, R.id.attendanceRelativeLayout, "field 'attendanceRelativeLayout'", RelativeLayout.class);
        attendanceRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttendanceClicked();
            }
        });
        target.recyclerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.recyclerRelativeLayout, "field 'recyclerRelativeLayout'", RelativeLayout.class);
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", AppCompatTextView.class);
        target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", AppCompatTextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", AppCompatTextView.class);
        target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", AppCompatTextView.class);
        target.timeTeacherTextView = Utils.findRequiredViewAsType(source, R.id.timeTeacherTextView, "field 'timeTeacherTextView'", AppCompatTextView.class);
        target.subjectTeacherTextView = Utils.findRequiredViewAsType(source, R.id.subjectTeacherTextView, "field 'subjectTeacherTextView'", AppCompatTextView.class);
        target.classTextView = Utils.findRequiredViewAsType(source, R.id.classTextView, "field 'classTextView'", AppCompatTextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", OnlyVerticalSwipeRefreshLayout.class);
        target.justifiedTextView = Utils.findRequiredViewAsType(source, R.id.justifiedTextView, "field 'justifiedTextView'", AppCompatTextView.class);
        target.unJustifiedTextView = Utils.findRequiredViewAsType(source, R.id.unJustifiedTextView, "field 'unJustifiedTextView'", AppCompatTextView.class);
        target.dayWeekTextView = Utils.findRequiredViewAsType(source, R.id.dayWeekTextView, "field 'dayWeekTextView'", AppCompatTextView.class);
        target.absenceTitleTextView = Utils.findRequiredViewAsType(source, R.id.absenceTitleTextView, "field 'absenceTitleTextView'", AppCompatTextView.class);
        target.referenceLinearLayout = Utils.findRequiredViewAsType(source, R.id.referenceLinearLayout, "field 'referenceLinearLayout'", LinearLayout.class);
        // logoImageView has no field in the fragment; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.logoImageView, "method 'onLogoClicked'");
        logoImageViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoClicked();
            }
        });
        // Like the logo, the program button is looked up only to wire onProgramButtonClicked.
        view = Utils.findRequiredView(source, R.id.programButton, "method 'onProgramButtonClicked'");
        programButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProgramButtonClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        final DashboardFragment target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before touching the fields makes any later call hit the check above.
        this.target = null;

        // Every bound field is set back to null, so the fragment no longer holds its views;
        // reading a field after this yields null.
        target.qrButton = null;
        target.dashboardRecyclerView = null;
        target.recyclerViewPagerIndicator = null;
        target.referenceTitleTextView = null;
        target.referenceTextView = null;
        target.scrollView = null;
        target.emptyViewProgram = null;
        target.emptyViewAbsence = null;
        target.emptyLatestNewsView = null;
        target.studentAttendanceFrameLayout = null;
        target.studentAttendanceImageView = null;
        target.studentJustifiedView = null;
        target.teacherJustifiedView = null;
        target.programRelativeLayout = null;
        target.attendanceRelativeLayout = null;
        target.recyclerRelativeLayout = null;
        target.dayTextView = null;
        target.monthTextView = null;
        target.timeTextView = null;
        target.subjectTextView = null;
        target.timeTeacherTextView = null;
        target.subjectTeacherTextView = null;
        target.classTextView = null;
        target.swipeRefreshLayout = null;
        target.justifiedTextView = null;
        target.unJustifiedTextView = null;
        target.dayWeekTextView = null;
        target.absenceTitleTextView = null;
        target.referenceLinearLayout = null;

        // The listeners are removed so the views stop referencing the fragment through the
        // anonymous classes, which capture target.
        qrButtonView.setOnClickListener(null);
        qrButtonView = null;
        attendanceRelativeLayoutView.setOnClickListener(null);
        attendanceRelativeLayoutView = null;
        logoImageViewView.setOnClickListener(null);
        logoImageViewView = null;
        programButtonView.setOnClickListener(null);
        programButtonView = null;
    }
}
