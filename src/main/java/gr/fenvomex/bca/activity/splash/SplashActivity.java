package gr.fenvomex.bca.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.activity.login.LoginActivity;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;

/**
 * The launcher. It has no layout: it opens the home screen when a token is stored, else the login
 * screen, and finishes so back does not return to it.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    @Override
    public void initLayout() {
        if (TextUtils.isEmpty(SharedPreferencesUtils.getUserOAuthToken(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
