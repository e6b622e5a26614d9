package gr.fenvomex.bca.network.response.dashboard.news;

import gr.fenvomex.bca.network.response.burger.news.article.Article;

/**
 * An entry of the latest articles: the same JSON as an article of the news list.
 */
public class LatestNewsResponse extends Article {

    /**
     * e.g. "05/03/2018"; "" when there is no date.
     */
    public String getPublicationDateFormated() {
        return getPublicationDateFormatted();
    }
}
