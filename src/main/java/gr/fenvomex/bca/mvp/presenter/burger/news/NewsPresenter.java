/*
 * Loads burger news page by page for a NewsView and keeps every fetched article in one growing
 * list. getNews requests the current page for a fixed category, appends the returned articles and
 * passes the whole list to the view with the raw response and a last-page flag. updatePage moves
 * to the next page and fetches again, while initParams resets the page and the list so that the
 * next getNews starts fresh.
 */
package gr.fenvomex.bca.mvp.presenter.burger.news;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.burger.news.NewsView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.burger.news.BurgerNewsResponse;
import gr.fenvomex.bca.network.response.burger.news.article.Article;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter extends BasePresenter<NewsView> {

    /**
     * One-based page counter; only page 1 makes getNews show the loading indicator.
     */
    private int page = 1;
    private static final int category = 1;
    /**
     * Caps how far updatePage will fetch, and is also passed as the third argument of the news
     * request.
     */
    private static final int maxPage = 10;
    private List<Article> articleList = new ArrayList<>();

    public NewsPresenter(NewsView view) {
        super(view);
    }

    public void getNews() {
        if (!isViewAttached()) return;

        if (page == 1) {
            getView().showLoading();
        }

        makeRequest(BcaClient.getBurgerNews(category, page, maxPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BurgerNewsResponse>() {
                    @Override
                    public void accept(@NonNull BurgerNewsResponse burgerNewsResponse) {
                        if (burgerNewsResponse != null && burgerNewsResponse.getArticles() != null) {
                            // Articles accumulate across pages until initParams starts again
                            // from page 1 with a new list.
                            articleList.addAll(burgerNewsResponse.getArticles());
                        }
                        getView().showData();
                        getView().showNews(articleList, burgerNewsResponse, isLastPage(burgerNewsResponse));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only network failures change the view; any other error leaves the screen
                        // as it was.
                        if (isNetworkError(throwable)) {
                            getView().showEmptyViewRecyclerView();
                        }
                    }
                }));
    }

    public void updatePage() {
        if (!isViewAttached()) return;

        // The counter rises before the cap check. With a cap of 10, calls that take it to 2
        // through 10 fetch those pages, and the call that makes it 11 returns without a request.
        page++;
        if (page > maxPage) return;

        getNews();
    }

    public void initParams() {
        page = 1;
        articleList = new ArrayList<>();
    }

    /**
     * An empty or missing article list marks the end, so the view can stop asking for more pages.
     */
    private boolean isLastPage(BurgerNewsResponse burgerNewsResponse) {
        return (burgerNewsResponse == null ||
                burgerNewsResponse.getArticles() == null ||
                burgerNewsResponse.getArticles().isEmpty());
    }
}
