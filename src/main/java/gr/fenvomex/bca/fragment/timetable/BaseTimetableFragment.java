/*
 * Shows a week-by-week timetable with arrows to step between weeks, a tappable range that opens a
 * week picker, pull-to-refresh, and a popup for cancelled subjects. Subclasses only supply the
 * TimetablePresenterModel, which picks the network calls that feed the shared TimetablePresenter.
 * Loading starts in initLayout with getWeeks. The presenter answers with showWeeks, which records
 * the program offset and requests the teacher or student timetable according to the stored user
 * role; the result arrives in showProgram. The selectedOffset field holds the week in use and is
 * set both by showWeeks and by the picker's result.
 */
package gr.fenvomex.bca.fragment.timetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.timetable.TimetableWeeksActivity;
import gr.fenvomex.bca.adapter.program.TimetableRecyclerViewAdapter;
import gr.fenvomex.bca.callbacks.timetable.TimetableCallback;
import gr.fenvomex.bca.common.data.program.ProgramDetailsItem;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.mvp.presenter.timetable.TimetablePresenter;
import gr.fenvomex.bca.mvp.presenter.timetable.TimetablePresenterModel;
import gr.fenvomex.bca.mvp.view.timetable.TimetableView;
import gr.fenvomex.bca.network.response.timeTable.weeks.Week;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseTimetableFragment extends BaseFragment<TimetablePresenter>
        implements TimetableView, SwipeRefreshLayout.OnRefreshListener, TimetableCallback {

    /**
     * Links the picker launched in showWeekActivity to its result in onActivityResult; any other
     * request code is ignored there.
     */
    private static final int REQUEST_CODE_SELECTED_WEEK = 1;

    @BindView(R.id.weeksTextView)
    AppCompatTextView weeksTextView;
    @BindView(R.id.programRecyclerView)
    RecyclerView programRecyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.weekRelativeLayout)
    RelativeLayout weekRelativeLayout;
    @BindView(R.id.previousArrowImageView)
    AppCompatImageButton previousArrowImageView;
    @BindView(R.id.nextArrowImageView)
    AppCompatImageButton nextArrowImageView;

    /**
     * Starts at 0 until the presenter or the week picker supplies an offset, and it is the value
     * sent with every timetable request made here.
     */
    private int selectedOffset = 0;

    public BaseTimetableFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The model comes from the subclass, and the presenter must exist before initLayout, which
        // calls getPresenter.
        setPresenter(new TimetablePresenter(this, getTimetablePresenterModel()));
        initLayout();
    }

    /**
     * Supplies the data sources for the presenter; a new presenter gets the model returned here
     * each time the view is created.
     */
    public abstract TimetablePresenterModel getTimetablePresenterModel();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECTED_WEEK && resultCode == Activity.RESULT_OK) {
            // If the picker returns no week, the label and offset keep their old values and the
            // same week is reloaded. For example, a returned week with offset 2 sets
            // selectedOffset to 2 and loads that week.
            final Week selectedWeek = data.getParcelableExtra(getString(R.string.bundle_timetable_selected_week));
            if (selectedWeek != null) {
                weeksTextView.setText(selectedWeek.getDateFormatted());
                selectedOffset = selectedWeek.getOffset();
            }
            // The role flag from shared preferences chooses between the teacher and the student
            // request for the same offset.
            if (SharedPreferencesUtils.getUserIsTeacher(getBaseActivity())) {
                getPresenter().getTeacherTimetable(selectedOffset);
            } else {
                getPresenter().getStudentTimeTable(selectedOffset);
            }
        }
    }

    @OnClick(R.id.nextArrowImageView)
    void onNextWeekClicked() {
        // The role is read on every click and passed on so the presenter knows which timetable to
        // request. Whether the move is allowed is left to the presenter, since the arrow is only
        // dimmed and never disabled.
        getPresenter().handleNextArrowClick(SharedPreferencesUtils.getUserIsTeacher(getBaseActivity()));
    }

    @OnClick(R.id.previousArrowImageView)
    void onPreviousWeekClicked() {
        getPresenter().handlePreviousArrowClick(SharedPreferencesUtils.getUserIsTeacher(getBaseActivity()));
    }

    @OnClick(R.id.weekRangeLinearLayout)
    void onWeeksClicked() {
        getPresenter().handleWeeksClick();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the week bar but keeps its space. This is the state showWeeks chooses
        // when no weeks exist.
        weekRelativeLayout.setVisibility(View.INVISIBLE);
        programRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyTimetable(){
        super.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        // Unlike showEmpty, this keeps the week bar visible, so the arrows and the week picker
        // stay usable while the list is empty.
        weekRelativeLayout.setVisibility(View.VISIBLE);
        programRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        swipeRefreshLayout.setRefreshing(true);
        // The week bar is hidden during loading as well, so the arrows and the range cannot be
        // tapped mid-request.
        weekRelativeLayout.setVisibility(View.INVISIBLE);
        programRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        super.showData();
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        weekRelativeLayout.setVisibility(View.VISIBLE);
        programRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking runs on every onStart, not only the first one.
        trackScreen(getBaseActivity(), getBaseActivity().getResources().getString(R.string.screen_name_timetable));
    }

    private void initLayout() {
        // The previous arrow starts dimmed until enablePreviousWeekButton is called.
        disablePreviousWeekButton();
        programRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(false, getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_program),
                getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_program));
        // Only the week list is requested here. The timetable itself is requested from showWeeks
        // once the current offset is known.
        getPresenter().getWeeks();
    }

    @Override
    public void showProgram(List<ProgramDetailsItem> programDetailsItemList) {
        // A new adapter is built for each result, with this fragment as the callback for
        // cancelled-subject taps.
        TimetableRecyclerViewAdapter adapter = new TimetableRecyclerViewAdapter(getBaseActivity(), programDetailsItemList, this);
        programRecyclerView.setAdapter(adapter);
        showData();
    }


    @Override
    public void showWeeks(List<Week> weeksList, int currentWeekIndex, int programOffset) {
        if (weeksList == null || weeksList.isEmpty()) {
            showEmpty();
            return;
        }
        // currentWeekIndex must be a valid index into weeksList or get throws. With three weeks
        // and index 1, the label shows the middle week's range. The program offset arrives
        // separately from the index and is what the requests use.
        weeksTextView.setText(weeksList.get(currentWeekIndex).getDateFormatted());
        this.selectedOffset = programOffset;
        if (SharedPreferencesUtils.getUserIsTeacher(getBaseActivity())) {
            getPresenter().getTeacherTimetable(selectedOffset);
        } else {
            getPresenter().getStudentTimeTable(selectedOffset);
        }
    }

    @Override
    public void showWeekActivity(List<Week> weeks, int currentWeekOffset) {
        // The weeks list is cast to ArrayList for the parcelable extra, so the presenter must pass
        // an ArrayList. The current offset is sent along with it.
        startActivityForResult(
                new Intent(getBaseActivity(), TimetableWeeksActivity.class)
                        .putExtra(getBaseActivity().getResources().getString(R.string.bundle_timetable_offset), currentWeekOffset)
                        .putParcelableArrayListExtra(getBaseActivity().getResources().getString(R.string.bundle_timetable), (ArrayList<Week>) weeks),
                REQUEST_CODE_SELECTED_WEEK
        );
        // Runs right after the picker is started so its slide-up animation replaces the default
        // transition.
        getBaseActivity().overridePendingTransition(R.anim.animation_slide_up, R.anim.animation_zoom_out);

    }

    @Override
    public void showWeeksRangeUpdated(Week selectedWeek) {
        // Only the label changes here; loading the new week's timetable is left to the presenter.
        weeksTextView.setText(selectedWeek.getDateFormatted());
    }

    @Override
    public void disableNextWeekButton() {
        // Dimming to 30% opacity is the only change, so the button stays clickable and still
        // reaches the presenter.
        nextArrowImageView.setAlpha(0.3f);
    }

    @Override
    public void enableNextWeekButton() {
        nextArrowImageView.setAlpha(1.0f);
    }

    @Override
    public void disablePreviousWeekButton() {
        previousArrowImageView.setAlpha(0.3f);
    }

    @Override
    public void enablePreviousWeekButton() {
        previousArrowImageView.setAlpha(1.0f);
    }

    @Override
    public void onRefresh() {
        // The gesture's spinner is stopped at once, and the presenter reloads with the role read
        // now; showLoading turns the spinner back on.
        swipeRefreshLayout.setRefreshing(false);
        getPresenter().refreshTimetable(SharedPreferencesUtils.getUserIsTeacher(getBaseActivity()));
    }


    /*
     * Popup Dialog
     */

    @Override
    public void onSubjectedCancelledClicked(String teacherName) {
        initCancelledSubjectDialog(teacherName);
    }

    private void initCancelledSubjectDialog(String teacherName) {
        // Inflated with a null parent because the dialog supplies the container. The layout must
        // contain the title, message and confirmation button ids that are looked up below.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_pop_up_info, null);
        final MaterialDialog cancelledSubjectDialog = new MaterialDialog.Builder(getBaseActivity())
                .customView(dialogView, false)
                .canceledOnTouchOutside(true)
                .cancelable(true)
                .build();
        // A transparent window background lets the custom layout's own shape show. requireNonNull
        // throws if the built dialog has no window.
        Objects.requireNonNull(cancelledSubjectDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final AppCompatTextView titleTextView = dialogView.findViewById(R.id.titleTextView);
        titleTextView.setText(getString(R.string.cancelled_subject_dialog_title));
        // The string resource must take one format argument. A null teacherName is printed as "null".
        final String subText = String.format(getString(R.string.cancelled_subject_dialog_sub), teacherName);
        final AppCompatTextView cancelledSubjectMessage = dialogView.findViewById(R.id.messageTextView);
        cancelledSubjectMessage.setText(subText);
        final AppCompatButton confirmationButton = dialogView.findViewById(R.id.confirmationButton);
        // The button only closes the dialog. Tapping outside or pressing back also dismisses it,
        // as set on the builder.
        confirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelledSubjectDialog.dismiss();
            }
        });
        cancelledSubjectDialog.show();
    }
}
