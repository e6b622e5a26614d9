/*
 * Decides how to fill an inbox detail screen from a notification id. The id -1 means the title and
 * content are already known, so they are shown at once. The Firebase service's parsing-error id
 * shows the empty state. Any other id starts a BcaClient.getInboxById request whose result is
 * shown on the main thread. Errors and empty results both end in the empty state, with a
 * no-internet message first for network errors.
 */
package gr.fenvomex.bca.model.mvp.presenter.inbox.details;

import gr.fenvomex.bca.model.mvp.view.inbox.details.InboxDetailsView;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.push.firebase.BCAFirebaseMessagingService;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InboxDetailsPresenter extends BasePresenter<InboxDetailsView> {

    /**
     * Marks a call that carries its own title and content, so no request is needed.
     */
    public static final int NOTIFICATION_ID_EMPTY = -1;

    public InboxDetailsPresenter(InboxDetailsView view) {
        super(view);
    }

    /**
     * id must not be null: comparing it with the int constants unboxes it.
     */
    public void getDetails(final String title, final String content, final Integer id) {
        if (!isViewAttached()) {
            return;
        }

        if (id == NOTIFICATION_ID_EMPTY) {
            getView().showInboxDetails(title,content);
        } else if (id == BCAFirebaseMessagingService.NOTIFICATION_ID_PARSING_ERROR) {
            getView().showEmpty();
        } else {
            getView().showLoading();
            makeRequest(BcaClient.getInboxById(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<InboxResponse>>() {
                                   @Override
                                   public void accept(@NonNull List<InboxResponse> inboxResponses) {
                                       if (!isViewAttached()) {
                                           return;
                                       }
                                       // A null or empty list is treated as nothing found.
                                       if (inboxResponses == null || inboxResponses.isEmpty()) {
                                           getView().showEmpty();
                                       } else {
                                           getView().showData();
                                           // Only the last entry is shown; for a list of three
                                           // responses that is index 2.
                                           InboxResponse inboxResponse = inboxResponses.get(inboxResponses.size() - 1);
                                           // A missing title or content is shown as "-" rather
                                           // than passed on as null.
                                           getView().showInboxDetails(inboxResponse.getTitle() != null ? inboxResponse.getTitle() : "-",
                                                   inboxResponse.getContent() != null ? inboxResponse.getContent() : "-");
                                       }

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

                                    // Called for every error, after the no-internet message when
                                    // that applies.
                                    getView().showEmpty();
                                }
                            }
                    ));
        }
    }

}
