/*
 * Shows a single inbox notification whose title, description and id come in the launching intent's
 * extras. onCreate reads those extras, binds the views, creates the presenter and passes the three
 * values to it. The presenter answers through the InboxDetailsView callbacks below:
 * showInboxDetails fills the texts, and the show… state methods switch between the loading and
 * empty views. Leaving the screen goes back to home when nothing sits beneath it in the task.
 */
package gr.fenvomex.bca.activity.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.model.mvp.presenter.inbox.details.InboxDetailsPresenter;
import gr.fenvomex.bca.model.mvp.view.inbox.details.InboxDetailsView;

public class InboxDetailsActivity extends BaseActivity<InboxDetailsPresenter> implements InboxDetailsView {

    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;
    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;
    @BindView(R.id.descriptionTextView)
    AppCompatTextView descriptionTextView;

    private String toolbarTitle;
    private String description;
    private int notificationId;

    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.loadingView)
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_details);
        // Extras are read before initLayout so the fields already hold their values when the
        // presenter gets them; with no extras at all, title and description stay null and
        // notificationId keeps the int default 0, not NOTIFICATION_ID_EMPTY.
        getPassData();
        ButterKnife.bind(this);
        // The presenter must be set, and the views bound, before initLayout, which uses both.
        setPresenter(new InboxDetailsPresenter(this));
        initLayout();
    }

    @Override
    public void initLayout() {

        backImageView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setVisibility(View.VISIBLE);
        getPresenter().getDetails(toolbarTitle, description, notificationId);

    }

    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // isTaskRoot is true when this activity is the first one in its task, so a plain close
        // would leave no screen of this app behind it.
        if (isTaskRoot()) {
            // No activity below this one: open home at the selected position before closing
            Intent intent = new Intent(this, HomeActivity.class);
            Bundle extras = new Bundle();
            // The value 2 is sent to HomeActivity under the bundle_selected_pos key.
            extras.putInt(getString(R.string.bundle_selected_pos), 2);
            intent.putExtras(extras);
            startActivity(intent);
            closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        } else {
            closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        }
    }

    @Override
    public void showInboxDetails(String title, String description) {
        titleToolbarTextView.setText(title);
        descriptionTextView.setText(description);
    }

    @Override
    public void showEmpty() {
        // Each state method calls the base version first, then sets the two local views so at most
        // one is visible; showData hides both.
        super.showEmpty();
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        super.showData();
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void getPassData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            toolbarTitle = extras.getString(getString(R.string.bundle_notification_toolbar));
            description = extras.getString(getString(R.string.bundle_notification_description));
            // NOTIFICATION_ID_EMPTY is the fallback only when the extras exist but lack the id
            // key.
            notificationId = extras.getInt(getString(R.string.bundle_notification_id), InboxDetailsPresenter.NOTIFICATION_ID_EMPTY);
        }
    }
}
