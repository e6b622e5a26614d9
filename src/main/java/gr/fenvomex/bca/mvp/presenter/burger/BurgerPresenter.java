/*
 * Fetches the burger menu for a BurgerView. getBurgerList shows loading, runs the client call on
 * the io scheduler and delivers the result on the Android main thread. Both callbacks check
 * isViewAttached again, because the view may be gone by the time the reply arrives. The
 * subscription is registered through makeRequest, so detach disposes of it.
 */
package gr.fenvomex.bca.mvp.presenter.burger;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.BurgerView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BurgerPresenter extends BasePresenter<BurgerView> {

    public BurgerPresenter(BurgerView view) {
        super(view);
    }

    public void getBurgerList() {

        if (!isViewAttached()) return;

        getView().showLoading();

        Disposable disposable = BcaClient.getBurgerMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BurgerMenuResponse>>() {
                    @Override
                    public void accept(@NonNull List<BurgerMenuResponse> response) {
                        if (!isViewAttached()) return;
                        getView().showData();
                        getView().showBurgerMenu(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) return;
                        // A network error also shows the no-internet message. Any failure then
                        // hands the view a null menu and switches to the data state, so the
                        // loading indicator does not stay up.
                        if (isNetworkError(throwable)) getView().showNoInternetError();
                        getView().showBurgerMenu(null);
                        getView().showData();
                    }
                });
        makeRequest(disposable);
    }

}
