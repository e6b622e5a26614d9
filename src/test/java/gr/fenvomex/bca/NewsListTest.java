/*
 * Robolectric tests of the news list, opened from the menu's news entry or started directly: a
 * first page of ten articles, more on reaching the end, loading that stops on an empty page or at
 * the page limit, and refresh. openNews replaces RxJava's io scheduler with the trampoline and
 * counts each request for it in the static requests field, so page loads run at once and can be
 * counted. loadAll keeps scrolling to the end until a pass adds nothing. restore removes the
 * scheduler handler and takes out the articles addArticles appended, whose number is kept in
 * added.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.fenvomex.bca.activity.burger.news.NewsActivity;
import gr.fenvomex.bca.activity.content.ContentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the news list, page by page, from the menu's news entry. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /** Articles added to the stand-in by a test, taken out again after it. */
    private int added;
    /** Requests for a page: each asks Schedulers.io() once. */
    private static int requests;

    @After
    public void restore() {
        // A null handler puts back the default io scheduler for later tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            JsonArray articles = data.getAsJsonArray("articles");
            // Removes from the end as many articles as were added, since addArticles only appends.
            for (; added > 0; added--) articles.remove(articles.size() - 1);
        }
    }

    @Test
    public void firstPageMoreAtTheEndAndAnArticlesPage() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        // BurgerMenuTest's helpers open the menu and click its news row; the next started activity
        // must be the news screen.
        BurgerMenuTest.row(BurgerMenuTest.openMenu(home, 8), 1).performClick();
        Activity news = TestApp.next();
        assertTrue(news instanceof NewsActivity);
        RecyclerView list = list(news);
        TestApp.waitUntil(() -> count(list) == 10);
        assertEquals("Winter graduation ceremony announced", text(list, 0, R.id.descriptionTextView));
        assertEquals("16/12/2026", text(list, 0, R.id.dayTextView));

        // Scrolling to row 9, the last row of page one, loads page two, which adds two more
        // articles for 12 in all.
        list.scrollToPosition(9);
        TestApp.waitUntil(() -> count(list) == 12);
        // Row 11, the last article, opens ContentActivity titled News, with its web view loading
        // that article's URL.
        BurgerMenuTest.row(list, 11).performClick();
        Activity page = TestApp.next();
        assertTrue(page instanceof ContentActivity);
        assertEquals("News", ((TextView) page.findViewById(R.id.titleToolbarTextView)).getText().toString());
        assertEquals("https://portal.example/en/news/12",
                shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadedUrl());
    }

    @Test
    public void anEmptyPageEndsTheLoading() {
        RecyclerView list = list(openNews());
        // The seed gives 10 + 2 = 12 articles, and a third request returns an empty page, so the
        // count is 3 requests.
        assertEquals(12, loadAll(list));
        // Page 3 came back empty: no page 4 is asked for, then or on reaching the end again.
        assertEquals(3, requests);
        assertEquals(12, loadAll(list));
        assertEquals(3, requests);
    }

    @Test
    public void thePageLimitEndsTheLoading() {
        addArticles(100);
        // Seed plus 100 added articles gives 112, yet loading stops after 10 requests of 10 each,
        // listing 100.
        assertEquals(100, loadAll(list(openNews())));
        assertEquals(10, requests);
    }

    @Test
    public void refreshListsPageOneOnce() {
        NewsActivity news = openNews();
        RecyclerView list = list(news);
        assertEquals(12, loadAll(list));
        // What the list's SwipeRefreshLayout calls on a pull.
        news.onRefresh();
        TestApp.waitUntil(() -> !list.isLayoutRequested());
        assertEquals(4, requests);
        assertEquals(10, count(list));
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 10; i++) titles.add(text(list, i, R.id.descriptionTextView));
        assertEquals(10, titles.size());
    }

    /** NewsActivity with the second API's calls made at once and counted. */
    private static NewsActivity openNews() {
        TestApp.backends();
        requests = 0;
        // The trampoline runs each request on the calling thread, so a page is listed before the
        // test's waits return.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> {
            requests++;
            return Schedulers.trampoline();
        });
        NewsActivity news = (NewsActivity) TestApp.start(new Intent(TestApp.app(), NewsActivity.class));
        TestApp.waitUntil(() -> count(list(news)) == 10);
        return news;
    }

    private static RecyclerView list(Activity news) {
        return ((SuperRecyclerView) news.findViewById(R.id.newsRecyclerView)).getRecyclerView();
    }

    /** Scrolls to the end until no more articles come, and returns how many are listed. */
    private static int loadAll(RecyclerView list) {
        int before;
        // Each pass scrolls to the top and then to the last row. If the count grew, another pass
        // runs; for example 10, then 12, then 12 again stops and returns 12.
        do {
            before = count(list);
            // From the top, so that the end is reached anew.
            list.scrollToPosition(0);
            TestApp.waitUntil(() -> !list.isLayoutRequested());
            list.scrollToPosition(before - 1);
            TestApp.waitUntil(() -> !list.isLayoutRequested());
        } while (count(list) != before);
        return before;
    }

    private void addArticles(int number) {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            for (int i = 0; i < number; i++, added++) {
                JsonObject article = new JsonObject();
                article.addProperty("title", "Older news " + i);
                article.addProperty("url", "https://portal.example/en/news/old/" + i);
                article.addProperty("previewImage", "");
                // Minutes cycle through i % 60 with zero padding, so i = 61 gives minute 01.
                article.addProperty("publicationDate", String.format("2001-01-01T10:%02d:00", i % 60));
                article.addProperty("language", 2);
                article.addProperty("category", 1);
                data.getAsJsonArray("articles").add(article);
            }
        }
    }

    private static int count(RecyclerView list) {
        // Before the first load the adapter can be null, which counts as zero.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) BurgerMenuTest.row(list, position).findViewById(id)).getText().toString();
    }
}
