package gr.fenvomex.bca.mvp.view.dashboard;

import android.support.annotation.NonNull;

import gr.fenvomex.bca.mvp.view.base.BaseView;

public interface CheckInView extends BaseView {

    /**
     * Receives the tourniquet id, which is never null, after user details are fetched.
     */
    void onGetUserDetailsSuccess(@NonNull String tourniquetId);

    void hideLoading();
}
