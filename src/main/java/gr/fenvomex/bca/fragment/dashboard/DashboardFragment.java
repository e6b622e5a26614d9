/*
 * Drives the home dashboard for both teacher and student users. It inflates the layout, binds its
 * views, creates a DashboardPresenter and asks it to load data for the role flag and reference
 * number stored in shared preferences. The presenter answers through the DashboardView methods
 * here, which switch between loading, empty and content states and fill the news carousel, the
 * next-lesson card and the attendance card. Pull-to-refresh repeats the same load. Click handlers
 * open the news content, check-in, attendance and program screens, the last through the host
 * activity's HomeCallback, and the logo can share a log file when file logging is enabled.
 */
package gr.fenvomex.bca.fragment.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.burger.attendacne.student.StudentAttendanceActivity;
import gr.fenvomex.bca.activity.burger.attendacne.teacher.TeacherAttendanceActivity;
import gr.fenvomex.bca.activity.content.ContentActivity;
import gr.fenvomex.bca.activity.dashboard.CheckInActivity;
import gr.fenvomex.bca.adapter.dashboard.LatestNewsDashboardRecyclerViewAdapter;
import gr.fenvomex.bca.callbacks.dashboard.DashboardCallback;
import gr.fenvomex.bca.callbacks.home.HomeCallback;
import gr.fenvomex.bca.common.Definitions;
import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.common.utils.snap.PagerSnapCallbackHelper;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.mvp.presenter.dashboard.DashboardPresenter;
import gr.fenvomex.bca.mvp.view.dashboard.DashboardView;
import gr.fenvomex.bca.network.response.dashboard.news.LatestNewsResponse;
import gr.fenvomex.bca.network.response.dashboard.responseAbsences.ResponseAbsences;
import gr.fenvomex.bca.network.response.timeTable.response.Response;
import gr.fenvomex.bca.ui.swipeRefreshLayout.OnlyVerticalSwipeRefreshLayout;

import java.io.File;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import timber.log.Timber;

/**
 * Acts as the presenter's view, as the news adapter's click callback (passed as this into the
 * adapter) and as the refresh listener. A new presenter is created in each onViewCreated, bound to
 * this fragment.
 */
public class DashboardFragment extends BaseFragment<DashboardPresenter> implements DashboardView, DashboardCallback, SwipeRefreshLayout.OnRefreshListener {
    public static final String DASHBOARD_FRAGMENT_TAG = "DASHBOARD_FRAGMENT_TAG";
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Horizontal news carousel; its layout manager and snap helper are set in initLayout, and its
     * adapter is replaced on every showLatestNews call.
     */
    @BindView(R.id.dashboardRecyclerView)
    RecyclerView dashboardRecyclerView;

    /**
     * Dot indicator tied to the carousel in showLatestNews, after the adapter has been set.
     */
    @BindView(R.id.recyclerIndicator)
    ScrollingPagerIndicator recyclerViewPagerIndicator;

    /**
     * Shows the user's reference number, or a dash when the presenter reports none; its whole row
     * is hidden for teachers in initLayout.
     */
    @BindView(R.id.referenceTextView)
    AppCompatTextView referenceTextView;

    @BindView(R.id.referenceTitleTextView)
    AppCompatTextView referenceTitleTextView;

    /**
     * The three empty placeholders below are each toggled only by their own show/hide pair of view
     * methods.
     */
    @BindView(R.id.emptyViewProgram)
    View emptyViewProgram;

    @BindView(R.id.emptyViewAbsence)
    View emptyViewAbsence;

    @BindView(R.id.emptyLatestNewsView)
    View emptyLatestNewsView;

    @BindView(R.id.studentAttendanceFrameLayout)
    FrameLayout studentAttendanceFrameLayout;

    @BindView(R.id.studentAttendanceImageView)
    AppCompatImageView studentAttendanceImageView;

    @BindView(R.id.qrButton)
    FloatingActionButton qrButton;

