/*
 * View contract for the profile screen: it shows user details, shows or hides a student's
 * registration details, and passes the user on to the edit screen.
 */
package gr.fenvomex.bca.mvp.view.burger.profile.details;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.registration.Registration;

public interface ProfileDetailsView extends BaseView {

    void showUserDetails(User user);

    void showStudentDetails(Registration registration);

    void hideStudentDetails();

    void openEditActivity(User user);
}
