/*
 * Exposes a paged list of rows from the entry_search table, plus a way to refresh that table.
 * refresh runs the repository's refresh on the disk executor, and refreshSearch builds a paged
 * LiveData through loadSearchEntries and attaches it to the entries mediator that observers watch.
 */
package feed.reader.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;
import androidx.work.WorkManager;

import feed.reader.AppExecutors;
import feed.reader.app.MyApplication;
import feed.reader.data.DataRepository;
import feed.reader.data.dao.SearchEntriesFactory;
import feed.reader.data.dao.SearchEntryDao_Impl;
import feed.reader.data.model.SearchEntry;


public class SearchViewModel extends AndroidViewModel {
    public AppExecutors appExecutors = new AppExecutors();

    public final MediatorLiveData<PagedList<SearchEntry>> entries;
    public WorkManager workManager;
    public DataRepository repository;

    public SearchViewModel(Application application) {
        super(application);
        workManager = WorkManager.getInstance(application.getApplicationContext());
        repository = ((MyApplication) application).getRepository();

        entries = new MediatorLiveData<>();
        // Observers see null until refreshSearch attaches a list; this must run on the main
        // thread.
        entries.setValue(null);
    }

    public void refresh() {
        // The refresh runs off the caller's thread, and its result is not awaited.
        appExecutors.diskIO.execute(() -> repository.refreshSearchEntries());
    }

    public final LiveData<PagedList<SearchEntry>> loadSearchEntries() {
        SearchEntryDao_Impl searchEntryDao = repository.database.searchEntryDao();
        // The query sorts by id first, so date_millis only orders rows with equal ids. GROUP BY
        // url shows one row per URL.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entry_search GROUP BY url ORDER BY id, date_millis DESC",
                0);
        SearchEntriesFactory query = new SearchEntriesFactory(searchEntryDao, statement);

        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setPageSize(20);
        PagedList.Config config = configBuilder.build();

        return new LivePagedListBuilder<>(query, config)
                .setFetchExecutor(this.appExecutors.diskIO)
                .build();
    }

    /**
     * Must run on the main thread because addSource requires it. Failures while building the list
     * are printed and swallowed.
     */
    public void refreshSearch() {
        try {
            LiveData<PagedList<SearchEntry>> list = loadSearchEntries();
            entries.addSource(list, entries::setValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
