/*
 * Callbacks shared by the screen views: loading, data, empty and error states, plus an attachment
 * check.
 */
package gr.fenvomex.bca.mvp.view.base;

public interface BaseView {

    void showLoading();

    void showData();

    void showEmpty();

    boolean isAttached();

    void showError(final String message);

    void showGenericError();

    void showNoInternetError();

}
