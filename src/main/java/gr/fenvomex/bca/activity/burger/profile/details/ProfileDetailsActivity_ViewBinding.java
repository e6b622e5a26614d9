/*
 * Connects each annotated field of ProfileDetailsActivity to its view under a root view, routes
 * edit-button taps to onEditButtonClicked, and undoes all of it in unbind. The binding holds the
 * activity and the edit button's view from construction until unbind. After that, neither is
 * referenced here, and any further unbind call fails.
 */
package gr.fenvomex.bca.activity.burger.profile.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class ProfileDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private ProfileDetailsActivity target;

    /**
     * The edit button is held as a plain View so its click listener can be removed in unbind after
     * the activity's field has been cleared.
     */
    private View editButtonView;

    @UiThread
    public ProfileDetailsActivity_ViewBinding(ProfileDetailsActivity target) {
        // Uses the decor view as the search root, so this must run after setContentView, as in the
        // activity's onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileDetailsActivity_ViewBinding(final ProfileDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup here is required: a missing id, or a view that is not of the stated class,
        // throws an exception whose message names the field. The layout ids and field types must
        // therefore stay in step with the activity.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.genderImageView = Utils.findRequiredViewAsType(source, R.id.genderImageView, "field 'genderImageView'", AppCompatImageView.class);
        target.studentNameTextView = Utils.findRequiredViewAsType(source, R.id.studentNameTextView, "field 'studentNameTextView'", AppCompatTextView.class);
        target.studentCourseTextView = Utils.findRequiredViewAsType(source, R.id.studentCourseTextView, "field 'studentCourseTextView'", AppCompatTextView.class);
        target.emailValueTextView = Utils.findRequiredViewAsType(source, R.id.emailValueTextView, "field 'emailValueTextView'", AppCompatTextView.class);
        target.email2ValueTextView = Utils.findRequiredViewAsType(source, R.id.email2ValueTextView, "field 'email2ValueTextView'", AppCompatTextView.class);
        target.referenceNumberValueTextView = Utils.findRequiredViewAsType(source, R.id.referenceNumberValueTextView, "field 'referenceNumberValueTextView'", AppCompatTextView.class);
        target.addressStreetValueTextView = Utils.findRequiredViewAsType(source, R.id.addressStreetValueTextView, "field 'addressStreetValueTextView'", AppCompatTextView.class);
        target.addressAreaValueTextView = Utils.findRequiredViewAsType(source, R.id.addressAreaValueTextView, "field 'addressAreaValueTextView'", AppCompatTextView.class);
        target.addressCityValueTextView = Utils.findRequiredViewAsType(source, R.id.addressCityValueTextView, "field 'addressCityValueTextView'", AppCompatTextView.class);
        target.addressCountryValueTextView = Utils.findRequiredViewAsType(source, R.id.addressCountryValueTextView, "field 'addressCountryValueTextView'", AppCompatTextView.class);
        target.addressPostalCodeValueTextView = Utils.findRequiredViewAsType(source, R.id.addressPostalCodeValueTextView, "field 'addressPostalCodeValueTextView'", AppCompatTextView.class);
        target.phoneValueTextView = Utils.findRequiredViewAsType(source, R.id.phoneValueTextView, "field 'phoneValueTextView'", AppCompatTextView.class);
        target.mobileValueTextView = Utils.findRequiredViewAsType(source, R.id.mobileValueTextView, "field 'mobileValueTextView'", AppCompatTextView.class);
        target.registrationDetailsLinearLayout = Utils.findRequiredViewAsType(source, R.id.registrationDetailsLinearLayout, "field 'registrationDetailsLinearLayout'", LinearLayout.class);
        target.academicYearValueTextView = Utils.findRequiredViewAsType(source, R.id.academicYearValueTextView, "field 'academicYearValueTextView'", AppCompatTextView.class);
        target.courseValueTextView = Utils.findRequiredViewAsType(source, R.id.courseValueTextView, "field 'courseValueTextView'", AppCompatTextView.class);
        target.academicLevelValueTextView = Utils.findRequiredViewAsType(source, R.id.academicLevelValueTextView, "field 'academicLevelValueTextView'", AppCompatTextView.class);
        target.classValueTextView = Utils.findRequiredViewAsType(source, R.id.classValueTextView, "field 'classValueTextView'", AppCompatTextView.class);
        target.expertiseValueTextView = Utils.findRequiredViewAsType(source, R.id.expertiseValueTextView, "field 'expertiseValueTextView'", AppCompatTextView.class);
        // These three are bound as plain View, so the layout may use any view type for them.
        target.dataCoordinatorLayout = Utils.findRequiredView(source, R.id.dataCoordinatorLayout, "field 'dataCoordinatorLayout'");
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        // The edit button is looked up once and serves both the field, after a cast to
        // FloatingActionButton, and the click listener; the error message names both uses.
        view = Utils.findRequiredView(source, R.id.editButton, "field 'editButton' and method 'onEditButtonClicked'");
        target.editButton = Utils.castView(view, R.id.editButton, "field 'editButton'", FloatingActionButton.class);
        editButtonView = view;
        // The debouncing listener drops clicks in quick succession, so a double tap starts the
        // edit flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditButtonClicked();
            }
        });
        // The scroll view is bound last; onActivityResult uses it to scroll back to the top after
        // an edit.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileDetailsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, so activity code must not touch these views after
        // unbind.
        target.appBarLayout = null;
        target.collapsingToolbar = null;
        target.toolbar = null;
        target.genderImageView = null;
        target.studentNameTextView = null;
        target.studentCourseTextView = null;
        target.emailValueTextView = null;
        target.email2ValueTextView = null;
        target.referenceNumberValueTextView = null;
        target.addressStreetValueTextView = null;
        target.addressAreaValueTextView = null;
        target.addressCityValueTextView = null;
        target.addressCountryValueTextView = null;
        target.addressPostalCodeValueTextView = null;
        target.phoneValueTextView = null;
        target.mobileValueTextView = null;
        target.registrationDetailsLinearLayout = null;
        target.academicYearValueTextView = null;
        target.courseValueTextView = null;
        target.academicLevelValueTextView = null;
        target.classValueTextView = null;
        target.expertiseValueTextView = null;
        target.dataCoordinatorLayout = null;
        target.loadingView = null;
        target.emptyView = null;
        target.editButton = null;
        target.nestedScrollView = null;

        // Detaching the listener stops the button from calling back into the activity after
        // unbinding.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
    }
}
