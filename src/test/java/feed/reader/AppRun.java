/*
 * Inserts feed 1 with the url taken from the feed system property, observes the view model's paged
 * entries, starts the load and a refresh of feed 1, waits until at least one entry arrives, then
 * prints each entry's date and title.
 */
package feed.reader;

import androidx.paging.PagedList;

import feed.reader.data.model.Entry;
import feed.reader.viewmodel.FeedEntryViewModel;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** Starts the app and prints what its view models deliver, as the README shows; no test. */
public class AppRun extends AppTest {
    @Test
    public void run() throws Exception {
        sql("INSERT INTO feed (id, url) VALUES (1, ?)", System.getProperty("feed"));
        FeedEntryViewModel feed = new FeedEntryViewModel(app);
        AtomicReference<PagedList<Entry>> entries = observe(feed.entries);
        feed.loadEntries(app, 0, 1, false, false, null);
        feed.refreshFeed(1, false);
        await(() -> entries.get() != null && !entries.get().isEmpty());
        entries.get().forEach(entry -> System.out.println(entry.date + "  " + entry.title));
    }
}
