/*
 * View contract for editing a profile: it fills the form from the user and registration, reports
 * success with the updated user, and has one invalid-input callback for each address and contact
 * field that can be rejected.
 */
package gr.fenvomex.bca.mvp.view.burger.profile.edit;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.registration.Registration;

public interface ProfileDetailsEditView extends BaseView {

    void showStudentDetails(Registration registration);

    void hideStudentDetails();

    void showUserDetails(User user);

    void showDetailsUpdated(User user);

    void showInvalidStreet();

    void showInvalidArea();

    void showInvalidPostalCode();

    void showInvalidCity();

    void showInvalidCountry();

    void showInvalidMobileNumber();

    void showInvalidEmail2();
}
