package feed.reader.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.paging.PagedList;

import d.f0.g_2;
import d.f0.n_2;
import d.f0.v;

import feed.reader.app.service.YoutubeSearchWorker;
import feed.reader.data.AppPreferences;
import feed.reader.data.model.YoutubeSearchResult;

import java.util.HashMap;

/**
 * Callback when the end of a paged list has been reached
 */

public class YoutubeSearchBoundaryCallback extends PagedList.BoundaryCallback<YoutubeSearchResult> {

    public final YoutubeViewModel viewModel;

    public YoutubeSearchBoundaryCallback(YoutubeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAtEndLoaded(YoutubeSearchResult itemAtEnd) {
        // Read when the callback fires, not when it was built; it may be null and goes into the
        // input as is.
        String query = viewModel.searchQuery;

        Context context = viewModel.getApplication().getApplicationContext();
        String oldTime = AppPreferences.getSearchOldTime(context);
        boolean isSearching = false;
        try {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // If the preference read throws, searching counts as false and a load-more may still
            // be enqueued.
            isSearching = preferences
                    .getBoolean("is_youtube_searching", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads more only when no search is flagged and a search old time is stored.
        if (!isSearching &&
                !TextUtils.isEmpty(oldTime)) {

            // Set before enqueueing and not cleared here, even when enqueueing fails.
            AppPreferences.setYoutubeSearching(context, true);

            try {
                HashMap map = new HashMap<>();
                map.put("search_query", query);
                map.put("is_load_more", true);
                d.f0.e_2 inputData = new d.f0.e_2(map);
                d.f0.e_2.a(inputData);

                v.a builder = new n_2.a(YoutubeSearchWorker.class);
                builder.c.e_4 = inputData;
                // The work name is fixed, so load-more requests for different queries share one
                // name.
                builder.d_4.add("tag_load_more_work");
                n_2 work = (n_2) builder.a();

                d.f0.x.j_2.a(context)
                        .a("load_more_work", g_2.REPLACE, work)
                        .a();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Left empty, so this callback enqueues nothing.
     */
    @Override
    public void onZeroItemsLoaded() {

    }
}
