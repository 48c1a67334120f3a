/*
 * Holds the observable data for YouTube screens: paged search results, paged videos of one type,
 * and a type list that is only ever set to null here. loadYoutubeSearch and loadVideos each build
 * a new paged LiveData and swap it in as the only source of its mediator. Paging boundary
 * callbacks queue YoutubeTypeSyncWorker jobs: a first sync when a type's list is empty and no old
 * time is stored for it, and a load-more at the list's end once one is stored. A per-type syncing
 * flag in AppPreferences lets only one job in at a time.
 */
package feed.reader.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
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
import feed.reader.app.service.YoutubeTypeSyncWorker;
import feed.reader.data.AppPreferences;
import feed.reader.data.DataRepository;
import feed.reader.data.dao.LatestTypeVideosFactory;
import feed.reader.data.dao.TypeVideosFactory;
import feed.reader.data.dao.YoutubeSearchDao_Impl;
import feed.reader.data.dao.YoutubeSearchFactory;
import feed.reader.data.dao.YoutubeVideoDao_Impl;
import feed.reader.data.model.YoutubeSearchResult;
import feed.reader.data.model.YoutubeType;
import feed.reader.data.model.YoutubeVideo;

import java.util.HashMap;
import java.util.List;

public class YoutubeViewModel extends AndroidViewModel {
    public AppExecutors appExecutors = new AppExecutors();

    public final MediatorLiveData<PagedList<YoutubeSearchResult>> searchResults;
    public final MediatorLiveData<PagedList<YoutubeVideo>> videos;
    public final MediatorLiveData<List<YoutubeType>> types;
    /**
     * The attached sources, kept so the next load can detach them; there are none before the first
     * load.
     */
    private LiveData<PagedList<YoutubeSearchResult>> searchResultsSource;
    private LiveData<PagedList<YoutubeVideo>> videosSource;

    /**
     * Set by callers and read by YoutubeSearchBoundaryCallback; a null value goes straight into
     * the worker's input.
     */
    public String searchQuery;
    public WorkManager workManager;
    public DataRepository repository;

    public YoutubeViewModel(Application application) {
        super(application);
        workManager = WorkManager.getInstance(application.getApplicationContext());
        repository = ((MyApplication) application).getRepository();

        searchResults = new MediatorLiveData<>();
        videos = new MediatorLiveData<>();
        types = new MediatorLiveData<>();


        // Observers get null until a load attaches a source; this must run on the main thread.
        searchResults.setValue(null);
        videos.setValue(null);
        types.setValue(null);

    }

