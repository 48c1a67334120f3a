package feed.reader.viewmodel;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import d.f0.u;
import d.u.h_2;

import feed.reader.AppExecutors;
import feed.reader.app.MyApplication;
import feed.reader.data.DataRepository;
import feed.reader.data.dao.SearchEntriesFactory;
import feed.reader.data.dao.SearchEntryDao_Impl;
import feed.reader.data.model.SearchEntry;

import java.util.concurrent.Executor;

/**
 * Exposes the paged search results from the entry_search table and starts search refreshes on the
 * disk executor.
 */
public class SearchViewModel extends AndroidViewModel {
    public AppExecutors appExecutors = new AppExecutors();

    public final MediatorLiveData<h_2<SearchEntry>> entries;
    public u workManager;
    public DataRepository repository;

    public SearchViewModel(Application application) {
        super(application);
        workManager = d.f0.x.j_2.a(application.getApplicationContext());
        repository = ((MyApplication) application).getRepository();

        entries = new MediatorLiveData<>();
        entries.setValue(null);
    }

    public void refresh() {
        // Runs on the disk executor, so the caller is not blocked by the repository refresh.
        appExecutors.diskIO.execute(() -> repository.refreshSearchEntries());
    }

    public final LiveData<h_2<SearchEntry>> loadSearchEntries() {
        SearchEntryDao_Impl searchEntryDao = (SearchEntryDao_Impl) repository.database.searchEntryDao();
        // GROUP BY url keeps one row per url, so an article reached from several feeds is listed
        // once. Rows sort by id first; date_millis DESC only orders rows that share an id.
        d.x.k_2 statement = d.x.k_2.a("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entry_search GROUP BY url ORDER BY id, date_millis DESC",
                0);
        SearchEntriesFactory query = new SearchEntriesFactory(searchEntryDao, statement);

        h_2.e_2.a configBuilder = new h_2.e_2.a();
        configBuilder.a(20);
        h_2.e_2 config = configBuilder.a();

        Executor defaultFetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        Executor fetchExecutor = this.appExecutors.diskIO;
        Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();
        return new d.u.f_2(fetchExecutor,
                null, query, config, notifyExecutor, fetchExecutor,
                null).b;
    }

    public void refreshSearch() {
        try {
            LiveData<h_2<SearchEntry>> list = loadSearchEntries();
            // If building the query throws, the exception is printed and entries is left
            // untouched.
            entries.addSource(list, entries::setValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
