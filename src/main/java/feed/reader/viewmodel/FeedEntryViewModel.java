/*
 * Serves a screen that lists feed entries as paged data, and can queue a feed sync or mark a feed
 * read. loadEntries asks createEntryList for a paged LiveData and swaps it in as the only source
 * of the entries mediator, so observers see pages from the latest request alone. createEntryList
 * picks one of twelve Room queries from the search flag and text, a type of 2, the category flag
 * and two stored preferences, then pages it 20 rows at a time on the disk executor. refreshFeed
 * hands an id to FeedSyncWorker through WorkManager, and markFeedRead updates flags through the
 * repository.
 */
package feed.reader.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import feed.reader.AppExecutors;
import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSyncWorker;
import feed.reader.data.AppPreferences;
import feed.reader.data.DataRepository;
import feed.reader.data.dao.AllEntriesFactory;
import feed.reader.data.dao.AllEntriesOldestFirstFactory;
import feed.reader.data.dao.BookmarkedEntriesFactory;
import feed.reader.data.dao.BookmarkedEntriesOldestFirstFactory;
import feed.reader.data.dao.BookmarkedMatchingEntriesFactory;
import feed.reader.data.dao.CategoryEntriesFactory;
import feed.reader.data.dao.CategoryEntriesOldestFirstFactory;
import feed.reader.data.dao.EntryDao_Impl;
import feed.reader.data.dao.MatchingEntriesFactory;
import feed.reader.data.dao.UnreadCategoryEntriesFactory;
import feed.reader.data.dao.UnreadCategoryEntriesOldestFirstFactory;
import feed.reader.data.dao.UnreadEntriesFactory;
import feed.reader.data.dao.UnreadEntriesOldestFirstFactory;
import feed.reader.data.model.Entry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FeedEntryViewModel extends AndroidViewModel {
    /**
     * Its diskIO executor runs every page fetch built by createEntryList.
     */
    public AppExecutors appExecutors = new AppExecutors();

    /**
     * Observers subscribe here rather than to a query's LiveData; loadEntries keeps at most one
     * query source attached at a time.
     */
    public final MediatorLiveData<PagedList<Entry>> entries;
    /**
     * Remembers the attached query so the next loadEntries can detach it; there is none before the
     * first load.
     */
    private LiveData<PagedList<Entry>> entriesSource;
    public WorkManager workManager;
    public DataRepository repository;

    public FeedEntryViewModel(Application application) {
        super(application);
        workManager = WorkManager.getInstance(application.getApplicationContext());
        // The cast needs the Application to be MyApplication; any other Application subclass fails
        // here with a ClassCastException.
        repository = ((MyApplication) application).getRepository();

        entries = new MediatorLiveData<>();
        // Observers get an explicit null before any query is loaded. setValue must run on the main
        // thread, so the view model has to be built there.
        entries.setValue(null);
    }

    /**
     * One request per feed or category: the work name and the tag both end in the id, and a
     * category's name also says so. Failures are printed and swallowed, so the caller gets no
     * signal that nothing was queued.
     */
    public void refreshFeed(int id, boolean isCategory) {
        Context context = getApplication().getApplicationContext();

        try {
            // is_search is always false here, so the request only ever describes a plain feed or
            // category refresh.
            HashMap map = new HashMap<>();
            map.put("id", id);
            map.put("is_category", isCategory);
            map.put("is_search", false);
            Data inputData = new Data(map);
            // Serializing the data checks it against WorkManager's payload size limit; an oversize
            // payload throws here and lands in the catch below.
            Data.toByteArrayInternal(inputData);

            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FeedSyncWorker.class);
            builder.setInputData(inputData);
            // The tag carries only the id, so a feed and a category with the same id share a tag
            // even though their work names differ.
            OneTimeWorkRequest work = ((OneTimeWorkRequest.Builder) builder.addTag("tag_feed_refresh_work" + id)).build();

            // REPLACE cancels any queued or running request with the same name. For example,
            // refreshFeed(5, true) is named feed_refresh_work_namecategory5 and refreshFeed(5,
            // false) is named feed_refresh_work_name5, so a category refresh never replaces the
            // feed refresh with the same id.
            WorkManager.getInstance(context)
                    .beginUniqueWork("feed_refresh_work_name" + (isCategory ? "category" : "") + id, ExistingWorkPolicy.REPLACE, work)
                    .enqueue();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run on the main thread, since MediatorLiveData.addSource and removeSource require it.
     * If building the list throws, the exception is printed and the previous source stays
     * attached.
     */
    public void loadEntries(Context context, int type, int id, boolean isCategory, boolean isSearch,
                            String searchQuery) {
        try {
            LiveData<PagedList<Entry>> list = createEntryList(context,
                    type, id, isCategory, isSearch, searchQuery);

            // The old source is detached before the field is overwritten; otherwise its pages
            // would keep reaching entries alongside the new ones.
            entries.removeSource(entriesSource);
            entriesSource = list;
            // Each PagedList the new source emits becomes the value of entries.
            entries.addSource(list, entries::setValue);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Search takes priority, then bookmarks, then category, then all entries. In unread mode the
     * type is never consulted, so type 2 there lists unread entries, not bookmarks. Example:
     * isSearch true with an empty query falls through to the browse queries chosen by the
     * preferences.
     */
    public final LiveData<PagedList<Entry>> createEntryList(Context context,
                                                      int type, int id, boolean isCategory, boolean isSearch,
                                                      String searchQuery) {

        DataSource.Factory<Integer, Entry> query;

        // TextUtils.isEmpty is true for both null and "", so a search flag with no text shows the
        // normal list.
        if (isSearch && !TextUtils.isEmpty(searchQuery)) {

            // Only type 2 limits matches to bookmarked entries; every other type value searches
            // all entries.
            if (2 == type) {

                EntryDao_Impl entryDao = repository.database.entryDao();
                // The full-text table is joined on docid to get the entry rows. GROUP BY url
                // collapses rows that share a URL into one, and equal dates fall back to ascending
                // id. The count 1 matches the single placeholder.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
                        1);
                if (searchQuery == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, searchQuery);
                }
                // The factory takes the bound statement, so the binding must be done before this
                // line.
                query = new BookmarkedMatchingEntriesFactory(entryDao, statement);

            } else {

                EntryDao_Impl entryDao = repository.database.entryDao();
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
                        1);
                if (searchQuery == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, searchQuery);
                }
                query = new MatchingEntriesFactory(entryDao, statement);
            }
        } else {
            // Only the exact mode value all_entries selects these queries; any other value, null
            // included, selects the unread queries below.
            if ("all_entries".equals(AppPreferences.getEntriesMode(context))) {

                if (AppPreferences.isOldestFirst(context)) {

                    if (2 == type) {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        // Oldest first sorts date_millis ascending and breaks ties by descending
                        // id, the reverse of both keys in the newest-first queries. No
                        // placeholders, so the count is 0.
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis, id DESC",
                                0);
                        query = new BookmarkedEntriesOldestFirstFactory(entryDao, statement);
                    } else if (isCategory) {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        // The subquery selects the category's feeds, so the id is bound as a
                        // category id here, not a feed id.
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
                                1);
                        statement.bindLong(1, id);
                        query = new CategoryEntriesOldestFirstFactory(entryDao, statement);
                    } else {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis, id DESC",
                                0);
                        query = new AllEntriesOldestFirstFactory(entryDao, statement);
                    }

                } else {

                    if (2 == type) {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis DESC, id",
                                0);
                        query = new BookmarkedEntriesFactory(entryDao, statement);
                    } else if (isCategory) {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
                                1);
                        statement.bindLong(1, id);
                        query = new CategoryEntriesFactory(entryDao, statement);
                    } else {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis DESC, id",
                                0);
                        query = new AllEntriesFactory(entryDao, statement);
                    }

                }

            } else {

                if (AppPreferences.isOldestFirst(context)) {

                    if (isCategory) {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        // The parentheses keep the OR inside the category filter; without them AND
                        // would bind first and every recently read entry would match regardless of
                        // category.
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
                                1);
                        statement.bindLong(1, id);
                        query = new UnreadCategoryEntriesOldestFirstFactory(entryDao, statement);
                    } else {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        // Entries with is_unread or is_recent_read set both count as unread in
                        // this mode.
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis, id DESC",
                                0);
                        query = new UnreadEntriesOldestFirstFactory(entryDao, statement);
                    }

                } else {

                    if (isCategory) {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
                                1);
                        statement.bindLong(1, id);
                        query = new UnreadCategoryEntriesFactory(entryDao, statement);
                    } else {
                        EntryDao_Impl entryDao = repository.database.entryDao();
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis DESC, id",
                                0);
                        query = new UnreadEntriesFactory(entryDao, statement);
                    }

                }


            }

        }

        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // Only the page size is set; the initial load then defaults to three pages, 60 rows.
        configBuilder.setPageSize(20);
        PagedList.Config config = configBuilder.build();

        // The builder does not compute the first list until the LiveData is observed, and then
        // loads pages on diskIO.
        return new LivePagedListBuilder<>(query, config)
                .setFetchExecutor(this.appExecutors.diskIO)
                .build();
    }

    /**
     * Looks up the feed's URL by id and passes it as a one-element list to both updates, with 0
     * for updateUnread and then 1 for updateRecentRead. Both run on the caller's thread, and any
     * failure is printed and swallowed.
     */
    public void markFeedRead(int id) {
        try {
            List reads = Collections.singletonList(repository.getFeedUrl(id));
            repository.updateUnread(0, reads);
            repository.updateRecentRead(1, reads);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
