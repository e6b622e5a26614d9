package gr.fenvomex.bca.mvp.view.burger.news;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.burger.news.BurgerNewsResponse;
import gr.fenvomex.bca.network.response.burger.news.article.Article;

import java.util.List;

public interface NewsView extends BaseView {

    /**
     * The articles are passed separately from the response that holds them. isLastPage is true
     * when the response brought no articles.
     */
    void showNews(final List<Article> articles, final BurgerNewsResponse response, boolean isLastPage);

    void showEmptyViewRecyclerView();
}
