/*
 * View contract for the home screen, told of a successful check-in with its module class, of tag
 * retrieval, and of the version status with a message.
 */
package gr.fenvomex.bca.mvp.view.home;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.beacons.ModuleClass;

public interface HomeView extends BaseView {

    void onCheckedInSuccess(final ModuleClass moduleClass);

    void onRetrieveTags();

    void versionStatus(final int versionStatus, final String message);

}