    public void refreshYoutube() {
        // The refresh runs on diskIO, and its failures are printed inside the task instead of
        // reaching the caller.
        appExecutors.diskIO.execute(() -> {
            try {
                repository.refreshYoutube();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void loadYoutubeSearch() {

        try {
            PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
            // Placeholders need the data source to count rows. The initial load is one page of 20
            // rather than the default three, and the next page is fetched when the list is within
            // 5 items of the end.
            configBuilder.setEnablePlaceholders(true);
            configBuilder.setPrefetchDistance(5);
            configBuilder.setInitialLoadSizeHint(20);
            configBuilder.setPageSize(20);

            YoutubeSearchDao_Impl youtubeSearchDao = repository.database.youtubeSearchDao();
            // There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM youtube_search", 0);
            YoutubeSearchFactory query = new YoutubeSearchFactory(youtubeSearchDao, statement);

            PagedList.Config config = configBuilder.build();

            LiveData<PagedList<YoutubeSearchResult>> list = new LivePagedListBuilder<>(query, config)
                    .setFetchExecutor(this.appExecutors.diskIO)
                    .setBoundaryCallback(new YoutubeSearchBoundaryCallback(this))
                    .build();


            // Detaching first keeps pages from an earlier search out of searchResults; this and
            // addSource must run on the main thread.
            searchResults.removeSource(searchResultsSource);
            searchResultsSource = list;
            searchResults.addSource(list, searchResults::setValue);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideos(boolean isLatestVideos, int typeId, String uniqueId) {
        try {
            LiveData<PagedList<YoutubeVideo>> list;

            // Latest videos are sorted newest first by date; otherwise they are sorted by
            // ascending id.
            if (isLatestVideos) {
                list = createLatestVideoList(typeId, uniqueId);
            } else {
                list = createVideoList(typeId, uniqueId);
            }

            videos.removeSource(videosSource);
            videosSource = list;
            videos.addSource(list, videos::setValue);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final LiveData<PagedList<YoutubeVideo>> createVideoList(int typeId, String uniqueId) {

        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setEnablePlaceholders(true);
        configBuilder.setPrefetchDistance(5);
        configBuilder.setInitialLoadSizeHint(20);
        configBuilder.setPageSize(20);

        YoutubeVideoDao_Impl youtubeVideoDao = repository.database.youtubeVideoDao();
        // The LEFT JOIN never drops or filters rows; the WHERE clause on type_id alone chooses
        // which videos appear.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.id ASC",
                1);
        statement.bindLong(1, typeId);
        TypeVideosFactory query = new TypeVideosFactory(youtubeVideoDao, statement);

        PagedList.Config config = configBuilder.build();

        return new LivePagedListBuilder<>(query, config)
                .setFetchExecutor(this.appExecutors.diskIO)
                .setBoundaryCallback(new PagedList.BoundaryCallback<YoutubeVideo>() {
            @Override
            public void onItemAtEndLoaded(YoutubeVideo itemAtEnd) {
                loadMoreTypeVideos(YoutubeViewModel.this, typeId, uniqueId, false);
            }

            @Override
            public void onZeroItemsLoaded() {
                syncTypeVideos(YoutubeViewModel.this, typeId, uniqueId, false);
            }
        }).build();
    }

    public final LiveData<PagedList<YoutubeVideo>> createLatestVideoList(int typeId, String uniqueId) {

        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setEnablePlaceholders(true);
        configBuilder.setPrefetchDistance(5);
        configBuilder.setInitialLoadSizeHint(20);
        configBuilder.setPageSize(20);

        YoutubeVideoDao_Impl youtubeVideoDao = repository.database.youtubeVideoDao();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.date_millis DESC",
                1);
        statement.bindLong(1, typeId);
        LatestTypeVideosFactory query = new LatestTypeVideosFactory(youtubeVideoDao, statement);

        PagedList.Config config = configBuilder.build();

        return new LivePagedListBuilder<>(query, config)
                .setFetchExecutor(this.appExecutors.diskIO)
                .setBoundaryCallback(new PagedList.BoundaryCallback<YoutubeVideo>() {
            @Override
            public void onItemAtEndLoaded(YoutubeVideo itemAtEnd) {
                loadMoreTypeVideos(YoutubeViewModel.this, typeId, uniqueId, true);
            }

            @Override
            public void onZeroItemsLoaded() {
                syncTypeVideos(YoutubeViewModel.this, typeId, uniqueId, true);
            }
        }).build();
    }

    /**
     * Runs on the caller's thread, unlike refreshYoutube; failures are printed and swallowed.
     */
    public void syncType(int id) {
        try {

            repository.syncYoutubeType(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the first sync only: it queues work when the type is not flagged as syncing and no
     * old time is stored. Example: for type 7 with neither, it queues type_video_refresh_work7
     * with is_load_more false; once an old time is stored, only loadMoreTypeVideos can queue work
     * for type 7.
     */
    public static void syncTypeVideos(YoutubeViewModel viewModel, int typeId, String uniqueId, boolean isLatestVideos) {
        Context context = viewModel.getApplication().getApplicationContext();
        String oldTime = AppPreferences.getTypeOldTime(context, typeId);

        if (!AppPreferences.isTypeSyncing(context, typeId) &&
                TextUtils.isEmpty(oldTime)) {

            // Nothing in this class clears the flag, so while it stays set, neither this method
            // nor loadMoreTypeVideos queues anything for the type.
            AppPreferences.setTypeSyncing(context, typeId, true);

            try {
                HashMap map = new HashMap<>();
                map.put("id", typeId);
                map.put("unique_id", uniqueId);
                map.put("is_channel", isLatestVideos);
                map.put("is_type_video", true);
                map.put("is_load_more", false);
                Data inputData = new Data(map);
                Data.toByteArrayInternal(inputData);

                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                builder.setInputData(inputData);
                OneTimeWorkRequest work = ((OneTimeWorkRequest.Builder) builder.addTag("tag_type_video_refresh_work" + typeId)).build();

                // The name is unique per type, so REPLACE swaps out only this type's pending first
                // sync.
                WorkManager.getInstance(context)
                        .beginUniqueWork("type_video_refresh_work" + typeId, ExistingWorkPolicy.REPLACE, work)
                        .enqueue();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The mirror image of syncTypeVideos: it requires a stored old time and sends is_load_more
     * true. Its work name differs from the first-sync name, so the two never replace each other;
     * only the shared syncing flag keeps them from being queued together.
     */
    public static void loadMoreTypeVideos(YoutubeViewModel viewModel, int typeId, String uniqueId, boolean isLatestVideos) {
        Context context = viewModel.getApplication().getApplicationContext();
        String oldTime = AppPreferences.getTypeOldTime(context, typeId);

        if (!AppPreferences.isTypeSyncing(context, typeId) &&
                !TextUtils.isEmpty(oldTime)) {

            AppPreferences.setTypeSyncing(context, typeId, true);

            try {
                HashMap map = new HashMap<>();
                map.put("id", typeId);
                map.put("unique_id", uniqueId);
                map.put("is_channel", isLatestVideos);
                map.put("is_type_video", true);
                map.put("is_load_more", true);
                Data inputData = new Data(map);
                Data.toByteArrayInternal(inputData);

                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                builder.setInputData(inputData);
                OneTimeWorkRequest work = ((OneTimeWorkRequest.Builder) builder.addTag("tag_type_load_more_work" + typeId)).build();

                WorkManager.getInstance(context)
                        .beginUniqueWork("type_load_more_work" + typeId, ExistingWorkPolicy.REPLACE, work)
                        .enqueue();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
