package gr.fenvomex.bca.activity.timetable;

import android.content.Intent;
import android.os.Bundle;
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
import gr.fenvomex.bca.adapter.timetable.weeks.TimetableWeeksRecyclerViewAdapter;
import gr.fenvomex.bca.callbacks.timetable.week.TimetableWeekCallback;
import gr.fenvomex.bca.mvp.presenter.timetable.weeks.TimetableWeeksPresenter;
import gr.fenvomex.bca.mvp.view.timetable.weeks.TimetableWeeksView;
import gr.fenvomex.bca.network.response.timeTable.weeks.Week;

import java.util.List;

/**
 * Week picker opened by the timetable page. It lists the weeks it is started with (sectioned by
 * month, the selected offset marked) and returns the tapped week under
 * bundle_timetable_selected_week with RESULT_OK.
 */
public class TimetableWeeksActivity extends BaseActivity<TimetableWeeksPresenter> implements TimetableWeeksView, TimetableWeekCallback {

    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;

    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;

    @BindView(R.id.weeksRecyclerView)
    RecyclerView weeksRecyclerView;

    /**
     * Null when the page never loaded its weeks; the list then stays empty.
     */
    private List<Week> weekList;
    private int selectedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_weeks);
        getPassData();
        ButterKnife.bind(this);
        setPresenter(new TimetableWeeksPresenter(this));
        initLayout();
    }

    @Override
    public void initLayout() {
        backImageView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setText(getString(R.string.timetable_weeks_title));

        weeksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getPresenter().getContent();
    }

    @Override
    public void showContent() {
        weeksRecyclerView.setAdapter(new TimetableWeeksRecyclerViewAdapter(this, weekList, this, selectedOffset));
    }

    @Override
    public void onSelectedWeekClicked(Week week) {
        Intent data = new Intent();
        data.putExtra(getString(R.string.bundle_timetable_selected_week), week);
        setResult(RESULT_OK, data);
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Closing without a pick leaves the result cancelled, so the page keeps its week.
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    private void getPassData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An offset, not a list position: the adapter marks the week with this offset.
            selectedOffset = extras.getInt(getString(R.string.bundle_timetable_offset));
            weekList = extras.getParcelableArrayList(getString(R.string.bundle_timetable));
        }
    }
}
