/*
 * Shows a user's details on the edit screen and sends the edited contact fields to the server.
 * getContent fills the form from a User and shows the student section only for students.
 * postUpdateInfo checks every required field, flags each invalid one on the view, and sends an
 * UpdateInfoRequest only when all of them pass. A non-null reply goes to the view as the updated
 * user, and failures go to the shared error handling.
 */
package gr.fenvomex.bca.mvp.presenter.burger.profile.edit;

import android.text.TextUtils;

import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.profile.edit.ProfileDetailsEditView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.user.details.User;
import gr.fenvomex.bca.network.response.user.details.edit.UpdateInfoRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ProfileDetailsEditPresenter extends BasePresenter<ProfileDetailsEditView> {

    public ProfileDetailsEditPresenter(ProfileDetailsEditView view) {
        super(view);
    }

    public void getContent(User user) {
        if (!isViewAttached()) return;

        // The user must be non-null, since it is dereferenced straight away; isStudent alone
        // decides whether the student section is shown.
        if (user.isStudent()) {
            getView().showStudentDetails(user.getCurrentRegistrationInfo());
        } else {
            getView().hideStudentDetails();
        }

        getView().showUserDetails(user);
    }

    public void postUpdateInfo(String email2, String mobilePhone, String address, String town,
                               String country, String postCode, String phone, String area) {

        if (!isViewAttached()) return;

        // Each check reports on its own, so a form with an empty town and an empty street shows
        // both errors at once instead of stopping at the first.
        if (!BcaAppUtils.isValidMobilePhone(mobilePhone)) getView().showInvalidMobileNumber();
        if (TextUtils.isEmpty(postCode)) getView().showInvalidPostalCode();
        if (TextUtils.isEmpty(country)) getView().showInvalidCountry();
        if (TextUtils.isEmpty(town)) getView().showInvalidCity();
        if (TextUtils.isEmpty(area)) getView().showInvalidArea();
        if (TextUtils.isEmpty(address)) getView().showInvalidStreet();

        // The second email is optional: only a non-empty value is format-checked.
        if (!TextUtils.isEmpty(email2) && !BcaAppUtils.isValidEmail(email2)) getView().showInvalidEmail2();

        // These are the same conditions as the checks above; phone is not validated.
        if (!TextUtils.isEmpty(town) && !TextUtils.isEmpty(address) && BcaAppUtils.isValidMobilePhone(mobilePhone) &&
                !TextUtils.isEmpty(country) && !TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(area) &&
                (TextUtils.isEmpty(email2) || BcaAppUtils.isValidEmail(email2))) {

            getView().showLoading();

            // The constructor takes the fields in a different order from this method (town before
            // address, phone before postCode), so both orders must be kept in step when fields
            // change.
            makeRequest(BcaClient.getUserUpdateInfo(new UpdateInfoRequest(email2, mobilePhone, town, address, phone, postCode, country, area))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User response) {
                            // Only a non-null user is reported back to the view as the updated
                            // details.
                            if (response == null) return;

                            getView().showData();
                            getView().showDetailsUpdated(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (!isViewAttached()) return;

                            showNetworkOrGenericError(throwable);
                            // Every failure is logged as well.
                            Timber.e(throwable.toString());
                        }
                    }));
        }
    }
}
