/*
 * When paging reaches the last loaded search result, this callback queues a YoutubeSearchWorker
 * load-more for the view model's current search query. It skips the request while the
 * is_youtube_searching preference is true or when no search old time is stored, and it sets the
 * searching flag before queueing. An empty result list starts nothing, because onZeroItemsLoaded
 * is empty.
 */
package feed.reader.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.paging.PagedList;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import feed.reader.app.service.YoutubeSearchWorker;
import feed.reader.data.AppPreferences;
import feed.reader.data.model.YoutubeSearchResult;

import java.util.HashMap;

/**
 * Callback when the end of a paged list has been reached
 */

public class YoutubeSearchBoundaryCallback extends PagedList.BoundaryCallback<YoutubeSearchResult> {

    /**
     * Read at callback time, so the query sent is whatever searchQuery holds when the end is
     * reached.
     */
    public final YoutubeViewModel viewModel;

    public YoutubeSearchBoundaryCallback(YoutubeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAtEndLoaded(YoutubeSearchResult itemAtEnd) {
        String query = viewModel.searchQuery;

        Context context = viewModel.getApplication().getApplicationContext();
        // Load-more is requested only once a search old time is stored; an empty or null value
        // skips it.
        String oldTime = AppPreferences.getSearchOldTime(context);
        boolean isSearching = false;
        try {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // If the preference read fails, isSearching stays false and the request may still be
            // queued.
            isSearching = preferences
                    .getBoolean("is_youtube_searching", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isSearching &&
                !TextUtils.isEmpty(oldTime)) {

            // Setting the flag before queueing makes later end-of-list callbacks skip while it
            // stays true; nothing here clears it.
            AppPreferences.setYoutubeSearching(context, true);

            try {
                HashMap map = new HashMap<>();
                map.put("search_query", query);
                map.put("is_load_more", true);
                Data inputData = new Data(map);
                Data.toByteArrayInternal(inputData);

                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
                builder.setInputData(inputData);
                builder.addTag("tag_load_more_work");
                OneTimeWorkRequest work = (OneTimeWorkRequest) builder.build();

                // One fixed unique name for every query, so with REPLACE only the newest load-more
                // request survives.
                WorkManager.getInstance(context)
                        .beginUniqueWork("load_more_work", ExistingWorkPolicy.REPLACE, work)
                        .enqueue();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onZeroItemsLoaded() {

    }
}
