/*
 * Lists the teacher's lessons for the current day in a pull-to-refresh list and opens the
 * attendance screen for the lesson that is tapped. onCreate binds the views, installs the
 * presenter, builds the toolbar, list and refresh listener, and then asks the presenter for
 * lessons. onRefresh sends the same request again. The presenter reports back through the view
 * methods: showLoading clears the rows and starts the spinner, setCurrentDayLessons fills the
 * adapter, showEmpty reveals the placeholder and hideLoading stops the spinner. Taps reach
 * onLessonClicked through the adapter callback.
 */
package gr.fenvomex.bca.activity.burger.attendacne.teacher;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.adapter.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter;
import gr.fenvomex.bca.mvp.presenter.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsPresenter;
import gr.fenvomex.bca.mvp.view.burger.attendance.teacher.TeacherAttendanceCurrentDayLessonsView;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceCurrentDayLessonsActivity extends BaseActivity<TeacherAttendanceCurrentDayLessonsPresenter> implements TeacherAttendanceCurrentDayLessonsView,
        SwipeRefreshLayout.OnRefreshListener,
        TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter.ITeacherAttendanceCurrentDayRecyclerViewAdapterCallback {

    @BindView(R.id.teacherCurrentDayLessonsRecyclerView)
    RecyclerView lessonsRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbarLayout)
    Toolbar toolbar;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;
    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;
    /**
     * This stays null until initRecyclerView runs. Until then, the null checks drop any presenter
     * results that arrive.
     */
    @Nullable
    private TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter lessonsRecyclerViewAdapter;

    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        // Sending this through onBackPressed makes the toolbar button take the same path as the
        // system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_teacher_current_day_lessons);

        ButterKnife.bind(this);

        // The views are bound first because the presenter's callbacks use swipeRefreshLayout and
        // emptyView directly.
        setPresenter(new TeacherAttendanceCurrentDayLessonsPresenter(this));

        // Layout setup must come before the first fetch, so that the adapter exists when
        // setCurrentDayLessons arrives. Otherwise the result would be dropped by the null check.
        initLayout();

        if (getPresenter() != null) {
            getPresenter().getCurrentDayLessons();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Because the transition is set inside finish, every way of closing this screen gets the
        // slide-out-right animation.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    public void setCurrentDayLessons(@NonNull final List<Response> lessons) {
        if (lessonsRecyclerViewAdapter != null) {
            // The list goes to the adapter as given. An empty list simply shows no rows, and the
            // placeholder is handled by showEmpty instead.
            lessonsRecyclerViewAdapter.setLessons(lessons);
        }
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initLayout() {
        super.initLayout();

        initToolbar();
        initRecyclerView();
        initSwipeRefreshLayout();
    }

    private void initRecyclerView() {
        lessonsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        lessonsRecyclerViewAdapter = new TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter(this);

        lessonsRecyclerView.setAdapter(lessonsRecyclerViewAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initToolbar() {
        backImageView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setText(R.string.teacher_attendance_current_day_lessons_toolbar_title);
    }

    @Override
    public void showLoading() {
        super.showLoading();

        if (lessonsRecyclerViewAdapter != null) {
            // Clearing with an empty list removes stale rows during a reload. The empty view is
            // hidden so that it does not show next to the spinner.
            lessonsRecyclerViewAdapter.setLessons(new ArrayList<Response>());
        }

        swipeRefreshLayout.setRefreshing(true);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();

        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // The swipe gesture has already started the indicator, and it keeps spinning until the
            // presenter calls hideLoading.
            getPresenter().getCurrentDayLessons();
        }
    }

    @Override
    public void onLessonClicked(@NonNull final Response lesson) {
        // The tapped lesson travels as a Parcelable extra, which TeacherAttendanceActivity reads
        // back in onCreate.
        TeacherAttendanceActivity.startTeacherAttendanceActivity(this, lesson);
    }
}
