/*
 * Base for the app's screens. It wraps the context for ViewPump, locks portrait orientation,
 * applies the saved language and calls BcaClient's API setup in onCreate. It routes dialogs,
 * permission requests and fragment back-stack handling through three delegates; each is created
 * and attached on first use and detached in onDestroy. Subclasses pass their presenter to
 * setPresenter, which onDestroy also detaches, and override showLoading, showData and showEmpty,
 * which do nothing here. Back presses go first to the fragment delegate, and the activity finishes
 * only when the delegate does not handle them.
 */
package gr.fenvomex.bca.activity.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.common.delegates.dialog.DialogDelegate;
import gr.fenvomex.bca.common.delegates.fragmentManager.FragmentManagerDelegate;
import gr.fenvomex.bca.common.delegates.permissions.PermissionDelegate;
import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.common.utils.locale.LocaleUtils;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.client.BcaClient;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

/**
 * Base Activity
 */
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, BaseView {
    /**
     * Created on the first dialog request by lazyInitDialogDelegate, so it stays null if no dialog
     * is ever shown, which is why onDestroy checks it.
     */
    private DialogDelegate dialogDelegate;
    @Nullable
    private FragmentManagerDelegate fragmentManagerDelegate;
    @Nullable
    private PermissionDelegate permissionDelegate;
    /**
     * Null until a subclass calls setPresenter; getPresenter returns it as is, so a subclass must
     * set it before any code that calls getPresenter.
     */
    private T presenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every view inflated by this activity then passes through ViewPump's inflation
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lock activity to PORTRAIT mode only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // apply the user's preferred language
        LocaleUtils.setPreferencesLanguage(this);

        // Both calls receive the application context rather than the activity and run again on
        // every activity creation.
        BcaClient.createApi(getApplicationContext());
        BcaClient.createOAuthApi(getApplicationContext());

        // Set the OnBackStackChangedListener(this), in order to be informed about back stack changes
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Delegates are only detached, not cleared; a later lazy-init call sees isAttached()
        // return false and attaches the same instance again.
        super.onDestroy();
        if (dialogDelegate != null) {
            dialogDelegate.detach();
        }
        if (permissionDelegate != null) {
            permissionDelegate.detach();
        }
        if (fragmentManagerDelegate != null) {
            fragmentManagerDelegate.detach();
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The delegate is ensured before forwarding because the result can arrive on an instance
        // whose field is still null, for example a recreated activity that never called
        // executeActionWithPermission.
        lazyInitPermissionDelegate();
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void executeActionWithPermission(final PermissionDelegate.PermissionAction permissionAction) {
        lazyInitPermissionDelegate();
        permissionDelegate.executeActionWithPermission(permissionAction);
    }

    /**
     * Called when the BackStack of the Activity is changed.
     * Triggers the current fragment's onResume() check when the stack changes.
     */
    @Override
    public void onBackStackChanged() {
        // Each back-stack change reattaches the delegate if needed before the resume check runs,
        // so the listener added in onCreate works before any other fragment call.
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.checkAndTriggerCurrentFragmentOnResume();
    }

    /**
     * Override onBackPressed() method in order to let the FragmentManager
     * handle going back before finishing the activity.
     */
    @Override
    public void onBackPressed() {
        lazyIniFragmentManagerDelegate();
        // check if fragment has something to handle for back pressed.
        if (fragmentManagerDelegate.goBack()) {
            // A true result means the delegate consumed the press, so the activity stays open.
            return;
        }
        // finish activity.
        transitionFinish();
    }


    @Override
    public void showNoInternetError() {
        // showData runs first so a subclass can end its loading state, such as stopping a refresh
        // spinner, before the dialog appears; showError skips this step.
        showData();
        showDialog(getString(R.string.global_error_network));
    }

    @Override
    public void showGenericError() {
        showData();
        showDialog(getString(R.string.global_error_generic));
    }

    @Override
    public void showError(String message) {
        showDialog(message);
    }

    @Override
    public boolean isAttached() {
        // Reports attached until finish() has been called; it does not check whether onDestroy has
        // already run.
        return !isFinishing();
    }

    @Nullable
    protected BaseFragment getCurrentBaseFragment() {
        lazyIniFragmentManagerDelegate();
        // Each fragment accessor attaches the delegate to the support FragmentManager on demand,
        // so none depends on an earlier back-stack event.
        return fragmentManagerDelegate.getCurrentBaseFragment();
    }

    @Nullable
    protected Fragment getFragmentByTag(@Nullable String tag) {
        lazyIniFragmentManagerDelegate();
        return fragmentManagerDelegate.getFragmentByTag(tag);
    }

    @NonNull
    protected List<Fragment> getAllFragments() {
        lazyIniFragmentManagerDelegate();
        return fragmentManagerDelegate.getAllFragments();
    }

    protected void removeFragment(Fragment fragment) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.removeFragment(fragment);
    }

    protected void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    protected T getPresenter() {
        return presenter;
    }

    /**
     * Hides the up arrow and disables the home button; a null toolbar leaves the action bar
     * unchanged, as in every overload.
     */
    protected void initToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * One flag drives both the up arrow and the home button; the app's back arrow becomes the up
     * indicator and the title and icon are hidden.
     */
    protected void initToolbar(Toolbar toolbar, boolean displayHomeAsUpEnabled) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            getSupportActionBar().setHomeButtonEnabled(displayHomeAsUpEnabled);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow_back);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setIcon(null);
        }
    }

    /**
     * Same as the two-argument form, except that the up indicator comes from
     * navigationIconResource.
     */
    protected void initToolbar(Toolbar toolbar, boolean displayHomeAsUpEnabled, int navigationIconResource) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            getSupportActionBar().setHomeButtonEnabled(displayHomeAsUpEnabled);
            getSupportActionBar().setHomeAsUpIndicator(navigationIconResource);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setIcon(null);
        }
    }

    /**
     * Unlike the other forms, this one always shows the up arrow and sets the given title instead
     * of hiding it.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow_back);
            getSupportActionBar().setTitle(title);
        }
    }

    protected void initToolbar(Toolbar toolbar, @StringRes int title) {
        initToolbar(toolbar, getString(title));
    }

    protected void transitionFinish() {
        // finishAfterTransition exists only from API 21, so other devices fall back to a plain
        // finish().
        if (BcaAppUtils.isLollipop()) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    protected void showDialog(String description) {
        // Inflated with a null root, so the layout's root layout parameters are not applied; the
        // delegate receives the view together with the message text.
        View view = getLayoutInflater().inflate(R.layout.layout_pop_up_error, null);
        lazyInitDialogDelegate();
        dialogDelegate.showDialog(view, description);
    }

    protected void showDialog(String title, String description, String positiveText, MaterialDialog.SingleButtonCallback positive, String negativeText, MaterialDialog.SingleButtonCallback negative) {
        lazyInitDialogDelegate();
        dialogDelegate.showDialog(title, description, positiveText, positive, negativeText, negative);
    }

    /**
     * Creates the delegate once and reattaches it whenever it reports detached, as after
     * onDestroy; the permission version below follows the same pattern, and the fragment version
     * attaches to the support FragmentManager instead of the activity.
     */
    private void lazyInitDialogDelegate() {
        if (dialogDelegate == null) {
            dialogDelegate = new DialogDelegate();
        }
        if (!dialogDelegate.isAttached()) {
            dialogDelegate.attach(this);
        }
    }

    private void lazyInitPermissionDelegate() {
        if (permissionDelegate == null) {
            permissionDelegate = new PermissionDelegate();
        }
        if (!permissionDelegate.isAttached()) {
            permissionDelegate.attach(this);
        }
    }

    private void lazyIniFragmentManagerDelegate() {
        if (fragmentManagerDelegate == null) {
            fragmentManagerDelegate = new FragmentManagerDelegate();
        }
        if (!fragmentManagerDelegate.isAttached()) {
            fragmentManagerDelegate.attach(getSupportFragmentManager());
        }
    }

    /**
     * overridePendingTransition follows finish() so the given animations replace the default exit
     * transition.
     */
    public void closeActivity(@AnimRes int resIdEnter, @AnimRes int resIdExit) {
        finish();
        overridePendingTransition(resIdEnter, resIdExit);
    }

    /**
     * Empty hook; StudentAttendanceActivity overrides it to set up its views.
     */
    public void initLayout() {
    }

    public void trackEvent(String event) {
        // The cast requires the running Application to be a BcaApplication, otherwise a
        // ClassCastException is thrown.
        if (getApplication() != null) {
            ((BcaApplication) getApplication()).firebaseAnalyticsTrackEvent(event);
        }
    }

    /**
     * Empty defaults so screens without loading, data or empty states need not override them; the
     * two error methods call showData.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showData() {
    }

    @Override
    public void showEmpty() {
    }

}
