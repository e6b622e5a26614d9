/*
 * Shows the timetable screen: a toolbar title, a loading view, and a pager that holds either one
 * semester timetable page or, during an exam period, that page plus an exams page with tabs. After
 * the views are bound, the presenter is asked whether exams are running. Its answer arrives in
 * onIsExamsPeriodSuccess, which builds the tabs and the adapter and hides the loading view. The
 * nested adapter's page count and titles follow that same flag.
 */
package gr.fenvomex.bca.fragment.timetable;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.mvp.presenter.timetable.TimetableViewPagerPresenter;
import gr.fenvomex.bca.mvp.view.timetable.TimetableViewPagerView;

import java.lang.ref.WeakReference;

public class SemesterAndExamsTimetableFragment extends BaseFragment<TimetableViewPagerPresenter> implements TimetableViewPagerView {

    /**
     * Filled by the ButterKnife binding in onViewCreated and set back to null by unbind in
     * onDestroyView, so these view fields are usable only between those two calls.
     */
    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;

    @BindView(R.id.timetableViewPager)
    ViewPager timetableViewPager;

    @BindView(R.id.timetableTabLayout)
    TabLayout timetableTabLayout;

    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Null until the first onViewCreated; kept so onDestroyView can release the bound view fields.
     */
    @Nullable
    Unbinder unbinder;

    @NonNull
    public static SemesterAndExamsTimetableFragment newInstance() {
        // No arguments are put in the bundle; the fragment reads none.
        final Bundle args = new Bundle();
        final SemesterAndExamsTimetableFragment fragment = new SemesterAndExamsTimetableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, not with the view, and gets this fragment as its
        // view so it can call back onIsExamsPeriodSuccess and the loading methods.
        setPresenter(new TimetableViewPagerPresenter(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable_view_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: initLayout and the presenter's callbacks all touch the bound
        // views, which are null before this line.
        unbinder = ButterKnife.bind(this, view);
        initLayout();
        // Starts the exam-period check; the pager has no adapter until onIsExamsPeriodSuccess
        // runs.
        getPresenter().isExamsPeriod();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped if onViewCreated never ran for this view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onIsExamsPeriodSuccess(boolean isExamsPeriod) {
        // Example: with isExamsPeriod true the tab layout is made visible and the adapter reports
        // two pages; with false the tab layout is left as inflated and only the semester page
        // exists.
        initViewPagerTabs(isExamsPeriod);
        initViewPager(isExamsPeriod);
        hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        // Hides the loading view in addition to whatever the base class does when data is shown.
        hideLoading();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void initLayout() {
        initToolbar();
    }

    private void initToolbar() {
        titleToolbarTextView.setVisibility(View.VISIBLE);
        // Reads the string through the base activity's resources, so the fragment must be attached
        // to an activity at this point.
        titleToolbarTextView.setText(getBaseActivity().getResources().getString(R.string.program_title));
    }

    private void initViewPager(boolean isExamsPeriod) {
        final TimetableViewPagerAdapter timetableViewPagerAdapter =
                new TimetableViewPagerAdapter(getChildFragmentManager(), isExamsPeriod, getContext());
        timetableViewPager.setAdapter(timetableViewPagerAdapter);
    }

    private void initViewPagerTabs(boolean isExamsPeriod) {
        // There is no else branch: outside an exam period the tab layout keeps the visibility set
        // in the layout.
        if (isExamsPeriod) {
            timetableTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the exam-period flag into one or two pages: position 0 is the semester timetable and
     * position 1 the exams timetable.
     */
    private static class TimetableViewPagerAdapter extends FragmentPagerAdapter {

        private static final int TAB_TIMETABLE = 0;
        private static final int TAB_EXAMS = 1;

        private final boolean isExamsPeriod;

        @NonNull
        private final WeakReference<Context> contextWeakReference;

        TimetableViewPagerAdapter(final FragmentManager fm, boolean isExamsPeriod,
                                  @Nullable Context context) {
            super(fm);
            this.isExamsPeriod = isExamsPeriod;
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_TIMETABLE:
                    return new SemesterTimetableFragment();
                case TAB_EXAMS:
                    return new ExamsTimetableFragment();
                // An unexpected position falls back to the semester page instead of returning
                // null.
                default:
                    return new SemesterTimetableFragment();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // If the reference is queued for clearing or the context is gone, the base class title
            // is used instead of a string resource.
            if (contextWeakReference.isEnqueued()) {
                return super.getPageTitle(position);
            }
            final Context context = contextWeakReference.get();
            if (context == null) {
                return super.getPageTitle(position);
            }
            switch (position) {
                case TAB_TIMETABLE:
                    return context.getString(R.string.program_title_timetable);
                case TAB_EXAMS:
                    return context.getString(R.string.program_title_exams);
                default:
                    return super.getPageTitle(position);
            }
        }

        @Override
        public int getCount() {
            // Two pages only when exams are running, which is also the only case where position 1
            // is reachable.
            return isExamsPeriod ? 2 : 1;
        }
    }
}
