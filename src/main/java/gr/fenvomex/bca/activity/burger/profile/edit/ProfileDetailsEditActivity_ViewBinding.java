/*
 * Connects each view field of ProfileDetailsEditActivity to a view found under a root view, and
 * later releases those references. The constructor looks up every id, assigns the result to the
 * activity's field, and attaches a debounced click listener to the save button that calls
 * onSaveButtonClicked. ButterKnife's lookup helpers throw when an id is absent or has the wrong
 * type. unbind nulls all those fields and detaches the listener, and it throws if called a second
 * time on the same object.
 */
package gr.fenvomex.bca.activity.burger.profile.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.ui.scrollView.OverNestedScrollView;

public class ProfileDetailsEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null and uses that null as the sign
   * that the bindings were already cleared.
   */
  private ProfileDetailsEditActivity target;

  /**
   * Keeps the save button as a plain View, so unbind can remove its listener after the activity's
   * saveButton field has been nulled.
   */
  private View saveButtonView;

  @UiThread
  public ProfileDetailsEditActivity_ViewBinding(ProfileDetailsEditActivity target) {
    // Searches the activity's decor view, which holds the layout set by setContentView, so this
    // must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileDetailsEditActivity_ViewBinding(final ProfileDetailsEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The string argument only names the field in the failure message; the id decides which view
    // is found. Field names and ids differ for the address fields, for example streetEditTextView
    // is bound from addressStreetEditTextView.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailEditTextView = Utils.findRequiredViewAsType(source, R.id.emailEditTextView, "field 'emailEditTextView'", AppCompatEditText.class);
    target.referenceEditTextView = Utils.findRequiredViewAsType(source, R.id.referenceEditTextView, "field 'referenceEditTextView'", AppCompatEditText.class);
    target.streetEditTextView = Utils.findRequiredViewAsType(source, R.id.addressStreetEditTextView, "field 'streetEditTextView'", AppCompatEditText.class);
    target.addressAreaEditTextView = Utils.findRequiredViewAsType(source, R.id.addressAreaEditTextView, "field 'addressAreaEditTextView'", AppCompatEditText.class);
    target.cityEditTextView = Utils.findRequiredViewAsType(source, R.id.addressCityEditTextView, "field 'cityEditTextView'", AppCompatEditText.class);
    target.countryEditTextView = Utils.findRequiredViewAsType(source, R.id.addressCountryEditTextView, "field 'countryEditTextView'", AppCompatEditText.class);
    target.postalCodeEditTextView = Utils.findRequiredViewAsType(source, R.id.addressPostalCodeEditTextView, "field 'postalCodeEditTextView'", AppCompatEditText.class);
    target.phoneEditTextView = Utils.findRequiredViewAsType(source, R.id.phoneEditTextView, "field 'phoneEditTextView'", AppCompatEditText.class);
    target.mobileEditTextView = Utils.findRequiredViewAsType(source, R.id.mobileEditTextView, "field 'mobileEditTextView'", AppCompatEditText.class);
    target.academicYearEditTextView = Utils.findRequiredViewAsType(source, R.id.academicYearEditTextView, "field 'academicYearEditTextView'", AppCompatEditText.class);
    target.courseEditTextView = Utils.findRequiredViewAsType(source, R.id.courseEditTextView, "field 'courseEditTextView'", AppCompatEditText.class);
    target.academicLevelEditTextView = Utils.findRequiredViewAsType(source, R.id.academicLevelEditTextView, "field 'academicLevelEditTextView'", AppCompatEditText.class);
    target.classEditTextView = Utils.findRequiredViewAsType(source, R.id.classEditTextView, "field 'classEditTextView'", AppCompatEditText.class);
    target.studentCourseTextView = Utils.findRequiredViewAsType(source, R.id.studentCourseTextView, "field 'studentCourseTextView'", AppCompatTextView.class);
    target.email2EditTextView = Utils.findRequiredViewAsType(source, R.id.email2EditTextView, "field 'email2EditTextView'", AppCompatEditText.class);
    target.studentNameTextView = Utils.findRequiredViewAsType(source, R.id.studentNameTextView, "field 'studentNameTextView'", AppCompatTextView.class);
    target.expertiseEditText = Utils.findRequiredViewAsType(source, R.id.expertiseEditText, "field 'expertiseEditText'", AppCompatEditText.class);
    // Looked up once as a plain View because it serves both the field cast below and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", AppCompatButton.class);
    saveButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run, so a
    // quick double tap reaches onSaveButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    target.registrationDetailsLinearLayout = Utils.findRequiredViewAsType(source, R.id.registrationDetailsLinearLayout, "field 'registrationDetailsLinearLayout'", LinearLayout.class);
    target.genderImageView = Utils.findRequiredViewAsType(source, R.id.genderImageView, "field 'genderImageView'", AppCompatImageView.class);
    // These three are kept as plain View because the activity only changes their visibility.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.dataCoordinatorLayout = Utils.findRequiredView(source, R.id.dataCoordinatorLayout, "field 'dataCoordinatorLayout'");
    target.streetTextInputLayout = Utils.findRequiredViewAsType(source, R.id.streetTextInputLayout, "field 'streetTextInputLayout'", TextInputLayout.class);
    target.cityTextInputLayout = Utils.findRequiredViewAsType(source, R.id.cityTextInputLayout, "field 'cityTextInputLayout'", TextInputLayout.class);
    target.mobileTextInputLayout = Utils.findRequiredViewAsType(source, R.id.mobileTextInputLayout, "field 'mobileTextInputLayout'", TextInputLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", OverNestedScrollView.class);
    target.countryTextInputLayout = Utils.findRequiredViewAsType(source, R.id.countryTextInputLayout, "field 'countryTextInputLayout'", TextInputLayout.class);
    target.postalCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.postalCodeTextInputLayout, "field 'postalCodeTextInputLayout'", TextInputLayout.class);
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.areaTextInputLayout = Utils.findRequiredViewAsType(source, R.id.areaTextInputLayout, "field 'areaTextInputLayout'", TextInputLayout.class);
    target.email2InputLayout = Utils.findRequiredViewAsType(source, R.id.email2InputLayout, "field 'email2InputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileDetailsEditActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the activity.
    this.target = null;

    // After this, the activity's view fields are null, which is the state postUpdate's null guard
    // returns early on.
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.emailEditTextView = null;
    target.referenceEditTextView = null;
    target.streetEditTextView = null;
    target.addressAreaEditTextView = null;
    target.cityEditTextView = null;
    target.countryEditTextView = null;
    target.postalCodeEditTextView = null;
    target.phoneEditTextView = null;
    target.mobileEditTextView = null;
    target.academicYearEditTextView = null;
    target.courseEditTextView = null;
    target.academicLevelEditTextView = null;
    target.classEditTextView = null;
    target.studentCourseTextView = null;
    target.email2EditTextView = null;
    target.studentNameTextView = null;
    target.expertiseEditText = null;
    target.saveButton = null;
    target.registrationDetailsLinearLayout = null;
    target.genderImageView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.dataCoordinatorLayout = null;
    target.streetTextInputLayout = null;
    target.cityTextInputLayout = null;
    target.mobileTextInputLayout = null;
    target.nestedScrollView = null;
    target.countryTextInputLayout = null;
    target.postalCodeTextInputLayout = null;
    target.phoneTextInputLayout = null;
    target.areaTextInputLayout = null;
    target.email2InputLayout = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // target.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
