package gr.fenvomex.bca.common.delegates.fragmentManager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.common.delegates.common.BaseDelegate;
import gr.fenvomex.bca.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs fragment transactions on the attached FragmentManager (an activity's support manager or a
 * fragment's child manager). Fragments go into R.id.fragmentContainer, the container HomeActivity
 * uses, and the fragment in it is the current one. Every method does nothing, or returns an empty
 * result, while detached or when no fragment is there.
 */
public class FragmentManagerDelegate extends BaseDelegate<FragmentManager> {

    /**
     * Gives the fragment on top its onBackStackResume after the back stack changed.
     */
    public void checkAndTriggerCurrentFragmentOnResume() {
        BaseFragment currentFragment = getCurrentBaseFragment();
        if (currentFragment != null) {
            currentFragment.onBackStackResume();
        }
    }

    /**
     * The current fragment handles back first (through its own child manager), then this manager's
     * back stack is popped. Returns false when neither had anything to go back to.
     */
    public boolean goBack() {
        if (!isAttached()) {
            return false;
        }
        BaseFragment currentFragment = getCurrentBaseFragment();
        if (currentFragment != null && currentFragment.goBack()) {
            return true;
        }
        if (getReference().getBackStackEntryCount() > 0) {
            getReference().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * The fragment in the container, or null when there is none or it is not a BaseFragment.
     */
    @Nullable
    public BaseFragment getCurrentBaseFragment() {
        if (!isAttached()) {
            return null;
        }
        Fragment fragment = getReference().findFragmentById(R.id.fragmentContainer);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Nullable
    public Fragment getFragmentByTag(@Nullable String tag) {
        if (!isAttached() || TextUtils.isEmpty(tag)) {
            return null;
        }
        return getReference().findFragmentByTag(tag);
    }

    @NonNull
    public List<Fragment> getAllFragments() {
        if (!isAttached()) {
            return new ArrayList<>();
        }
        return getReference().getFragments();
    }

    /**
     * Adds on top of the container's fragment and records it on the back stack under tag, so back
     * removes it again.
     */
    public void addFragment(BaseFragment fragment, String tag) {
        if (!isAttached() || fragment == null) {
            return;
        }
        getReference()
                .beginTransaction()
                .add(R.id.fragmentContainer, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void addFragment(BaseFragment fragment) {
        addFragment(fragment, null);
    }

    /**
     * Replaces the container's fragment and records the change on the back stack under
     * backstackTag. 0 for an animation means none.
     */
    public void replaceFragment(BaseFragment fragment, String backstackTag, int enterAnimation, int exitAnimation) {
        if (!isAttached() || fragment == null) {
            return;
        }
        getReference()
                .beginTransaction()
                .setCustomAnimations(enterAnimation, exitAnimation)
                .replace(R.id.fragmentContainer, fragment, backstackTag)
                .addToBackStack(backstackTag)
                .commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (!isAttached() || fragment == null) {
            return;
        }
        getReference()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Removes the fragment held under tag, or the given one when no fragment has that tag.
     */
    public void removeFragment(BaseFragment fragment, String tag) {
        Fragment taggedFragment = getFragmentByTag(tag);
        removeFragment(taggedFragment != null ? taggedFragment : fragment);
    }

    public void popBackStack() {
        if (!isAttached()) {
            return;
        }
        getReference().popBackStack();
    }

    public void popBackStack(String backstackTag, int flags) {
        if (!isAttached()) {
            return;
        }
        getReference().popBackStack(backstackTag, flags);
    }
}
