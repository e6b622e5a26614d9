/*
 * Hands the implementer the inbox message that was tapped.
 */
package gr.fenvomex.bca.callbacks.notification;

import gr.fenvomex.bca.network.response.inbox.InboxResponse;

public interface InboxCallback {

    void onInboxClicked(InboxResponse inboxResponse);
}
