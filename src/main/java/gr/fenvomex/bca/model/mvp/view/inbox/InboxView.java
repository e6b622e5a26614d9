/*
 * A BaseView that can also display a fetched list of inbox entries.
 */
package gr.fenvomex.bca.model.mvp.view.inbox;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;

import java.util.List;

public interface  InboxView extends BaseView {

    void showInbox(List<InboxResponse> inboxResponses);
}
