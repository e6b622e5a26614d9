/*
 * Hands the implementer the Article picked from a news list.
 */
package gr.fenvomex.bca.callbacks.news;

import gr.fenvomex.bca.network.response.burger.news.article.Article;

public interface NewsCallback {

    void onNewsDetailsClicked(Article newsDetails);
}
