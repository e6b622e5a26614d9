/*
 * Drives sign-in and profile loading for the login screen. login checks that both fields are
 * filled, exchanges the credentials for a token and hands the token to the view to save.
 * getUserDetails fetches the user record and passes its contact id, reference number and teacher
 * flag to the view before signalling success. Both calls show loading first, run the request on
 * the io scheduler and report back on the main thread.
 */
package gr.fenvomex.bca.mvp.presenter.login;

import android.text.TextUtils;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.login.LoginView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.login.LoginResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * Stops before any request when the view is detached or a field is empty; isValidInput has
     * already updated the field errors.
     */
    public void login(String userName, String password) {
        if(!isViewAttached()) return;
        if(!isValidInput(userName, password)) return;

        getView().showLoading();

        makeRequest(BcaClient.userLogin(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse response) throws Exception {
                        if(!isViewAttached()) return;

                        // A missing response or an empty token is reported the same way as
                        // rejected credentials.
                        if(response == null) {
                            getView().onLoginFailed();
                            return;
                        }

                        if(TextUtils.isEmpty(response.getToken())) {
                            getView().onLoginFailed();
                            return;
                        }

                        getView().saveOAuthToken(response.getToken());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(!isViewAttached()) return;

                        // Network errors get their own message and return, so onLoginFailed is not
                        // called for them.
                        if(isNetworkError(throwable)) {
                            getView().showNoInternetError();
                            return;
                        }

                        getView().onLoginFailed();
                    }
                }));
    }

    public void getUserDetails() {
        if(!isViewAttached()) return;

        getView().showLoading();

        makeRequest(BcaClient.getUserDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Without a contact id the login is treated as failed and nothing is
                        // saved.
                        if(user == null) {
                            getView().onLoginFailed();
                            return;
                        }

                        if(TextUtils.isEmpty(user.getContactId())) {
                            getView().onLoginFailed();
                            return;
                        }

                        // All three values reach the view before onLoginSuccess, so they are
                        // stored when the view reacts to success.
                        getView().saveUserContactId(user.getContactId());
                        getView().saveUserReferenceNumber(user.getReferenceNumber());
                        getView().saveUserIsTeacher(user.isTeacher());

                        getView().onLoginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(!isViewAttached()) return;

                        // Unlike login, a network error here shows the no-internet message and
                        // then still calls onLoginFailed.
                        if(isNetworkError(throwable)) {
                            getView().showNoInternetError();
                        }

                        getView().onLoginFailed();
                    }
                }));
    }

    /**
     * Each show…Error call receives whether its field is empty, so passing false clears an earlier
     * error. The user name is checked first: with a filled name and an empty password, the name
     * error is cleared, the password error is shown and false is returned. An empty name returns
     * before the password error is touched.
     */
    private boolean isValidInput(String userName, String password) {
        if(!isViewAttached()) return false;

        getView().showEmptyUserNameError(TextUtils.isEmpty(userName));
        if(TextUtils.isEmpty(userName)) {
            return false;
        }

        getView().showEmptyPasswordError(TextUtils.isEmpty(password));
        if(TextUtils.isEmpty(password)) {
            return false;
        }

        getView().showValidInputEntered();

        return true;
    }
}
