/*
 * View contract for login: besides success and failure, it reports empty-input errors per field
 * and receives the token, reference number, teacher flag and contact id for the view to store.
 */
package gr.fenvomex.bca.mvp.view.login;

import gr.fenvomex.bca.mvp.view.base.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess();

    void onLoginFailed();

    void showEmptyUserNameError(boolean isEmpty);

    void showEmptyPasswordError(boolean isEmpty);

    void showValidInputEntered();

    void saveOAuthToken(final String token);

    void saveUserReferenceNumber(final String referenceNumber);

    void saveUserIsTeacher(final boolean isTeacher);

    void saveUserContactId(final String contactId);
}
