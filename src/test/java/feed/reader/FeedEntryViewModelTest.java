/*
 * Drives FeedEntryViewModel against a database seeded with two feeds and four entries. It checks
 * which entries each list type, category, search query and preference setting yields, and in what
 * order. Each check subscribes to the view model's entries LiveData before asking it to load, then
 * waits for the paged list to arrive, and a fresh view model per query keeps earlier lists out of
 * later assertions. Other tests check that switching category detaches the previous query, that
 * marking a feed read changes only that feed's rows, and that refreshing stores served RSS and
 * Atom items once each.
 */
package feed.reader;

import static org.junit.Assert.assertEquals;


import androidx.paging.PagedList;

import feed.reader.data.model.Entry;
import feed.reader.viewmodel.FeedEntryViewModel;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class FeedEntryViewModelTest extends AppTest {
    private FeedEntryViewModel viewModel;

    @Before
    public void insertEntries() {
        viewModel = new FeedEntryViewModel(app);
        // Feed 1 is in category 10 and feed 2 in category 20. Entry 1 is unread, 2 is read and
        // bookmarked, 3 is recently read, and 4 is unread and bookmarked. Their dates order them
        // 1,3,2,4 from oldest.
        sql("INSERT INTO feed (id, category_id, url) VALUES (1, 10, 'http://a'), (2, 20, 'http://b')");
        sql("INSERT INTO entries (id, feed_id, title, excerpt, date_millis, url, is_unread, is_recent_read, is_bookmarked)"
                + " VALUES (1, 1, 'Alpha', 'first words', 100, 'u1', 1, 0, 0), (2, 1, 'Beta', 'second words', 300, 'u2', 0, 0, 1),"
                + " (3, 2, 'Gamma', 'third', 200, 'u3', 0, 1, 0), (4, 2, 'Delta', 'fourth words', 400, 'u4', 1, 0, 1)");
    }

    /** The entry list of a view model: of a category unless 0, of a search unless query is null. */
    private AtomicReference<PagedList<Entry>> load(FeedEntryViewModel viewModel, int type, int category, String query)
            throws InterruptedException {
        // Subscribing before loadEntries ensures the first list the query emits is caught. The two
        // boolean arguments are derived from category and query, so callers pass only the values.
        AtomicReference<PagedList<Entry>> list = observe(viewModel.entries);
        viewModel.loadEntries(app, type, category, category != 0, query != null, query);
        await(() -> list.get() != null);
        return list;
    }

    private String ids(int type, int category, String query) throws Exception {
        return join(load(new FeedEntryViewModel(app), type, category, query).get(), entry -> entry.id);
    }

    @Test
    public void listsEntriesByModeOrderAndScope() throws Exception {
        preferences().putString("entries_mode", "all_entries").commit();
        // Preferences set here carry over to the later assertions of this test, so their order
        // matters. Type 2 lists the bookmarked entries 2 and 4 and ignores the category: category
        // 10 still yields entry 4, which belongs to feed 2.
        assertEquals("4,2,3,1", ids(0, 0, null));
        assertEquals("2,1", ids(0, 10, null));
        assertEquals("4,2", ids(2, 10, null));
        preferences().putBoolean("is_oldest_first", true).commit();
        assertEquals("1,3,2,4", ids(0, 0, null));
        assertEquals("3,4", ids(0, 20, null));
        assertEquals("2,4", ids(2, 0, null));
        preferences().putString("entries_mode", "unread").commit();
        // In unread mode an entry counts if it is unread or recently read, so entry 2 drops out.
        // Type 2 then returns the same 1,3,4 set as the plain list, and the bookmark flag does not
        // filter it.
        assertEquals("1,3,4", ids(2, 0, null));
        assertEquals("3,4", ids(0, 20, null));
        preferences().putBoolean("is_oldest_first", false).commit();
        assertEquals("4,3,1", ids(0, 0, null));
        assertEquals("1", ids(0, 10, null));
    }

    @Test
    public void loadingAnotherCategoryDropsTheListBefore() throws Exception {
        AtomicReference<PagedList<Entry>> list = load(viewModel, 0, 10, null);
        viewModel.loadEntries(app, 0, 20, true, false, null);
        // Waiting until the first entry belongs to feed 2 shows that the category 20 query has
        // replaced the category 10 one.
        await(() -> list.get().get(0).feedId == 2);
        StringBuilder feeds = new StringBuilder();
        viewModel.entries.observeForever(entries -> feeds.append(entries.get(0).feedId));
        database.getInvalidationTracker().notifyObserversByTableNames("entries");
        idleFor(500);
        // One digit comes from the current value on subscription and one from the re-query that
        // the invalidation forces. A third digit, or a 1, would mean the category 10 source still
        // feeds entries.
        assertEquals("22", feeds.toString());
    }

    @Test
    public void searchesEntriesByFullText() throws Exception {
        // 'words' matches the excerpts of 1, 2 and 4, newest first, including read entry 2, and
        // 'gamma' matches a title regardless of case. An empty query returns 4,3,1, the same set
        // as unread mode, rather than every entry.
        assertEquals("4,2,1", ids(0, 0, "words"));
        assertEquals("4,2", ids(2, 0, "words"));
        assertEquals("3", ids(0, 20, "gamma"));
        assertEquals("4,3,1", ids(0, 0, ""));
    }

    @Test
    public void markFeedReadFlagsOnlyThatFeedsEntries() throws Exception {
        preferences().putString("entries_mode", "all_entries").commit();
        AtomicReference<PagedList<Entry>> list = load(viewModel, 0, 0, null);
        viewModel.markFeedRead(2);
        await(() -> list.get().get(0).isRecentRead == 1);
        // Feed 2's unread entry 4 changes from 10 to 01, and recently read entry 3 stays 01. Feed
        // 1's entries keep their flags.
        assertEquals("4:01,2:00,3:01,1:10", join(list.get(), entry -> entry.id + ":" + entry.isUnread + entry.isRecentRead));
    }

    @Test
    public void refreshFeedStoresEachNewItemOnce() throws Exception {
        Map<String, String> served = new HashMap<>();
        served.put("/feed.xml", feed());
        served.put("/atom.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Atom story</title>"
                + "<link href=\"http://example.com/atom\"/><updated>2026-12-03T09:00:00Z</updated>"
                + "<summary type=\"html\">&lt;i&gt;Atom&lt;/i&gt; summary</summary></entry></feed>");
        String url = serve(served);
        sql("INSERT INTO feed (id, category_id, url) VALUES (5, 0, ?), (6, 30, ?), (7, 30, ?)",
                url + "/feed.xml", url + "/atom.xml", url + "/missing.xml");
        // Before any refresh the list shows the three seeded entries 1, 3 and 4, and each newly
        // stored item adds one row.
        AtomicReference<PagedList<Entry>> list = load(viewModel, 0, 0, null);

        viewModel.refreshFeed(5, false);
        // Dates stay in the feed's own text form, '&amp;' in the excerpt is unescaped, and each
        // item's image becomes thumbUrl. The two new items come first because their dates are
        // later than the seeded ones.
        assertEquals("Tue, 1 Dec 2026 09:00:00 +0000 Newer story The newer story. http://example.com/newer.jpg,"
                + "Mon, 30 Nov 2026 09:00:00 GMT Older story The older story & more. http://example.com/older.jpg",
                join(awaitSize(list, 5).subList(0, 2), entry -> entry.date + " " + entry.title + " " + entry.excerpt + " " + entry.thumbUrl));

        served.put("/feed.xml", feed().replaceFirst("<item>", "<item><title>Newest story</title>"
                + "<link>http://example.com/newest</link><pubDate>Wed, 2 Dec 2026 09:00:00 GMT</pubDate></item><item>"));
        viewModel.refreshFeed(5, false);
        assertEquals("Newest story", awaitSize(list, 6).get(0).title);
        // Three rows for feed 5 after two refreshes mean that the two items already stored were
        // not inserted again.
        assertEquals(3, count("SELECT COUNT(*) FROM entries WHERE feed_id = 5"));

        // With true, the first argument is a category, so feeds 6 and 7 of category 30 are
        // refreshed. Feed 7's path is not served, yet the Atom item is still stored with its link
        // and its summary stripped of markup.
        viewModel.refreshFeed(30, true);
        Entry atom = awaitSize(list, 7).get(0);
        assertEquals("http://example.com/atom Atom summary", atom.url + " " + atom.excerpt);
    }
}