    /**
     * Pull-to-refresh container with this fragment as its listener; its spinner is set by
     * showLoading, showData, showEmpty, onRefresh and the null path of showProgramDetails.
     */
    @BindView(R.id.swipeRefreshLayout)
    OnlyVerticalSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.justifiedTextView)
    AppCompatTextView justifiedTextView;

    @BindView(R.id.unJustifiedTextView)
    AppCompatTextView unJustifiedTextView;

    /**
     * studentJustifiedView and teacherJustifiedView are never shown together:
     * showStudentAttendanceDetails shows the first and hides the second, and
     * showTeacherJustifiedDetails does the reverse.
     */
    @BindView(R.id.studentJustifiedView)
    RelativeLayout studentJustifiedView;

    @BindView(R.id.teacherJustifiedView)
    LinearLayout teacherJustifiedView;

    /**
     * Program and attendance cards, hidden together by showLoading and revealed together by
     * showData.
     */
    @BindView(R.id.programRelativeLayout)
    RelativeLayout programRelativeLayout;

    @BindView(R.id.attendanceRelativeLayout)
    RelativeLayout attendanceRelativeLayout;

    @BindView(R.id.dayWeekTextView)
    AppCompatTextView dayWeekTextView;

    @BindView(R.id.recyclerRelativeLayout)
    RelativeLayout recyclerRelativeLayout;

    @BindView(R.id.dayTextView)
    AppCompatTextView dayTextView;

    @BindView(R.id.monthTextView)
    AppCompatTextView monthTextView;

    @BindView(R.id.timeTextView)
    AppCompatTextView timeTextView;

    @BindView(R.id.subjectTextView)
    AppCompatTextView subjectTextView;

    /**
     * Lesson time and subject for the teacher panel, filled by showTeacherJustifiedDetails and
     * kept apart from the student program card's text views.
     */
    @BindView(R.id.timeTeacherTextView)
    AppCompatTextView timeTeacherTextView;

    @BindView(R.id.subjectTeacherTextView)
    AppCompatTextView subjectTeacherTextView;

    @BindView(R.id.classTextView)
    AppCompatTextView classTextView;

    /**
     * Title over the attendance card, worded for teacher or student in initLayout.
     */
    @BindView(R.id.absenceTitleTextView)
    AppCompatTextView absenceTitleTextView;

    @BindView(R.id.referenceLinearLayout)
    LinearLayout referenceLinearLayout;

    /**
     * Host activity, cast in onAttach; it stays null when the activity does not implement
     * HomeCallback, because the cast failure is only logged.
     */
    private HomeCallback homeCallback;

    /**
     * Takes no arguments; all data is loaded after the view is created.
     */
    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initLayout and every view method read the fields that
        // ButterKnife fills here.
        ButterKnife.bind(this, view);
        // The presenter is set before loadData, which fetches it through getPresenter.
        setPresenter(new DashboardPresenter(this));
        initLayout();
        loadData();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Casting the context gives access to the host's callbacks; a ClassCastException is
            // logged and leaves homeCallback unset.
            homeCallback = (HomeCallback) context;
        } catch (final ClassCastException e) {
            Timber.e(e);
        }
    }

    /**
     * **********************************************************************************
     * DASHBOARD VIEW
     ***********************************************************************************
     */


    @Override
    public void showLoading() {
        // Returns early when isAttached is false, so no views are touched then.
        if (!isAttached())
            return;
        // INVISIBLE keeps the cards' space in the layout while the spinner runs, so content below
        // them does not shift.
        hideProgramView();
        hideAttendanceView();
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showData() {
        if (!isAttached())
            return;
        // Reverses showLoading: both cards become visible and the spinner stops.
        showProgramView();
        showAttendanceView();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        if (!isAttached())
            return;
        // Only stops the spinner; the program and attendance cards keep the visibility they had,
        // so after showLoading they stay invisible.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLatestNews(List<LatestNewsResponse> latestNewsResponses) {
        // A new adapter is built on each call, using the screen width from BcaAppUtils and this
        // fragment as its click callback, and it replaces any earlier list.
        final LatestNewsDashboardRecyclerViewAdapter adapter = new LatestNewsDashboardRecyclerViewAdapter(getBaseActivity(), BcaAppUtils.getScreenWidth(getBaseActivity()), latestNewsResponses, this);
        dashboardRecyclerView.setAdapter(adapter);
        recyclerViewPagerIndicator.attachToRecyclerView(dashboardRecyclerView);
        // Makes the carousel and its container visible, undoing showEmptyLatestNews; the empty
        // view itself is not hidden here, which is left to hideEmptyViewLatestNews.
        recyclerRelativeLayout.setVisibility(View.VISIBLE);
        dashboardRecyclerView.setVisibility(View.VISIBLE);
        // The indicator takes only an odd count, so an even one is raised by one: it still draws
        // one dot per news item, e.g. 4 items give 4 dots.
        final int dotCount = latestNewsResponses != null ? latestNewsResponses.size() : 0;
        recyclerViewPagerIndicator.setVisibleDotCount(dotCount % 2 == 0 ? dotCount + 1 : dotCount);
    }

    @Override
    public void hideEmptyViewLatestNews() {
        // Counterpart of showEmptyLatestNews, which hides only the carousel and leaves its
        // container as it was.
        emptyLatestNewsView.setVisibility(View.GONE);
        recyclerRelativeLayout.setVisibility(View.VISIBLE);
        dashboardRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyLatestNews() {
        emptyLatestNewsView.setVisibility(View.VISIBLE);
        dashboardRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void emptyUserReferenceNumber() {
        // Writes a dash rather than leaving the previous reference number on screen.
        referenceTextView.setText("-");
    }

    @Override
    public void setUserReferenceNumber(String reference) {
        referenceTextView.setText(reference);
    }

    @Override
    public void hideEmptyViewProgram() {
        emptyViewProgram.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyViewProgram() {
        emptyViewProgram.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyViewAttendance() {
        emptyViewAbsence.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyViewAttendance() {
        emptyViewAbsence.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgramView() {
        programRelativeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgramView() {
        programRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttendanceView() {
        attendanceRelativeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAttendanceView() {
        attendanceRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoAbsencesView() {
        // The frame and the image are toggled as a pair, so the no-absences picture never shows
        // without its frame.
        studentAttendanceFrameLayout.setVisibility(View.INVISIBLE);
        studentAttendanceImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoAbsencesView() {
        studentAttendanceFrameLayout.setVisibility(View.VISIBLE);
        studentAttendanceImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgramDetails(Response response) {
        // A null response means no lesson to show: the empty view appears, the spinner stops and
        // nothing else in the card changes.
        if (response == null) {
            showEmptyViewProgram();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // TIME TEXTVIEW
        if (response.getStartDateHourFormatted() != null && response.getEndDateHourFormatted() != null)
            timeTextView.setText(response.formatHour());
        // SUBJECT TEXT VIEW
        if (response.getModuleClass() != null)
            subjectTextView.setText(response.getModuleClass().getName());
        // CLASS TEXTVIEW
        if (response.getRoom() != null && response.getTeacher() != null)
            classTextView.setText(response.formatClassWithTeacher());
        // MONTH TEXTVIEW
        if (response.getDateMonthFormatted() != null)
            monthTextView.setText(response.getDateMonthFormatted());
        // DAY TEXTVIEW
        if (response.getDateDayFormatted() != null)
            dayTextView.setText(response.getDateDayFormatted());
        // DAY WEEK TEXTVIEW
        if (response.getDateDayWeekFormatted() != null)
            dayWeekTextView.setText(response.getDateDayWeekFormatted());
        // Reached with any non-null response, even one where every field above was null and
        // nothing was written.
        hideEmptyViewProgram();
    }

    @Override
    public void showStudentAttendanceDetails(ResponseAbsences absences) {
        // absences must be non-null; its two totals go straight onto the text views before the
        // attendance card is shown.
        teacherJustifiedView.setVisibility(View.GONE);
        studentJustifiedView.setVisibility(View.VISIBLE);
        justifiedTextView.setText(absences.getTotalExcused());
        unJustifiedTextView.setText(absences.geyTotalUnJustified());
        showAttendanceView();
    }

    @Override
    public void showTeacherJustifiedDetails(Response response) {
        // Swaps to the teacher panel. Unlike showProgramDetails, response is read here without a
        // null check, so the caller must pass a lesson.
        teacherJustifiedView.setVisibility(View.VISIBLE);
        studentJustifiedView.setVisibility(View.GONE);
        // TIME TEXTVIEW
        if (response.getStartDateHourFormatted() != null && response.getEndDateHourFormatted() != null)
            timeTeacherTextView.setText(response.formatHour());
        // SUBJECT TEXT VIEW
        if (response.getModuleClass() != null)
            subjectTeacherTextView.setText(response.getModuleClass().getName());
    }

    /**
     * **********************************************************************************
     * ACTIVITY
     ***********************************************************************************
     */

    @Override
    public void onStart() {
        super.onStart();
        // Reports the dashboard screen name each time the fragment starts, including when the user
        // returns from screens opened here.
        trackScreen(getBaseActivity(), getBaseActivity().getResources().getString(R.string.screen_name_dashboard));
    }

    // LATEST NEWS CLICKED
    @Override
    public void onLatestNewsClicked(LatestNewsResponse latestNewsResponse) {
        // GET INTENT
        final Intent intent = new Intent(getBaseActivity(), ContentActivity.class);
        // ADD TITLE
        intent.putExtra(getString(R.string.bundle_content_title), getBaseActivity().getResources().getString(R.string.dashboard_latest_news_title));
        // ADD URL
        intent.putExtra(getString(R.string.bundle_content_url), latestNewsResponse.getUrl());
        // The URL title is the news-content screen name with the item's title appended directly;
        // no separator is added here.
        intent.putExtra(getBaseActivity().getResources().getString(R.string.bundle_content_url_title), getBaseActivity().getString(R.string.screen_name_news_content) + latestNewsResponse.getTitle());
        // START ACTIVITY
        startActivity(intent);
    }

    @OnClick(R.id.attendanceRelativeLayout)
    void onAttendanceClicked() {
        // The role is read from preferences at click time, as it is in initLayout and loadData.
        if (SharedPreferencesUtils.getUserIsTeacher(getBaseActivity())) {
            // A teacher's tap does nothing while the presenter has no current lesson.
            if (getPresenter().getCurrentLesson() == null)
                return;
            TeacherAttendanceActivity.startTeacherAttendanceActivity(getBaseActivity(), getPresenter().getCurrentLesson());
        } else {
            startActivity(new Intent(getBaseActivity(), StudentAttendanceActivity.class));
            // The slide animation is applied on the student path and for check-in; the teacher
            // screen is opened through its own static starter.
            getBaseActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        }
    }

    @Override
    public void onRefresh() {
        // Stops the pull gesture's spinner at once, then repeats the first-creation load with the
        // role and reference number read afresh from preferences.
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @OnClick(R.id.logoImageView)
    void onLogoClicked() {
        // Does nothing unless file logging is enabled and the log file exists on external storage.
        if (Definitions.FILE_ENABLE_LOGGING) {
            final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Bca College" + File.separator + "logs.html");
            if (file.exists()) {
                // The file is shared through FileProvider under the package name plus ".provider",
                // which must match the provider declared in the manifest; getUriForFile throws
                // IllegalArgumentException for a file outside that provider's configured paths.
                final Uri uri = FileProvider.getUriForFile(getBaseActivity(), getBaseActivity().getPackageName() + ".provider", file);
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer.one@mail.example", "developer.two@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "app.example Logs");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // setType replaces the earlier text/plain, so the intent goes out as
                // message/rfc822.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(emailIntent);
            }
        }
    }

    @OnClick(R.id.programButton)
    void onProgramButtonClicked() {
        // Delegates to the host activity rather than starting a screen here.
        homeCallback.onProgramClicked();
    }

    @OnClick(R.id.qrButton)
    void onCheckInButtonClicked() {
        startActivity(new Intent(getBaseActivity(), CheckInActivity.class));
        getBaseActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    private void initLayout() {
        // The role is read from preferences twice here; teachers get the teacher title and no
        // reference row.
        if (SharedPreferencesUtils.getUserIsTeacher(getBaseActivity())) {
            absenceTitleTextView.setText(getString(R.string.attendance_teacher_title));
        } else {
            absenceTitleTextView.setText(getString(R.string.attendance_title));
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        referenceLinearLayout.setVisibility(SharedPreferencesUtils.getUserIsTeacher(getBaseActivity()) ? View.GONE : View.VISIBLE);
        // The carousel scrolls horizontally and is not reversed, and PagerSnapCallbackHelper is
        // attached to it.
        dashboardRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapCallbackHelper().attachToRecyclerView(dashboardRecyclerView);
        // setProgressViewOffset with scale false moves the refresh spinner's start and end
        // positions to the two dimension values, in pixels.
        swipeRefreshLayout.setProgressViewOffset(false, getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_dashboard), getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_dashboard));
    }

    private void loadData() {
        // Hands the role flag and the stored reference number to the presenter; everything shown
        // comes back through the DashboardView methods.
        getPresenter().loadData(SharedPreferencesUtils.getUserIsTeacher(getBaseActivity()), SharedPreferencesUtils.getUserReferenceNumber(getBaseActivity()));
    }
}
