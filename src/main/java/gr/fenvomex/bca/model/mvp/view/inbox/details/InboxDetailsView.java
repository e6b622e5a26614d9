/*
 * Contract for a view that shows one inbox item's title and content.
 */
package gr.fenvomex.bca.model.mvp.view.inbox.details;

import gr.fenvomex.bca.mvp.view.base.BaseView;

public interface InboxDetailsView extends BaseView {

    void showInboxDetails(String title, String content);

}
