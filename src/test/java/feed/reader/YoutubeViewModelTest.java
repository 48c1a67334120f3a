/*
 * Runs YoutubeViewModel against a local HTTP process that serves a generated catalogue of fifty
 * videos. The process's address is stored in the youtube_api_url preference before the view model
 * is built. The tests check paged loading: the first page of 20 comes from a sync, and the rest is
 * fetched when the list reaches its end. They also check the per-type syncing and global searching
 * flags that hold fetches back, and the old-time markers recorded when one type or all types are
 * synced. Each test starts its own process and stops it afterwards.
 */
package feed.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.paging.PagedList;

import feed.reader.data.AppPreferences;
import feed.reader.data.model.YoutubeSearchResult;
import feed.reader.data.model.YoutubeVideo;
import feed.reader.viewmodel.YoutubeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/** Against the YouTube API stand-in: channel cats (category 15) has v0 to v29, dogs v30 to v49, newest last. */
public class YoutubeViewModelTest extends AppTest {
    private Process api;
    private YoutubeViewModel viewModel;

    @Before
    public void startApi() throws Exception {
        StringBuilder catalogue = new StringBuilder("[");
        for (int i = 0; i < 50; i++) {
            String channel = i < 30 ? "cats" : "dogs";
            // Video i is dated day 1 + i/24 at hour i % 24, so v29 falls on day 2 at hour 5 and
            // v30 on day 2 at hour 6. The %3$s specifier reuses the channel name as channelId, and
            // the later ordinary specifiers continue from the fourth argument.
            catalogue.append(String.format("%s{\"videoId\": \"v%d\", \"title\": \"%s\", \"channelId\": \"%3$s\", \"categoryId\": \"%d\","
                    + " \"publishedAt\": \"2026-11-%02dT%02d:00:00Z\", \"thumbnail\": \"\"}",
                    i == 0 ? "" : ",", i, channel, i < 30 ? 15 : 20, 1 + i / 24, i % 24));
        }
        File file = File.createTempFile("catalogue", ".json");
        Files.writeString(file.toPath(), catalogue + "]");
        api = new ProcessBuilder("python3", "stubs/youtube_api.py", file.getPath()).start();
        // The process prints its port as its first line of output, and nextLine blocks until that
        // line appears.
        String url = "http://127.0.0.1:" + new Scanner(api.getInputStream()).nextLine() + "/";
        preferences().putString("youtube_api_url", url).commit();
        // Types 1 and 2 are channels, and type 3 is category 15, which holds the same thirty cat
        // videos as channel cats.
        sql("INSERT INTO youtube_type (id, unique_id, is_channel) VALUES (1, 'cats', 1), (2, 'dogs', 1), (3, '15', 0)");
        viewModel = new YoutubeViewModel(app);
    }

    @After
    public void stopApi() {
        api.destroy();
    }

    private boolean searching() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_youtube_searching", false);
    }

    @Test
    public void loadVideosSyncsTheFirstPageThenMoreAtTheEnd() throws Exception {
        AtomicReference<PagedList<YoutubeVideo>> videos = observe(viewModel.videos);
        viewModel.loadVideos(true, 1, "cats");
        await(() -> !AppPreferences.isTypeSyncing(app, 1) && videos.get() != null && videos.get().size() == 20);
        // The first page holds 20 of the 30 cat videos, newest first. Reaching the end fetches the
        // remaining ten, down to v0.
        assertEquals("v29", videos.get().get(0).videoId);
        assertEquals("v0", awaitSize(videos, 30).get(29).videoId);

        sql("INSERT INTO youtube_video (video_id, date_millis, type_id) VALUES ('newest', ?, 1)", Long.MAX_VALUE);
        YoutubeViewModel byId = new YoutubeViewModel(app);
        AtomicReference<PagedList<YoutubeVideo>> list = observe(byId.videos);
        byId.loadVideos(false, 1, "cats");
        // With false, the inserted row is listed last at index 30 even though it has the largest
        // date_millis.
        assertEquals("newest", awaitSize(list, 31).get(30).videoId);

        // A type already flagged as syncing is not fetched: the flag stays set and no dogs videos
        // are stored.
        AppPreferences.setTypeSyncing(app, 2, true);
        viewModel.loadVideos(true, 2, "dogs");
        idleFor(1000);
        assertTrue(AppPreferences.isTypeSyncing(app, 2));
        assertEquals(0, count("SELECT COUNT(*) FROM youtube_video WHERE type_id = 2"));
        StringBuilder sizes = new StringBuilder();
        viewModel.videos.observeForever(typeVideos -> sizes.append(typeVideos.size()));
        database.getInvalidationTracker().notifyObserversByTableNames("youtube_video");
        idleFor(500);
        // Two zeros mean the view model now follows only type 2's empty list. Any other size would
        // mean the type 1 source was still attached.
        assertEquals("00", sizes.toString());
    }

    @Test
    public void searchLoadsMoreResultsOfTheQueryAtTheEnd() throws Exception {
        viewModel.searchQuery = "cats";
        // searchQuery is set so that the fetch at the end of the list asks for more results of the
        // same query.
        app.getRepository().searchYoutube("cats", false);
        AtomicReference<PagedList<YoutubeSearchResult>> results = observe(viewModel.searchResults);
        viewModel.loadYoutubeSearch();
        assertEquals("v29", awaitSize(results, 20).get(0).videoId);
        assertEquals("v0", awaitSize(results, 30).get(29).videoId);

        await(() -> !searching());
        // With the searching flag forced on, paging to the end runs no search: the 30 stored
        // results load, and the flag, which a finished search clears, stays set.
        AppPreferences.setYoutubeSearching(app, true);
        YoutubeViewModel flagged = new YoutubeViewModel(app);
        AtomicReference<PagedList<YoutubeSearchResult>> flaggedResults = observe(flagged.searchResults);
        flagged.loadYoutubeSearch();
        awaitSize(flaggedResults, 30);
        idleFor(1000);
        assertTrue(searching());
    }

    @Test
    public void syncTypeAndRefreshYoutubeStoreTheNewestVideos() throws Exception {
        viewModel.syncType(1);
        // The marker is the publishedAt of the oldest video in the first page. Cats' 20 newest run
        // from v29 down to v10, which is day 1 at hour 10.
        assertEquals("2026-11-01T10:00:00Z", AppPreferences.getTypeOldTime(app, 1));
        viewModel.refreshYoutube();
        // Three types each store a 20-video first page, 60 rows in total, with the category 15
        // rows kept separate from the same videos under type 1. The dogs marker is v30, the oldest
        // of its 20.
        await(() -> count("SELECT COUNT(*) FROM youtube_video") == 60);
        assertEquals("2026-11-02T06:00:00Z", AppPreferences.getTypeOldTime(app, 2));
    }
}
