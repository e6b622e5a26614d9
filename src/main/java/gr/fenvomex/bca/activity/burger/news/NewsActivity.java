/*
 * Shows a paged, pull-to-refresh list of news articles and opens a tapped article in
 * ContentActivity. NewsPresenter supplies the data. initLayout, called once from onCreate, sets up
 * the list and asks the presenter for the first page. The presenter then calls back into
 * showLoading, showNews, showEmpty and showEmptyViewRecyclerView. Pulling down resets the
 * presenter's paging and reloads from the start, while reaching the end of the list asks the
 * presenter for the next page. currentPosition carries the scroll position across each full
 * adapter replacement, so the list is scrolled back to the item that was first visible.
 */
package gr.fenvomex.bca.activity.burger.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.activity.content.ContentActivity;
import gr.fenvomex.bca.adapter.burger.news.NewsRecyclerViewAdapter;
import gr.fenvomex.bca.callbacks.news.NewsCallback;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.mvp.presenter.burger.news.NewsPresenter;
import gr.fenvomex.bca.mvp.view.burger.news.NewsView;
import gr.fenvomex.bca.network.response.burger.news.BurgerNewsResponse;
import gr.fenvomex.bca.network.response.burger.news.article.Article;

import java.util.List;

public class NewsActivity extends BaseActivity<NewsPresenter> implements NewsView, NewsCallback, SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @BindView(R.id.newsRecyclerView)
    SuperRecyclerView newsRecyclerView;
    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;
    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;
    @BindView(R.id.emptyView)
    View emptyView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * First visible item to restore after showNews swaps in a new adapter; 0 means the top of the
     * list.
     */
    private int currentPosition = 0;

    /**************************************************************
     * ButterKnife Listeners
     **************************************************************/
    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        // Uses the same slide-out animation as onBackPressed, so the toolbar back image and the
        // back key close the screen the same way.
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    /**************************************************************
     * Activity LifeCycle
     **************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Binding must follow setContentView because views are looked up in the window's decor
        // view; the presenter is created afterwards so initLayout can use the bound views.
        ButterKnife.bind(this);

        setPresenter(new NewsPresenter(this));
        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so each return to this screen is logged as a
        // screen view.
        BcaApplication bcaApplication = (BcaApplication) getApplication();
        //Log Firebase Analytics
        bcaApplication.firebaseAnalyticsTrackName(this, getString(R.string.screen_name_news));
    }

    /**************************************************************
     * NewsView Implementation
     **************************************************************/
    @Override
    public void initLayout() {
        linearLayoutManager = new LinearLayoutManager(this);
        newsRecyclerView.setLayoutManager(linearLayoutManager);
        // The library's progress view is hidden; showLoading uses the swipe-to-refresh spinner as
        // the loading indicator instead.
        newsRecyclerView.getProgressView().setVisibility(View.GONE);
        titleToolbarTextView.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);

        titleToolbarTextView.setText(getString(R.string.news_title));
        newsRecyclerView.setRefreshListener(this);
        // Moves the pull-to-refresh spinner's start and end positions to the two dimension
        // resources.
        newsRecyclerView.getSwipeToRefresh().setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset_program), getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_program));
        // Registers onMoreAsked as the paging trigger with a threshold of 1.
        newsRecyclerView.setupMoreListener(this, 1);

        // Initial load; the presenter reports back through the NewsView methods below.
        getPresenter().getNews();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Loading is shown through the refresh spinner, with both the list's own empty view and
        // the activity's empty view hidden.
        newsRecyclerView.getSwipeToRefresh().setRefreshing(true);
        newsRecyclerView.getEmptyView().setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        super.showData();
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        newsRecyclerView.getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Only the activity's emptyView is shown here; the list's internal empty view is shown
        // separately by showEmptyViewRecyclerView.
        emptyView.setVisibility(View.VISIBLE);
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        closeActivity(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    /**************************************************************
     * NewsCallback Implementation
     **************************************************************/
    @Override
    public void onNewsDetailsClicked(Article newsDetails) {
        Intent contentIntent = new Intent(this, ContentActivity.class);
        contentIntent.putExtra(getResources().getString(R.string.bundle_content_title), getResources().getString(R.string.news_title));
        // With a null article, the URL and URL title are empty strings, yet ContentActivity still
        // opens with the news title. Otherwise the URL title is the screen_name_news_content
        // string followed directly by the article title, with no separator added.
        contentIntent.putExtra(getResources().getString(R.string.bundle_content_url), newsDetails != null ? newsDetails.getUrl() : "");
        contentIntent.putExtra(getResources().getString(R.string.bundle_content_url_title), newsDetails != null ? (getString(R.string.screen_name_news_content) + newsDetails.getTitle()) : "");

        startActivity(contentIntent);
        overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    /**************************************************************
     * SwipeRefreshLayout.OnRefreshListener Implementation
     **************************************************************/
    @Override
    public void onRefresh() {
        // Stops the spinner that the swipe started, then restarts from the first page:
        // currentPosition returns to 0 and initParams resets the presenter's paging before getNews
        // loads again.
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
        currentPosition = 0;
        getPresenter().initParams();
        getPresenter().getNews();
    }

    /**************************************************************
     * NewsView Implementation
     **************************************************************/
    @Override
    public void showNews(List<Article> articles, BurgerNewsResponse newsResponse, boolean isLastPage) {
        //check if response has paging information and get current position or reset it to zero
        if (newsResponse.getPaging() == null || newsResponse.getPaging().getPageNumber() == 1) {
            currentPosition = 0;
        } else if (linearLayoutManager != null) {
            currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }

        // The adapter is rebuilt from the whole list on every call instead of being appended to,
        // so the list shows only what articles holds.
        NewsRecyclerViewAdapter newsRecyclerViewAdapter = new NewsRecyclerViewAdapter(this, this, articles);
        newsRecyclerView.setAdapter(newsRecyclerViewAdapter);
        newsRecyclerViewAdapter.notifyDataSetChanged();
        newsRecyclerView.invalidate();

        newsRecyclerView.setLoadingMore(isLastPage);

        if (linearLayoutManager != null) {
            // Scrolls back to the position saved above, now applied to the new adapter.
            linearLayoutManager.scrollToPosition(currentPosition);
        }
    }

    @Override
    public void showEmptyViewRecyclerView() {
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
        newsRecyclerView.getProgressView().setVisibility(View.GONE);
        // Shows the list's own empty view and clears both spinner and progress view so that no
        // loading indicator remains.
        newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
    }

    /**************************************************************
     * OnMoreListener Implementation
     **************************************************************/
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The arguments are ignored; the presenter keeps track of which page to fetch next.
        getPresenter().updatePage();
    }
}
