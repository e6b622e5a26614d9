/*
 * Serves as the base for MVP fragments, holding a presenter and giving subclasses dialogs,
 * permission requests, nested-fragment navigation, toolbar setup and analytics. Dialog, permission
 * and navigation work goes through three delegates. Each is created on first use and re-attached
 * whenever it reports being detached, and onDestroy detaches all three. The error methods of the
 * view contract all switch to the data state first and then show an error dialog. Navigation calls
 * act on this fragment's child fragment manager, so added fragments are nested inside this one.
 */
package gr.fenvomex.bca.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.common.delegates.dialog.DialogDelegate;
import gr.fenvomex.bca.common.delegates.fragmentManager.FragmentManagerDelegate;
import gr.fenvomex.bca.common.delegates.permissions.PermissionDelegate;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.base.BaseView;

public class BaseFragment<T extends BasePresenter> extends Fragment implements FragmentManager.OnBackStackChangedListener, BaseView {

    /**
     * All three delegates stay null until first use, so onDestroy must null-check each one.
     */
    private DialogDelegate dialogDelegate;
    private PermissionDelegate permissionDelegate;
    private FragmentManagerDelegate fragmentManagerDelegate;

    /**
     * Stays null until a subclass calls setPresenter.
     */
    private T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After detaching, a delegate reports itself unattached, so any later use re-attaches it
        // through the lazy initialisers.
        if (dialogDelegate != null) {
            dialogDelegate.detach();
        }

        if (permissionDelegate != null) {
            permissionDelegate.detach();
        }

