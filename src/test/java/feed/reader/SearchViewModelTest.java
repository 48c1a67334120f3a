/*
 * Checks SearchViewModel's paged list over the entry_search table. Rows sharing a URL collapse to
 * one, and refresh rebuilds the table from the feeds' current items. Both tests subscribe to
 * entries before calling refreshSearch and then wait for the list.
 */
package feed.reader;

import static org.junit.Assert.assertEquals;

import androidx.paging.PagedList;

import feed.reader.data.model.SearchEntry;
import feed.reader.viewmodel.SearchViewModel;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class SearchViewModelTest extends AppTest {
    @Test
    public void refreshSearchListsOneRowPerUrl() throws Exception {
        sql("INSERT INTO entry_search (id, feed_id, title, url) VALUES (1, 1, 'A', 'u1'), (2, 2, 'A', 'u1'), (3, 1, 'B', 'u2')");
        SearchViewModel viewModel = new SearchViewModel(app);
        AtomicReference<PagedList<SearchEntry>> list = observe(viewModel.entries);
        viewModel.refreshSearch();
        await(() -> list.get() != null);
        // Rows 1 and 2 both have URL u1 but belong to different feeds, yet u1 appears only once.
        assertEquals("u1,u2", join(list.get(), entry -> entry.url));
    }

    @Test
    public void refreshReplacesSearchResultsWithTheFeedsCurrentItems() throws Exception {
        String url = serve(Collections.singletonMap("/feed.xml", feed()));
        sql("INSERT INTO feed (id, url) VALUES (1, ?)", url + "/feed.xml");
        sql("INSERT INTO entry_search (feed_id, title, url) VALUES (1, 'Gone', 'http://example.com/gone')");
        SearchViewModel viewModel = new SearchViewModel(app);
        AtomicReference<PagedList<SearchEntry>> list = observe(viewModel.entries);
        viewModel.refreshSearch();
        // refresh runs after refreshSearch, so the already observed list picks up the re-fetched
        // feed.
        viewModel.refresh();
        // The stored 'Gone' row must vanish and the two served items must appear, older first. The
        // await keeps polling until exactly that list arrives.
        await(() -> list.get() != null && join(list.get(), entry -> entry.title).equals("Older story,Newer story"));
    }
}
