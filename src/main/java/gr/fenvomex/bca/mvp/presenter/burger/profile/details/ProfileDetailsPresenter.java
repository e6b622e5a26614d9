/*
 * Fetches the user's details from getUserDetails and shows them, with a student section only for
 * students. getProfileDetails shows loading, requests the details and routes the result to
 * showUser or to an empty state. showUser also stores the user so that handleEditButton can hand
 * it to the edit screen.
 */
package gr.fenvomex.bca.mvp.presenter.burger.profile.details;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.profile.details.ProfileDetailsView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.user.details.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ProfileDetailsPresenter extends BasePresenter<ProfileDetailsView> {

    private User user;

    public ProfileDetailsPresenter(ProfileDetailsView view) {
        super(view);
    }

    public void getProfileDetails() {
        if (!isViewAttached()) return;

        getView().showLoading();

        makeRequest(BcaClient.getUserDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(@NonNull User userResponse) {
                        if (!isViewAttached()) return;

                        if (userResponse == null) {
                            getView().showEmpty();
                        } else {
                            showUser(userResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // A network failure shows the no-internet message and then the empty
                        // state; any other failure shows only the empty state.
                        if (isNetworkError(throwable)) {
                            getView().showNoInternetError();
                        }
                        getView().showEmpty();
                    }
                }));
    }

    public synchronized void setUser(User user) {
        this.user = user;
    }

    public void handleEditButton() {
        if (!isViewAttached()) return;

        // Passes whatever showUser or setUser stored last, which is null before the first
        // successful load.
        getView().openEditActivity(this.user);
    }

    /**
     * Does not check that the view is attached, so callers must ensure it is; the user must be
     * non-null, because it is dereferenced at once.
     */
    public void showUser(User userDetails) {
        setUser(userDetails);

        if (userDetails.isStudent()) {
            getView().showStudentDetails(userDetails.getCurrentRegistrationInfo());
        } else {
            getView().hideStudentDetails();
        }

        getView().showUserDetails(userDetails);
    }
}