        if (fragmentManagerDelegate != null) {
            fragmentManagerDelegate.detach();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A permission result can arrive before this fragment has used the delegate, so it is
        // created and attached here first.
        lazyInitPermissionDelegate();

        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void executeActionWithPermission(PermissionDelegate.PermissionAction action) {
        lazyInitPermissionDelegate();

        permissionDelegate.executeActionWithPermission(action);
    }

    @Override
    public void onBackStackChanged() {
        // When the child back stack changes, the delegate decides which fragment is now current
        // and triggers its resume.
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.checkAndTriggerCurrentFragmentOnResume();
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onBackStackPause() {

    }

    public void onBackStackResume() {

    }

    /**
     * Returns null when the fragment has no activity or its host is not a BaseActivity, so callers
     * must check the result.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        } else {
            return null;
        }
    }

    public void addFragment(BaseFragment fragment, String tag) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.addFragment(fragment, tag);
    }

    public void addFragment(BaseFragment fragment) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.addFragment(fragment);
    }

    public void replaceFragment(BaseFragment fragment, String tag, int enterAnimation, int exitAnimation) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.replaceFragment(fragment, tag, enterAnimation, exitAnimation);
    }

    public void replaceFragment(BaseFragment fragment) {
        lazyIniFragmentManagerDelegate();
        // Uses the shared tag "backstack_global" and 0 for both animations, meaning no transition
        // resources.
        fragmentManagerDelegate.replaceFragment(fragment, "backstack_global", 0, 0);
    }

    public void replaceFragment(BaseFragment fragment, String backstackTag) {
        lazyIniFragmentManagerDelegate();
        // A null or empty tag falls back to "backstack_global".
        fragmentManagerDelegate.replaceFragment(fragment, TextUtils.isEmpty(backstackTag) ? "backstack_global" : backstackTag, 0, 0);
    }

    public void replaceFragmentWithAnimation(BaseFragment fragment, String backstackTag, int enterAnimation, int exitAnimation) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.replaceFragment(fragment, TextUtils.isEmpty(backstackTag) ? "backstack_global" : backstackTag, enterAnimation, exitAnimation);
    }

    public void replaceFragmentWithAnimation(BaseFragment fragment, int enterAnimation, int exitAnimation) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.replaceFragment(fragment, "backstack_global", enterAnimation, exitAnimation);
    }

    public void removeFragment(BaseFragment fragment, String tag) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.removeFragment(fragment, tag);
    }

    public void removeFragment(BaseFragment fragment) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.removeFragment(fragment);
    }

    public void popBackStack() {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.popBackStack();
    }

    public void popBackStack(String backstackTag, int flag) {
        lazyIniFragmentManagerDelegate();
        fragmentManagerDelegate.popBackStack(backstackTag, flag);
    }

    /**
     * The three state hooks are empty, so a subclass that does not override them shows no state
     * change.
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

    @Override
    public void showNoInternetError() {
        // Calls showData first so the subclass leaves its loading state before the dialog appears.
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
        showData();
        showDialog(message);
    }

    @Override
    public boolean isAttached() {
        // Requires a host activity that is not finishing and a fragment that is added; a fragment
        // whose activity is closing counts as detached.
        return getActivity() != null && !getActivity().isFinishing() && this.isAdded();
    }

    protected BaseFragment getCurrentBaseFragment() {
        lazyIniFragmentManagerDelegate();
        return fragmentManagerDelegate.getCurrentBaseFragment();
    }

    protected void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    protected T getPresenter() {
        return presenter;
    }

    protected void initToolbar(Toolbar toolbar) {
        // Does nothing without a toolbar or a BaseActivity host.
        if (toolbar == null || getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setSupportActionBar(toolbar);
        // This variant is for top-level screens, so it turns off the up button.
        if(baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            baseActivity.getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    protected void initToolbar(Toolbar toolbar, int title) {
        // Resolves the string resource id, then uses the titled variant.
        initToolbar(toolbar, getString(title));
    }

    protected void initToolbar(Toolbar toolbar, String title) {
        if (toolbar == null || getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setSupportActionBar(toolbar);
        if (baseActivity.getSupportActionBar() != null) {
            // The titled variant shows a back arrow and the title, for screens reached by
            // navigation.
            baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            baseActivity.getSupportActionBar().setHomeButtonEnabled(true);
            baseActivity.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow_back);
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            baseActivity.getSupportActionBar().setTitle(title);
        }
    }

    public boolean goBack() {
        lazyIniFragmentManagerDelegate();
        return fragmentManagerDelegate.goBack();
    }

    protected void showDialog(String message) {
        // Inflates a fresh layout with no parent for each dialog shown.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_pop_up_error, null);

        lazyInitDialogDelegate();
        dialogDelegate.showDialog(dialogView, message);
    }

    private void lazyInitDialogDelegate() {
        // The delegate is created once, but it is attached to whatever activity hosts the fragment
        // at that moment.
        if (dialogDelegate == null) {
            dialogDelegate = new DialogDelegate();
        }

        if (!dialogDelegate.isAttached()) {
            dialogDelegate.attach(getActivity());
        }
    }

    private void lazyInitPermissionDelegate() {
        if (permissionDelegate == null) {
            permissionDelegate = new PermissionDelegate();
        }

        if (!permissionDelegate.isAttached()) {
            permissionDelegate.attach(getActivity());
        }
    }

    private void lazyIniFragmentManagerDelegate() {
        if (fragmentManagerDelegate == null) {
            fragmentManagerDelegate = new FragmentManagerDelegate();
        }

        if (!fragmentManagerDelegate.isAttached()) {
            // Binds to the child fragment manager, not the activity's, so the back stack belongs
            // to this fragment.
            fragmentManagerDelegate.attach(getChildFragmentManager());
        }
    }

    public void trackScreen(Activity activity, String trackName) {
        // Uses the host's application for the analytics call, but passes the given activity as the
        // screen source; when the host is not a BaseActivity, nothing is tracked.
        if (getBaseActivity() != null) {
            ((BcaApplication) getBaseActivity().getApplication()).firebaseAnalyticsTrackName(activity, trackName);
        }
    }

    public void trackEvent(String event) {
        // Forwards the event to the host activity, and drops it when the host is not a
        // BaseActivity.
        if (getBaseActivity() != null) {
            getBaseActivity().trackEvent(event);
        }
    }
}
