/*
 * Shows the user's inbox as a pull-to-refresh list and opens a details screen when an entry is
 * tapped. After the view is created, ButterKnife binds the widgets, an InboxPresenter is attached
 * with this fragment as its view, and initLayout asks it to load the inbox. The presenter then
 * drives the screen through showLoading, showInbox, showData and showEmpty. Each of these toggles
 * the same three widgets: the empty view, the refresh spinner and the list. Row taps come back
 * through onInboxClicked, because the adapter gets this fragment as its callback.
 */
package gr.fenvomex.bca.fragment.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.inbox.InboxDetailsActivity;
import gr.fenvomex.bca.adapter.inbox.InboxRecyclerViewAdapter;
import gr.fenvomex.bca.callbacks.notification.InboxCallback;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.model.mvp.presenter.inbox.InboxPresenter;
import gr.fenvomex.bca.model.mvp.view.inbox.InboxView;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;

import java.util.List;

public class InboxFragment extends BaseFragment<InboxPresenter> implements InboxView,
        InboxCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;
    @BindView(R.id.notificationRecyclerView)
    RecyclerView notificationRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;

    public InboxFragment() {
    }

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inbox, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run before setPresenter and initLayout, because initLayout reads the bound
        // fields and starts the first load; those fields would still be null otherwise.
        ButterKnife.bind(this, view);
        setPresenter(new InboxPresenter(this));
        initLayout();
    }

    @Override
    public void onInboxClicked(InboxResponse inboxResponse) {
        // An entry without a title or content is ignored, so the details screen never opens with a
        // missing extra.
        if (inboxResponse == null || inboxResponse.getContent() == null || inboxResponse.getTitle() == null) {
            return;
        }
        Intent inboxDialogIntent = new Intent(getBaseActivity(), InboxDetailsActivity.class);
        // Both extras are keyed by string resources, so the details activity has to read them with
        // the same resource keys.
        inboxDialogIntent.putExtra(getString(R.string.bundle_notification_toolbar), inboxResponse.getTitle());
        inboxDialogIntent.putExtra(getString(R.string.bundle_notification_description), inboxResponse.getContent());
        startActivity(inboxDialogIntent);
        // Called right after startActivity so the slide animations replace the default transition
        // for that launch.
        getBaseActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    @Override
    public void showLoading() {
        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        notificationRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        notificationRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        notificationRecyclerView.setVisibility(View.GONE);
    }

    private void initLayout() {
        titleToolbarTextView.setVisibility(View.VISIBLE);
        titleToolbarTextView.setText(getString(R.string.notification_toolbar_title));
        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The two dimensions set the spinner's start and end positions in pixels, read from
        // resources.
        swipeRefreshLayout.setProgressViewOffset(false,
                getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_program),
                getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_program));
        getPresenter().getInbox();
    }

    @Override
    public void onRefresh() {
        // The gesture's spinner is stopped at once and the reload is left to the presenter, which
        // can turn the spinner back on through showLoading.
        swipeRefreshLayout.setRefreshing(false);
        getPresenter().getInbox();
    }

    @Override
    public void showInbox(List<InboxResponse> inboxResponseArrayList) {
        // A null or empty result shows the empty view. A non-empty list only replaces the adapter,
        // so the list becomes visible only once showData is called.
        if (inboxResponseArrayList == null || inboxResponseArrayList.isEmpty()) {
            showEmpty();
            return;
        }
        notificationRecyclerView.setAdapter(new InboxRecyclerViewAdapter(getBaseActivity(), this, inboxResponseArrayList));
    }
}
