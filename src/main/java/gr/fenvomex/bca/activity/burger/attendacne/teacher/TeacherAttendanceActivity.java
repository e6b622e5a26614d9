package gr.fenvomex.bca.activity.burger.attendacne.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.fragment.burger.attendance.TeacherAttendanceFragment;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

/**
 * This is a class deriving from {@link BaseActivity}.
 * It is the Activity that is responsible for displaying and providing functionality for the attendance of a
 * certain class by a teacher for a certain course.
 */

public class TeacherAttendanceActivity extends BaseActivity {

    /**
     * Extra key shared by startTeacherAttendanceActivity and getPassData. Both sides must use the
     * same key, or the lesson arrives as null.
     */
    private static final String LESSON_ARG = "LESSON_ARG";

    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.subjectTextView)
    AppCompatTextView subjectTextView;
    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;
    @Nullable
    private TeacherAttendancePagerAdapter viewPagerAdapter;
    @Nullable
    private Response lesson;

    /**
     * Uses the same slide-out animation as the system back key, so both exits look alike.
     */
    @OnClick(R.id.backImageView)
    void onBackPressButton() {
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_teacher);

        // Binding must follow setContentView because views are looked up in the inflated layout.
        // Otherwise initLayout would touch null fields.
        ButterKnife.bind(this);

        // Must run before initLayout, which reads lesson for the subject text and the pager
        // adapter.
        getPassData();

        initLayout();
    }

    /**
     * Leaves lesson null when there is no Intent or no extra. initLayout then skips the subject
     * text.
     */
    private void getPassData() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        lesson = intent.getParcelableExtra(LESSON_ARG);
    }

    @Override
    public void initLayout() {
        if (lesson != null) {
            subjectTextView.setText(lesson.getName());
        }

        backImageView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setVisibility(View.VISIBLE);

        titleToolbarTextView.setText(getResources().getString(R.string.teacher_attendance));

        // Three hour titles give three tabs, since getCount returns the array length. Tab position
        // 0 shows the first hour.
        viewPagerAdapter = new TeacherAttendancePagerAdapter(getSupportFragmentManager(), lesson, new String[]{getString(R.string.teacher_attendance_hour_1), getString(R.string.teacher_attendance_hour_2), getString(R.string.teacher_attendance_hour_3)});
        viewPager.setAdapter(viewPagerAdapter);
        // Tabs take their labels from getPageTitle, so the adapter must be set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    /**
     * This is a static method to start this Activity from any Activity using an animation. You need to provide the
     * Activity you are coming from and the {@link Response} object of the lesson to
     * display and provide attendance for.
     *
     * @param activity {@link Activity} the Activity you are coming from.
     * @param lesson   {@link Response} object with the lesson data.
     */
    public static void startTeacherAttendanceActivity(@NonNull final Activity activity, @NonNull final Response lesson) {
        final Intent intent = new Intent(activity, TeacherAttendanceActivity.class);

        final Bundle extras = new Bundle();
        extras.putParcelable(LESSON_ARG, lesson);

        intent.putExtras(extras);

        activity.startActivity(intent);
        // The incoming slide is the mirror of the one closeActivity plays on the way out.
        activity.overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    /**
     * This class extends {@link FragmentStatePagerAdapter} and it's used to pass down the arguments to the each Hour's
     * {@link TeacherAttendanceFragment}.
     */
    private class TeacherAttendancePagerAdapter extends FragmentStatePagerAdapter {

        @NonNull
        private final String[] hours;
        @NonNull
        private final Response lesson;

        TeacherAttendancePagerAdapter(final FragmentManager fm, @NonNull final Response lesson, @NonNull final String[] hours) {
            super(fm);

            this.hours = hours;
            this.lesson = lesson;

        }

        /**
         * This method returns an instance of the {@link TeacherAttendanceFragment} for each hour, using
         * the provided data.
         *
         * @param position {@link Integer} the position of the fragment. This is used to set the hour to each one of the fragments.
         * @return {@link Fragment} the fragment to display.
         */
        @Override
        public Fragment getItem(final int position) {
            // Hours are 1-based: position 0 becomes hour 1 and position 2 becomes hour 3.
            return TeacherAttendanceFragment.newInstance(position + 1, lesson);
        }

        @Override
        public int getCount() {
            return hours.length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Only three titles exist. Any later position gets an empty label instead of an index
            // outside the array.
            if (position > 2) {
                return "";
            }


            return hours[position];
        }
    }
}
