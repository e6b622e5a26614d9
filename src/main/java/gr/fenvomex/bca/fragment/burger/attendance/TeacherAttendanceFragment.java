/*
 * Shows and edits the student attendance for one lesson hour of a teacher. The hour and the lesson
 * arrive as arguments, and onCreate builds a TeacherAttendancePresenter only when a lesson is
 * present. Every later presenter call is therefore null-checked, and without a lesson nothing is
 * ever fetched. After the views are bound, the recycler adapter is created and the first fetch
 * starts. The presenter then drives loading, data, the hour's active state, the submit button
 * state and the attendance fraction through the view methods. Saving reads the edited attendance
 * back from the adapter and hands it to the presenter.
 */
package gr.fenvomex.bca.fragment.burger.attendance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.adapter.burger.attendance.teacher.TeacherAttendanceRecyclerViewAdapter;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.mvp.presenter.burger.attendance.teacher.TeacherAttendancePresenter;
import gr.fenvomex.bca.mvp.view.burger.attendance.teacher.TeacherAttendanceView;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHour;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

public class TeacherAttendanceFragment extends BaseFragment<TeacherAttendancePresenter> implements
        TeacherAttendanceView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys shared by newInstance and getPassData.
     */
    private static final String HOUR_TAG = "HOUR_TAG";
    private static final String LESSON_TAG = "LESSON_TAG";

    // Data
    private int hour;
    /**
     * Null when no lesson was passed, in which case no presenter is created.
     */
    @Nullable private Response lesson;

    // Views
    @BindView(R.id.attendanceRecyclerView)
    RecyclerView attendanceRecyclerView;
    @BindView(R.id.emptyViewContainer)
    View emptyView;
    @BindView(R.id.franctionLayout)
    View fractionLayout;
    @BindView(R.id.numeratorTextView)
    AppCompatTextView numeratorTextView;
    @BindView(R.id.denominatorTextView)
    AppCompatTextView denominatorTextView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.saveButton)
    AppCompatButton saveButton;

    // Adapters
    @Nullable private TeacherAttendanceRecyclerViewAdapter teacherAttendanceRecyclerViewAdapter;

    @OnClick(R.id.saveButton)
    void onSaveButtonClick() {
        saveStudentAttendanceByHour();
    }

    /**
     * The arguments go through the bundle so they survive fragment recreation. A null lesson is
     * stored as null.
     */
    public static TeacherAttendanceFragment newInstance(int hour, @Nullable Response lesson) {
        TeacherAttendanceFragment fragment = new TeacherAttendanceFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(HOUR_TAG, hour);
        bundle.putParcelable(LESSON_TAG, lesson);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPassData();
        // The hour is passed as text together with the lesson's module class id. For example, hour
        // 3 becomes "3".
        if (lesson != null) setPresenter(new TeacherAttendancePresenter(this, lesson.getModuleClassId(), String.valueOf(hour)));
    }

    private void getPassData() {
        Bundle bundle = getArguments();
        // Without arguments, hour stays 0 and lesson stays null, so no presenter is set.
        if (bundle == null) return;

        hour = bundle.getInt(HOUR_TAG);
        lesson = bundle.getParcelable(LESSON_TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The adapter must exist before the first fetch, because setStudents and the hour state
        // setters reach the rows only through it.
        initLayout();
        if (getPresenter() != null)getPresenter().getStudentAttendanceByHour();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Clearing the rows also disables saving when the fragment is resumed and visible, so
        // stale attendance cannot be submitted while loading.
        setStudents(null);
        swipeRefreshLayout.setRefreshing(true);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Works like loading: the rows are cleared and saving is disabled, with the empty view
        // shown in their place.
        setStudents(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void initLayout() {
        initRecyclerView();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        // Created once per view. The list the teacher edits lives in this adapter and is read back
        // on save.
        teacherAttendanceRecyclerViewAdapter = new TeacherAttendanceRecyclerViewAdapter();

        attendanceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        attendanceRecyclerView.setAdapter(teacherAttendanceRecyclerViewAdapter);
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null)getPresenter().getStudentAttendanceByHour();
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setStudents(@Nullable StudentAttendanceByHour studentAttendanceByHour) {
        // The adapter always gets the data, but the submit state changes only while the fragment
        // is resumed and visible. In that state, null or a list with zero students disables
        // saving, and one or more students enables it.
        if (teacherAttendanceRecyclerViewAdapter != null) teacherAttendanceRecyclerViewAdapter.setStudents(studentAttendanceByHour);

        if (!isResumed() || !isVisible()) return;

        if (studentAttendanceByHour == null || studentAttendanceByHour.getStudents().isEmpty()) {
            disableSubmitButton();
        } else {
            enableSubmitButton();
        }
    }

    @Override
    public void setHourActive() {
        // Both hour state setters only forward the flag to the adapter, and they do nothing before
        // the adapter exists.
        if (teacherAttendanceRecyclerViewAdapter != null) teacherAttendanceRecyclerViewAdapter.setHourIsActive(true);
    }

    @Override
    public void setHourInactive() {
        if (teacherAttendanceRecyclerViewAdapter != null) teacherAttendanceRecyclerViewAdapter.setHourIsActive(false);
    }

    @Override
    public void enableSubmitButton() {
        saveButton.setEnabled(true);
    }

    @Override
    public void disableSubmitButton() {
        saveButton.setEnabled(false);
    }

    public void saveStudentAttendanceByHour() {
        // Does nothing before the adapter exists or when no lesson was given to build a presenter.
        if (teacherAttendanceRecyclerViewAdapter == null || getPresenter() == null) return;

        getPresenter().saveStudentAttendanceByHour(teacherAttendanceRecyclerViewAdapter.getStudentAttendanceByHour());
    }

    @Override
    public void setAttendanceFraction(@NonNull String numerator, @NonNull String denominator) {
        // Sets both parts of the fraction before making its layout visible; nothing in this class
        // hides it again.
        numeratorTextView.setText(numerator);
        denominatorTextView.setText(denominator);
        fractionLayout.setVisibility(View.VISIBLE);
    }
}
