/*
 * Keeps the stored push registration id current. Whenever Firebase reports a new instance token,
 * onTokenRefresh fetches it and saves it to shared preferences through storeRegistrationId, using
 * the application context.
 */
package gr.fenvomex.bca.network.push.firebase;

import android.annotation.SuppressLint;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;

@SuppressLint("Registered")
public class BCAFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Store the token in the preferences.
        storeRegistrationId(refreshedToken);
    }

    private void storeRegistrationId(String refreshedToken) {
        SharedPreferencesUtils.setAzureRegistrationId(getApplicationContext(), refreshedToken);
    }
}
