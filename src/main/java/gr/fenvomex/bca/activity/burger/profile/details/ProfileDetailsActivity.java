/*
 * Displays a user's profile and, when present, their registration details, and opens an edit
 * screen whose result updates the display. ProfileDetailsPresenter loads the data from onCreate
 * and calls back into showLoading, showEmpty, showUserDetails, showStudentDetails or
 * hideStudentDetails. The last three all go through showData first, so the content and the edit
 * button become visible whenever data arrives. The edit button hands off to the presenter, which
 * calls openEditActivity. On a successful return, the updated user is passed back to the presenter
 * to be shown again.
 */
package gr.fenvomex.bca.activity.burger.profile.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.activity.burger.profile.edit.ProfileDetailsEditActivity;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.mvp.presenter.burger.profile.details.ProfileDetailsPresenter;
import gr.fenvomex.bca.mvp.view.burger.profile.details.ProfileDetailsView;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.pair.KeyValuePair;
import gr.fenvomex.bca.network.response.user.details.registration.Registration;

public class ProfileDetailsActivity extends BaseActivity<ProfileDetailsPresenter> implements ProfileDetailsView {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.genderImageView)
    AppCompatImageView genderImageView;
    @BindView(R.id.studentNameTextView)
    AppCompatTextView studentNameTextView;
    @BindView(R.id.studentCourseTextView)
    AppCompatTextView studentCourseTextView;
    @BindView(R.id.emailValueTextView)
    AppCompatTextView emailValueTextView;
    @BindView(R.id.email2ValueTextView)
    AppCompatTextView email2ValueTextView;
    @BindView(R.id.referenceNumberValueTextView)
    AppCompatTextView referenceNumberValueTextView;
    @BindView(R.id.addressStreetValueTextView)
    AppCompatTextView addressStreetValueTextView;
    @BindView(R.id.addressAreaValueTextView)
    AppCompatTextView addressAreaValueTextView;
    @BindView(R.id.addressCityValueTextView)
    AppCompatTextView addressCityValueTextView;
    @BindView(R.id.addressCountryValueTextView)
    AppCompatTextView addressCountryValueTextView;
    @BindView(R.id.addressPostalCodeValueTextView)
    AppCompatTextView addressPostalCodeValueTextView;
    @BindView(R.id.phoneValueTextView)
    AppCompatTextView phoneValueTextView;
    @BindView(R.id.mobileValueTextView)
    AppCompatTextView mobileValueTextView;
    @BindView(R.id.registrationDetailsLinearLayout)
    LinearLayout registrationDetailsLinearLayout;
    @BindView(R.id.academicYearValueTextView)
    AppCompatTextView academicYearValueTextView;
    @BindView(R.id.courseValueTextView)
    AppCompatTextView courseValueTextView;
    @BindView(R.id.academicLevelValueTextView)
    AppCompatTextView academicLevelValueTextView;
    @BindView(R.id.classValueTextView)
    AppCompatTextView classValueTextView;
    @BindView(R.id.expertiseValueTextView)
    AppCompatTextView expertiseValueTextView;
    /**
     * These three views form the screen's states: showData, showLoading and showEmpty each make
     * exactly one of them visible. Of the three, only showData shows the edit button.
     */
    @BindView(R.id.dataCoordinatorLayout)
    View dataCoordinatorLayout;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.editButton)
    FloatingActionButton editButton;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**************************************************************
     * ButterKnife Listeners
     **************************************************************/
    @OnClick(R.id.editButton)
    void onEditButtonClicked() {
        // The presenter decides how to start editing, and ends up calling openEditActivity with
        // the user.
        getPresenter().handleEditButton();
    }

    /**************************************************************
     * Activity LifeCycle
     **************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        setPresenter(new ProfileDetailsPresenter(this));
        // Binding follows setContentView and precedes getProfileDetails, because the presenter's
        // callbacks write to the bound views.
        ButterKnife.bind(this);

        getPresenter().getProfileDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, including a return from the edit screen.
        BcaApplication bcaApplication = (BcaApplication) getApplication();
        //Log Firebase Analytics
        bcaApplication.firebaseAnalyticsTrackName(this, getString(R.string.screen_name_profile));
    }

    /**************************************************************
     * Base Activity Implementation
     **************************************************************/
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow reuses the back handling, so both close with the same slide
        // animation; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    /**************************************************************
     * ProfileDetailsView Implementation
     **************************************************************/
    @Override
    public void showData() {
        // The toolbar is set up here instead of in onCreate, so it is configured with the
        // back-arrow icon each time data is shown.
        initToolbar(toolbar, true, R.mipmap.ic_arrow_back_black);
        dataCoordinatorLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        editButton.setVisibility(View.GONE);
        dataCoordinatorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        editButton.setVisibility(View.GONE);
        dataCoordinatorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserDetails(User user) {
        showData();

        // Any user not reported as female gets the male icon.
        if (user.isFemale()) {
            genderImageView.setImageResource(R.mipmap.ic_profile_female);
        } else {
            genderImageView.setImageResource(R.mipmap.ic_profile_male);
        }
        // Each value falls back to the dash string when null or empty, so a missing second email
        // or phone still fills its row.
        bindUserDataToUserTextView(user.getFullName(), studentNameTextView);
        bindUserDataToUserTextView(user.getEmail(), emailValueTextView);
        bindUserDataToUserTextView(user.getEmail2(), email2ValueTextView);
        bindUserDataToUserTextView(user.getReferenceNumber(), referenceNumberValueTextView);
        bindUserDataToUserTextView(user.getAddress(), addressStreetValueTextView);
        bindUserDataToUserTextView(user.getProvince(), addressAreaValueTextView);
        bindUserDataToUserTextView(user.getCity(), addressCityValueTextView);
        bindUserDataToUserTextView(user.getCountry(), addressCountryValueTextView);
        bindUserDataToUserTextView(user.getZipCode(), addressPostalCodeValueTextView);
        bindUserDataToUserTextView(user.getPhone(), phoneValueTextView);
        bindUserDataToUserTextView(user.getMobilePhone(), mobileValueTextView);
    }

    @Override
    public void showStudentDetails(Registration registration) {
        showData();
        // The registration block is shown only here; hideStudentDetails hides it again.
        registrationDetailsLinearLayout.setVisibility(View.VISIBLE);

        // The course name fills both the header line under the student's name and the course row
        // below.
        bindKeyValuePairDataToUserTextView(registration.getCourse(), studentCourseTextView);
        bindKeyValuePairDataToUserTextView(registration.getAcademicYear(), academicYearValueTextView);
        bindKeyValuePairDataToUserTextView(registration.getCourse(), courseValueTextView);
        bindKeyValuePairDataToUserTextView(registration.getLevel(), academicLevelValueTextView);
        bindKeyValuePairDataToUserTextView(registration.getGroup(), classValueTextView);
        bindKeyValuePairDataToUserTextView(null, expertiseValueTextView);
    }

    @Override
    public void hideStudentDetails() {
        showData();
        registrationDetailsLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void openEditActivity(User user) {
        Intent editIntent = new Intent(this, ProfileDetailsEditActivity.class);
        // The user travels to the edit screen under the bundle_edit_activity key; the request code
        // routes the result back to onActivityResult.
        editIntent.putExtra(getResources().getString(R.string.bundle_edit_activity), user);
        startActivityForResult(editIntent, ProfileDetailsEditActivity.REQUEST_CODE_PROFILE_EDIT);
        overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the displayed profile unchanged.
        if (resultCode == RESULT_OK) {
            // The updated user is read from the bundle_profile_edit_user key and goes through the
            // presenter instead of being drawn directly. The view then scrolls to the top so the
            // refreshed header is in view.
            User updatedUser = data.getParcelableExtra(getResources().getString(R.string.bundle_profile_edit_user));
            getPresenter().showUser(updatedUser);
            nestedScrollView.fullScroll(View.FOCUS_UP);
        }
    }

    /**************************************************************
     * Private Methods
     **************************************************************/
    private void bindUserDataToUserTextView(String dataValue, AppCompatTextView textView) {
        // TextUtils.isEmpty treats null and "" alike, so both show the dash string.
        if (!TextUtils.isEmpty(dataValue)) {
            textView.setText(dataValue);
        } else {
            textView.setText(getString(R.string.global_character_dash));
        }
    }

    /**
     * A pair is shown by its name only; a null pair and a pair with an empty name both show the
     * dash string.
     */
    private void bindKeyValuePairDataToUserTextView(KeyValuePair dataValue, AppCompatTextView textView) {
        if (dataValue == null || TextUtils.isEmpty(dataValue.getName())) {
            textView.setText(getString(R.string.global_character_dash));
        } else {
            textView.setText(dataValue.getName());
        }
    }
}
