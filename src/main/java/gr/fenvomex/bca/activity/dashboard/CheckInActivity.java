/*
 * Shows a QR code built from a tourniquet id that CheckInPresenter fetches. onCreate binds the
 * views and shows the back image before it creates the presenter, so the view callbacks
 * showLoading, hideLoading and onGetUserDetailsSuccess find bound views as soon as getUserDetails
 * runs. The back key and the back image both close the screen with the same slide animations.
 */
package gr.fenvomex.bca.activity.dashboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.mvp.presenter.dashboard.CheckInPresenter;
import gr.fenvomex.bca.mvp.view.dashboard.CheckInView;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.image.ImageType;

public class CheckInActivity extends BaseActivity<CheckInPresenter> implements CheckInView {

    @BindView(R.id.homeLayout)
    RelativeLayout homeLayout;
    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;
    @BindView(R.id.qrImageView)
    AppCompatImageView qrImageView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.loadingViewContainer)
    View loadingViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        initLayout();
        // Must come before getPresenter, which returns the presenter set here.
        setPresenter(new CheckInPresenter(this));
        getPresenter().getUserDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((BcaApplication) getApplication()).firebaseAnalyticsTrackName(this, getString(R.string.screen_name_qr));
    }

    @Override
    public void initLayout() {
        backImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        closeActivity(R.anim.animation_slide_in_left,
                R.anim.animation_slide_out_right);
    }

    @Override
    public void showLoading() {
        // Runs the base class's loading handling first, then makes both the indicator and its
        // container visible.
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
        loadingViewContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        // Goes through onBackPressed, so the image and the back key leave the screen the same way.
        onBackPressed();
    }

    @Override
    public void onGetUserDetailsSuccess(@NonNull String tourniquetId) {
        // The tourniquet id is encoded as a 512 by 512 pixel JPG bitmap and shown in place of any
        // earlier image.
        qrImageView.setImageBitmap(QRCode
                .from(tourniquetId)
                .to(ImageType.JPG)
                .withSize(512, 512)
                .bitmap());
    }

    @Override
    public void hideLoading() {
        // Hides both views that showLoading made visible. Unlike showLoading, it does not call the
        // base method.
        loadingView.setVisibility(View.GONE);
        loadingViewContainer.setVisibility(View.GONE);
    }
}
