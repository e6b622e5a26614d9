package gr.fenvomex.bca.common.delegates.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import gr.fenvomex.bca.common.delegates.common.BaseDelegate;
import gr.fenvomex.bca.common.utils.BcaAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps actions waiting on a system permission dialog. Each is matched back to its result by
 * request code and removed once handled.
 */
public class PermissionDelegate extends BaseDelegate<Activity> {

    private List<PermissionAction> permissionActions = new ArrayList<>();

    /**
     * Executes the onPermissionGranted interface to action if permission was granted. If permission was not granted it requests permission
     *
     * @param action to be executed if permission has been granted
     */
    public void executeActionWithPermission(PermissionAction action) {
        if (!isAttached()) {
            return;
        }
        // A null action or null permission array is dropped without any callback, just like
        // calling while detached.
        if (action == null || action.getRequestedPermissions() == null) {
            return;
        }
        if (isPermissionGrantedForAction(action)) {
            action.onPermissionGranted();
        } else {
            // Stored before asking so the result callback can find it. If two pending actions
            // share a request code, the one added first is matched.
            permissionActions.add(action);
            ActivityCompat.requestPermissions(getReference(), action.getRequestedPermissions(), action.getPermissionRequestCode());
        }
    }

    /**
     * The activity forwards its permission result here. Grants are re-checked through
     * checkSelfPermission, and grantResults is not read.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!isAttached()) {
            return;
        }
        PermissionAction permissionAction = null;
        for (PermissionAction action : permissionActions) {
            if (requestCode == action.getPermissionRequestCode()) {
                permissionAction = action;
                break;
            }
        }
        if (permissionAction != null) {
            permissionActions.remove(permissionAction);
            if (isPermissionGrantedForAction(permissionAction)) {
                permissionAction.onPermissionGranted();
            } else {
                if (BcaAppUtils.isMarshmallow()) {
                    // One callback fires per permission of the result that is still denied:
                    // never-ask-again when no rationale would be shown, otherwise rejected. An
                    // action asking for several permissions can therefore get several callbacks.
                    for (String permission : permissions) {
                        if (ActivityCompat.checkSelfPermission(getReference(), permission) == PackageManager.PERMISSION_GRANTED) {
                            continue;
                        }
                        if (!getReference().shouldShowRequestPermissionRationale(permission)) {
                            permissionAction.onPermissionNeverAskAgainChecked();
                        } else {
                            permissionAction.onPermissionRejected();
                        }
                    }
                } else {
                    permissionAction.onPermissionRejected();
                }
            }
        }
    }

    /**
     * Every permission must be granted, so an empty array counts as granted. Returns false while
     * detached.
     */
    private boolean isPermissionGrantedForAction(PermissionAction action) {
        if (!isAttached()) {
            return false;
        }
        for (int i = 0; i < action.getRequestedPermissions().length; i++) {
            String permission = action.getRequestedPermissions()[i];
            if (ActivityCompat.checkSelfPermission(getReference(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionAction {

        /**
         * If required permission already granted or permission was granted by the user this method will be called.
         * You can execute methods that require permission.
         */
        void onPermissionGranted();

        int getPermissionRequestCode();

        /**
         * All permissions that are required for this action.
         *
         * @return an array of permissions
         */
        String[] getRequestedPermissions();

        /**
         * When permission was never ask again and we try to ask again we have to handle the scenario to user with a Toast or Dialog
         */

        void onPermissionNeverAskAgainChecked();

        /**
         * When permission is not granted by the user. You can ask her/him again.
         */
        void onPermissionRejected();
    }

}
