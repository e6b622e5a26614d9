/*
 * Fetches the user's details to get the tourniquet id for the check-in screen and hands that id to
 * the view. A missing reply or a missing id counts as a generic error. A network failure shows the
 * no-internet message, and any other failure falls back to the generic error.
 */
package gr.fenvomex.bca.mvp.presenter.dashboard;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.dashboard.CheckInView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.user.details.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CheckInPresenter extends BasePresenter<CheckInView> {

    public CheckInPresenter(CheckInView view) {
        super(view);
    }

    public void getUserDetails() {
        if (!isViewAttached()) return;

        getView().showLoading();

        makeRequest(BcaClient.getUserDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User response) throws Exception {
                        if(!isViewAttached()) return;

                        // Loading is hidden before the checks, so every success outcome, including
                        // the error branches below, clears it.
                        getView().hideLoading();

                        if (response == null) {
                            getView().showGenericError();
                            return;
                        }

                        String tourniquetId = response.getTourniquetId();
                        if (tourniquetId == null) {
                            getView().showGenericError();
                            return;
                        }

                        // Only a non-null id reaches the view; an empty string would still pass
                        // this check.
                        getView().onGetUserDetailsSuccess(tourniquetId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(!isViewAttached()) return;

                        if (isNetworkError(throwable)) {
                            getView().showNoInternetError();
                            // Returning here keeps a network failure from also showing the generic
                            // error.
                            return;
                        }
                        getView().showGenericError();
                    }
                }));
    }

}
