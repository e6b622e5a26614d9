/*
 * Connects LoginActivity's annotated fields to views found by id under a root view, and routes
 * login-button clicks to onLoginButtonClicked. Each required lookup fails at once if its id is
 * absent or of the wrong type. unbind clears every field and the click listener, and may be called
 * only once.
 */
package gr.fenvomex.bca.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.inputUserNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.inputUserNameTextInputLayout, "field 'inputUserNameTextInputLayout'", TextInputLayout.class);
    target.inputUserNameEditText = Utils.findRequiredViewAsType(source, R.id.inputUserNameEditText, "field 'inputUserNameEditText'", AppCompatEditText.class);
    target.inputPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.inputPasswordTextInputLayout, "field 'inputPasswordTextInputLayout'", TextInputLayout.class);
    target.inputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.inputPasswordEditText, "field 'inputPasswordEditText'", AppCompatEditText.class);
    // The button is fetched once as a plain View, so the same instance is cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginButtonClicked'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", AppCompatButton.class);
    loginButtonView = view;
    // The debouncing listener ignores further taps until the current one has been handled, which
    // keeps a quick double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUserNameTextInputLayout = null;
    target.inputUserNameEditText = null;
    target.inputPasswordTextInputLayout = null;
    target.inputPasswordEditText = null;
    target.loginButton = null;
    target.loadingView = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
