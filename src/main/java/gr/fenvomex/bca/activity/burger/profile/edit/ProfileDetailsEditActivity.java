/*
 * Shows a user's profile and registration details in editable fields and sends the edited contact
 * and address values to a presenter. onCreate reads a User from the launching Intent's extras and
 * creates the presenter with this activity as its view. initLayout then passes that user to the
 * presenter, and the ProfileDetailsEditView methods below let the presenter switch between
 * loading, empty and data states, fill the fields and mark invalid ones. Missing values are shown
 * as a dash string, which postUpdate turns back into empty strings before calling the presenter. A
 * confirmation dialog returns the updated User to the caller with RESULT_OK and finishes.
 */
package gr.fenvomex.bca.activity.burger.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.mvp.presenter.burger.profile.edit.ProfileDetailsEditPresenter;
import gr.fenvomex.bca.mvp.view.burger.profile.edit.ProfileDetailsEditView;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.pair.KeyValuePair;
import gr.fenvomex.bca.network.response.user.details.registration.Registration;
import gr.fenvomex.bca.ui.scrollView.OverNestedScrollView;

import java.util.Objects;

public class ProfileDetailsEditActivity extends BaseActivity<ProfileDetailsEditPresenter> implements ProfileDetailsEditView {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.streetTextInputLayout)
    TextInputLayout streetTextInputLayout;
    @BindView(R.id.cityTextInputLayout)
    TextInputLayout cityTextInputLayout;
    @BindView(R.id.mobileTextInputLayout)
    TextInputLayout mobileTextInputLayout;
    @BindView(R.id.nestedScrollView)
    OverNestedScrollView nestedScrollView;
    @BindView(R.id.areaTextInputLayout)
    TextInputLayout areaTextInputLayout;
    @BindView(R.id.countryTextInputLayout)
    TextInputLayout countryTextInputLayout;
    @BindView(R.id.postalCodeTextInputLayout)
    TextInputLayout postalCodeTextInputLayout;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout phoneTextInputLayout;
    @BindView(R.id.emailEditTextView)
    AppCompatEditText emailEditTextView;
    @BindView(R.id.email2InputLayout)
    TextInputLayout email2InputLayout;
    @BindView(R.id.referenceEditTextView)
    AppCompatEditText referenceEditTextView;
    @BindView(R.id.addressStreetEditTextView)
    AppCompatEditText streetEditTextView;
    @BindView(R.id.addressCityEditTextView)
    AppCompatEditText cityEditTextView;
    @BindView(R.id.addressAreaEditTextView)
    AppCompatEditText addressAreaEditTextView;
    @BindView(R.id.addressCountryEditTextView)
    AppCompatEditText countryEditTextView;
    @BindView(R.id.addressPostalCodeEditTextView)
    AppCompatEditText postalCodeEditTextView;
    @BindView(R.id.phoneEditTextView)
    AppCompatEditText phoneEditTextView;
    @BindView(R.id.mobileEditTextView)
    AppCompatEditText mobileEditTextView;
    @BindView(R.id.saveButton)
    AppCompatButton saveButton;
    @BindView(R.id.academicYearEditTextView)
    AppCompatEditText academicYearEditTextView;
    @BindView(R.id.courseEditTextView)
    AppCompatEditText courseEditTextView;
    @BindView(R.id.academicLevelEditTextView)
    AppCompatEditText academicLevelEditTextView;
    @BindView(R.id.classEditTextView)
    AppCompatEditText classEditTextView;
    @BindView(R.id.email2EditTextView)
    AppCompatEditText email2EditTextView;
    @BindView(R.id.studentCourseTextView)
    AppCompatTextView studentCourseTextView;
    @BindView(R.id.expertiseEditText)
    AppCompatEditText expertiseEditText;
    @BindView(R.id.studentNameTextView)
    AppCompatTextView studentNameTextView;
    @BindView(R.id.genderImageView)
    AppCompatImageView genderImageView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.dataCoordinatorLayout)
    View dataCoordinatorLayout;
    @BindView(R.id.registrationDetailsLinearLayout)
    LinearLayout registrationDetailsLinearLayout;

    /**
     * The User taken from the launching Intent. It stays null when the Intent carries no extras,
     * and it is passed as is to the presenter in initLayout.
     */
    private User user;

    public static final int REQUEST_CODE_PROFILE_EDIT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details_edit);
        // Views must be bound before initLayout touches them. getPassData must run before
        // initLayout because getContent reads the user field, and setPresenter must come before
        // initLayout's getPresenter call.
        ButterKnife.bind(this);
        getPassData();
        setPresenter(new ProfileDetailsEditPresenter(this));
        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BcaApplication bcaApplication = (BcaApplication) getApplication();
        // Reports this screen to analytics each time the activity becomes visible, not only when
        // it is first created.
        bcaApplication.firebaseAnalyticsTrackName(this, getString(R.string.screen_name_edit_profile));
    }

    @Override
    public void initLayout() {
        // These eight fields get a watcher that clears their error on typing.
        initToolbar(toolbar, true, R.mipmap.ic_arrow_back_black);
        // Hands over the user read in onCreate, which may be null.
        getPresenter().getContent(user);
        bindViewError(streetEditTextView, streetTextInputLayout);
        bindViewError(cityEditTextView, cityTextInputLayout);
        bindViewError(countryEditTextView, countryTextInputLayout);
        bindViewError(postalCodeEditTextView, postalCodeTextInputLayout);
        bindViewError(phoneEditTextView, phoneTextInputLayout);
        bindViewError(mobileEditTextView, mobileTextInputLayout);
        bindViewError(email2EditTextView, email2InputLayout);
        bindViewError(addressAreaEditTextView, areaTextInputLayout);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow reuses the back path, so both exits play the same slide animation.
        // Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void showData() {
        // Only the loading and empty overlays are toggled; none of these three state methods
        // changes dataCoordinatorLayout.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStudentDetails(Registration studentDetails) {
        // Each details callback calls showData first, so receiving data also ends the loading
        // state.
        showData();
        registrationDetailsLinearLayout.setVisibility(View.VISIBLE);
        // The header shows the course name, or the dash when the course or its name is missing.
        // The same course also fills courseEditTextView below.
        if (studentDetails.getCourse() != null && !TextUtils.isEmpty(studentDetails.getCourse().getName())) {
            studentCourseTextView.setText(studentDetails.getCourse().getName());
        } else {
            studentCourseTextView.setText(getString(R.string.global_character_dash));
        }
        bindKeyValuePairDataToUserTextView(studentDetails.getAcademicYear(), academicYearEditTextView);
        bindKeyValuePairDataToUserTextView(studentDetails.getCourse(), courseEditTextView);
        bindKeyValuePairDataToUserTextView(studentDetails.getLevel(), academicLevelEditTextView);
        bindKeyValuePairDataToUserTextView(studentDetails.getGroup(), classEditTextView);
        // No expertise data is bound, so this always shows the dash placeholder
        bindKeyValuePairDataToUserTextView(null, expertiseEditText);
    }

    @Override
    public void hideStudentDetails() {
        showData();
        // GONE removes the registration block from the layout, so its space collapses rather than
        // staying blank.
        registrationDetailsLinearLayout.setVisibility(View.GONE);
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

        if (user.getFullName() != null && !TextUtils.isEmpty(user.getFullName())) {
            studentNameTextView.setText(user.getFullName());
        } else {
            studentNameTextView.setText(getString(R.string.global_character_dash));
        }

        // Every field gets text here, including email and reference, which postUpdate does not
        // send. setText also fires the watchers added in bindViewError, so loading data clears any
        // error shown on the eight watched fields.
        bindUserDataToUserEditTextView(user.getEmail(), emailEditTextView);
        bindUserDataToUserEditTextView(user.getEmail2(), email2EditTextView);
        bindUserDataToUserEditTextView(user.getReferenceNumber(), referenceEditTextView);
        bindUserDataToUserEditTextView(user.getAddress(), streetEditTextView);
        bindUserDataToUserEditTextView(user.getProvince(), addressAreaEditTextView);
        bindUserDataToUserEditTextView(user.getCity(), cityEditTextView);
        bindUserDataToUserEditTextView(user.getCountry(), countryEditTextView);
        bindUserDataToUserEditTextView(user.getZipCode(), postalCodeEditTextView);
        bindUserDataToUserEditTextView(user.getPhone(), phoneEditTextView);
        bindUserDataToUserEditTextView(user.getMobilePhone(), mobileEditTextView);
    }

    @Override
    public void showDetailsUpdated(User user) {
        // The result is returned only when the user confirms this dialog, not at this point.
        initUpdateConfirmationDialog(user);
    }

    @Override
    public void showInvalidMobileNumber() {
        // Each showInvalid method scrolls toward its input layout and shows the same shared error
        // message. The watcher from bindViewError hides it again on the next change to that field.
        showTextError(mobileTextInputLayout);
    }

    @Override
    public void showInvalidStreet() {
        showTextError(streetTextInputLayout);
    }

    @Override
    public void showInvalidArea() {
        showTextError(areaTextInputLayout);
    }

    @Override
    public void showInvalidEmail2() {
        showTextError(email2InputLayout);
    }

    @Override
    public void showInvalidCountry() {
        showTextError(countryTextInputLayout);
    }

    @Override
    public void showInvalidPostalCode() {
        showTextError(postalCodeTextInputLayout);
    }

    @Override
    public void showInvalidCity() {
        showTextError(cityTextInputLayout);
    }

    @Override
    public void onBackPressed() {
        // The same closeActivity call and animation ids also serve the toolbar up arrow through
        // onSupportNavigateUp. This method sets no result itself.
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    /********************************************************************************************
     * Private Methods
     ********************************************************************************************/

    private void bindUserDataToUserEditTextView(String userData, AppCompatEditText appCompatEditText) {
        // Null and empty values both show the dash string as real field text. postUpdate reads
        // that placeholder back as empty in the address fields and email2.
        if (!TextUtils.isEmpty(userData)) {
            appCompatEditText.setText(userData);
        } else {
            appCompatEditText.setText(getString(R.string.global_character_dash));
        }
    }

    /**
     * Applies the same dash rule as the String version, keyed on the pair's name: a null pair or
     * an empty name shows the dash.
     */
    private void bindKeyValuePairDataToUserTextView(KeyValuePair keyValuePair, AppCompatEditText appCompatEditText) {
        if (keyValuePair != null && !TextUtils.isEmpty(keyValuePair.getName())) {
            appCompatEditText.setText(keyValuePair.getName());
        } else {
            appCompatEditText.setText(getString(R.string.global_character_dash));
        }
    }

    /**
     * Clicks arrive here through the debounced listener attached when the views are bound.
     */
    @OnClick(R.id.saveButton)
    void onSaveButtonClicked() {
        postUpdate();
    }

    private void getPassData() {
        // The extra key comes from a string resource, so the launcher must store the User under
        // the same string or user stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user = extras.getParcelable(getResources().getString(R.string.bundle_edit_activity));
        }
    }

    private void postUpdate() {

        // If any checked view or its text is null, the save is dropped silently, with no error
        // shown and no presenter call.
        if (mobileEditTextView == null || mobileEditTextView.getText() == null || cityEditTextView == null ||
                cityEditTextView.getText() == null || streetEditTextView == null ||
                addressAreaEditTextView.getText() == null || countryEditTextView == null || countryEditTextView.getText() == null ||
                postalCodeEditTextView == null || postalCodeEditTextView.getText() == null || phoneEditTextView == null ||
                phoneEditTextView.getText() == null) {
            return;
        }

        // Non-digits are stripped after trimming. For example, "+30 69-1234" becomes "30691234",
        // and input with no digits becomes an empty string.
        String mobilePhone = mobileEditTextView.getText().toString().trim().replaceAll("[^\\d]", "");
        String street = streetEditTextView.getText().toString().trim();
        String city = cityEditTextView.getText().toString().trim();
        String country = countryEditTextView.getText().toString().trim();
        String postalCode = postalCodeEditTextView.getText().toString().trim();
        String phone = phoneEditTextView.getText().toString().trim().replaceAll("[^\\d]", "");
        String province = addressAreaEditTextView.getText().toString().trim();
        // A field that holds only the dash placeholder counts as empty; hyphens inside an address
        // stay. The phone numbers lose the dash with every other non-digit.
        String email2 = email2EditTextView.getText().toString().trim();
        String dash = getString(R.string.global_character_dash);
        if (email2.equals(dash)) email2 = "";
        if (street.equals(dash)) street = "";
        if (city.equals(dash)) city = "";
        if (country.equals(dash)) country = "";
        if (postalCode.equals(dash)) postalCode = "";
        if (province.equals(dash)) province = "";
        // These are eight positional Strings, so the order here must match postUpdateInfo's
        // parameters; a swap still compiles but sends values into the wrong slots. The primary
        // email and the reference number are not sent.
        getPresenter().postUpdateInfo(email2, mobilePhone, street, city, country, postalCode, phone, province);
    }

    private void initUpdateConfirmationDialog(User user) {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_pop_up_info, null);
        // The dialog cannot be closed with back or by touching outside it, so the confirmation
        // button is the only way out, and the result is set before the activity finishes.
        final MaterialDialog updateDialog = new MaterialDialog.Builder(this).customView(dialogView, false).
                canceledOnTouchOutside(false).cancelable(false).build();
        // The transparent window background lets the custom layout's own background show.
        // requireNonNull throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatTextView updateTitle = dialogView.findViewById(R.id.titleTextView);
        AppCompatTextView updateMessage = dialogView.findViewById(R.id.messageTextView);
        AppCompatButton updateButton = dialogView.findViewById(R.id.confirmationButton);
        // INVISIBLE rather than GONE keeps the title's space in the dialog layout.
        updateTitle.setVisibility(View.INVISIBLE);
        updateMessage.setText(getString(R.string.personal_details_edit_confirmation));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                Intent returnIntent = new Intent();
                // The updated User passed into showDetailsUpdated is stored under the key from the
                // bundle_profile_edit_user string resource.
                returnIntent.putExtra(getResources().getString(R.string.bundle_profile_edit_user), user);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                // Called right after finish so the exit uses the same slide animation as
                // onBackPressed.
                overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            }
        });
        updateDialog.show();
    }

    private void showTextError(TextInputLayout textInputLayout ) {
        // getBottom is measured against the layout's direct parent, and that coordinate is used as
        // the vertical scroll offset.
        nestedScrollView.scrollTo(0, textInputLayout.getBottom());
        // Calling setError with a message turns the error display on again after bindViewError's
        // watcher has disabled it.
        textInputLayout.setError(getResources().getString(R.string.personal_details_edit_error_message));
    }

    private void bindViewError(AppCompatEditText appCompatEditText, final TextInputLayout textInputLayout) {
        appCompatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including programmatic setText, so an error disappears as
                // soon as its field's text changes.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });
    }

}
