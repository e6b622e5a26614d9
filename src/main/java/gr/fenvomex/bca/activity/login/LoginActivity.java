/*
 * Login screen: tapping the button hands the typed username and password to LoginPresenter, which
 * reports back through the LoginView callbacks. Those callbacks show or clear field errors, toggle
 * the loading view, show a generic error on failure, and store the token and user details in
 * SharedPreferences. Storing the token is what starts the user-details request, and onLoginSuccess
 * replaces this screen with home. onStart reports the screen name to Firebase Analytics through
 * the application object.
 */
package gr.fenvomex.bca.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.mvp.presenter.login.LoginPresenter;
import gr.fenvomex.bca.mvp.view.login.LoginView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.inputUserNameTextInputLayout)
    TextInputLayout inputUserNameTextInputLayout;
    @BindView(R.id.inputUserNameEditText)
    AppCompatEditText inputUserNameEditText;
    @BindView(R.id.inputPasswordTextInputLayout)
    TextInputLayout inputPasswordTextInputLayout;
    @BindView(R.id.inputPasswordEditText)
    AppCompatEditText inputPasswordEditText;
    @BindView(R.id.loginButton)
    AppCompatButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setPresenter(new LoginPresenter(this));
        ButterKnife.bind(this);

        initLayout();
    }

    @Override
    protected void onStart() {
        // The screen name is logged on every start, so coming back from the background logs it
        // again.
        super.onStart();
        ((BcaApplication) getApplication()).firebaseAnalyticsTrackName(this,getString(R.string.screen_name_login));
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void showEmptyUserNameError(boolean show) {
        // When hidden the error text is set to empty and the error area disabled, so the field
        // shrinks back to its normal height.
        inputUserNameTextInputLayout.setError(show ? getString(R.string.login_error_invalid_username) : "");
        inputUserNameTextInputLayout.setErrorEnabled(show);
    }

    @Override
    public void showEmptyPasswordError(boolean show) {
        inputPasswordTextInputLayout.setError(show ? getString(R.string.login_error_invalid_password) : "");
        inputPasswordTextInputLayout.setErrorEnabled(show);
    }

    @Override
    public void showValidInputEntered() {
        // Clears both fields in one call, for when the whole input passes.
        inputUserNameTextInputLayout.setError("");
        inputUserNameTextInputLayout.setErrorEnabled(false);
        inputPasswordTextInputLayout.setError("");
        inputPasswordTextInputLayout.setErrorEnabled(false);
    }

    @Override
    public void onLoginFailed() {
        // The loading view is hidden before the message, so the form is usable again after a
        // failure.
        showData();
        showError(getString(R.string.login_error_generic));
    }

    @Override
    public void showLoading() {
        // Only the loading overlay changes here; the form stays in place beneath it.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void saveOAuthToken(String authToken) {
        // The token is stored before getUserDetails is asked for, so the details request follows
        // only a received token.
        SharedPreferencesUtils.setUserOAuthToken(getBaseContext(), authToken);
        getPresenter().getUserDetails();
    }

    @Override
    public void saveUserContactId(String userContactId) {
        SharedPreferencesUtils.setUserContactId(getBaseContext(), userContactId);
    }

    @Override
    public void saveUserReferenceNumber(String referenceNumber) {
        SharedPreferencesUtils.setUserReferenceNumber(getBaseContext(), referenceNumber);
    }

    @Override
    public void saveUserIsTeacher(boolean isTeacher) {
        SharedPreferencesUtils.setUserIsTeacher(getBaseContext(), isTeacher);
    }

    @Override
    public void onLoginSuccess() {
        // If the activity is already closing, for example after the user backed out during the
        // request, home is not started.
        if (!isFinishing()) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            finish();
        }
    }

    @OnClick(R.id.loginButton)
    void onLoginButtonClicked() {
        // The text goes as typed, with no trimming or checks here.
        getPresenter().login(inputUserNameEditText.getText().toString(), inputPasswordEditText.getText().toString());
    }

}
