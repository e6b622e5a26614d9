/*
 * Shows an attendance list in a RecyclerView with pull-to-refresh. onCreate sets the layout, binds
 * views, creates the presenter and then calls initLayout. initLayout configures the toolbar and
 * list and asks the presenter for attendance using the contact id stored in shared preferences.
 * The presenter answers through the view callbacks: setStudentAttendance installs an adapter,
 * while showLoading, showData and showEmpty switch between the refresh spinner, the list and the
 * empty view.
 */
package gr.fenvomex.bca.activity.burger.attendacne.student;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.adapter.burger.attendance.student.StudentAttendanceRecyclerViewAdapter;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.mvp.presenter.burger.attendance.student.StudentAttendancePresenter;
import gr.fenvomex.bca.mvp.view.burger.attendance.student.StudentAttendanceView;
import gr.fenvomex.bca.network.response.burger.attendance.student.StudentAttendanceResponse;

import java.util.List;

public class StudentAttendanceActivity extends BaseActivity<StudentAttendancePresenter> implements StudentAttendanceView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;

    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;

    @BindView(R.id.attendanceRecyclerView)
    RecyclerView attendanceRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.emptyView)
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_student);

        // Binding must follow setContentView and precede initLayout, which reads the bound views.
        ButterKnife.bind(this);

        // Set before initLayout because loadData calls getPresenter(), which would still be null
        // otherwise.
        setPresenter(new StudentAttendancePresenter(this));

        initLayout();
    }

    @Override
    protected void onStart() {
        // Analytics records the screen name each time the activity becomes visible, not only on
        // creation.
        super.onStart();
        ((BcaApplication) getApplication()).firebaseAnalyticsTrackName(StudentAttendanceActivity.this,
                getString(R.string.screen_name_attendance));
    }

    @Override
    public void initLayout() {

        backImageView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setText(getResources().getString(R.string.attendance_title));

        attendanceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        loadData();
    }

    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Closes directly with slide animations, bypassing the base class's fragment back-stack
        // check.
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    public void showEmptyStudentAttendance() {
        showEmpty();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The spinner offsets are read from dimension resources on every call, before the spinner
        // is shown.
        swipeRefreshLayout.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset_program),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_program));
        swipeRefreshLayout.setRefreshing(true);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        super.showData();
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        attendanceRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        emptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        // The list becomes INVISIBLE rather than GONE, so it keeps its place in the layout while
        // the empty view shows.
        attendanceRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setStudentAttendance(List<StudentAttendanceResponse> studentAttendanceResponseList) {
        // A new adapter is built for each result and replaces the previous one instead of updating
        // it.
        attendanceRecyclerView.setAdapter(new StudentAttendanceRecyclerViewAdapter(studentAttendanceResponseList));
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; any indicator during the reload depends on the
        // presenter calling showLoading.
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    private void loadData() {
        // The stored contact id is read through getBaseContext() and passed unchanged to the
        // presenter.
        getPresenter().getStudentAttendance(SharedPreferencesUtils.getUserContactId(getBaseContext()));
    }
}
