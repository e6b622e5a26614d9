/*
 * Loads the inbox list for an InboxView. getInbox shows the loading state, runs BcaClient.getInbox
 * on an IO thread and delivers the result on the main thread. On success it shows data and the
 * list; on failure it shows the empty state, with a no-internet message first for network errors.
 */
package gr.fenvomex.bca.model.mvp.presenter.inbox;

import gr.fenvomex.bca.model.mvp.view.inbox.InboxView;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InboxPresenter extends BasePresenter<InboxView> {

    public InboxPresenter(InboxView view) {
        super(view);
    }

    public void getInbox() {
        // Nothing is requested when no view is attached.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();
        makeRequest(BcaClient.getInbox()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InboxResponse>>() {
                               @Override
                               public void accept(@NonNull List<InboxResponse> inboxResponses) {
                                   // Checked again in the callback because the view can detach
                                   // while the request runs; the error handler does the same.
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   getView().showData();
                                   getView().showInbox(inboxResponses);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (isNetworkError(throwable)) {
                                    getView().showNoInternetError();
                                }

                                // Runs for every error, so a network failure shows both the
                                // no-internet error and the empty state.
                                getView().showEmpty();
                            }
                        }
                ));
    }
}
