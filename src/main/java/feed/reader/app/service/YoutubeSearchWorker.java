/*
 * Runs a YouTube search as WorkManager work, passing the search_query and is_load_more input
 * values to searchYoutube; any exception is printed and turned into a failure result.
 */
package feed.reader.app.service;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import feed.reader.app.MyApplication;
import feed.reader.data.AppPreferences;

public class YoutubeSearchWorker extends Worker {
    public YoutubeSearchWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Data input = getInputData();
        try {
            ((MyApplication) getApplicationContext()).getRepository().searchYoutube(input.getString("search_query"),
                    input.getBoolean("is_load_more", false));
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        } finally {
            // Clears the is_youtube_searching flag after success and failure alike, so the flag
            // does not stay set once this work ends.
            AppPreferences.setYoutubeSearching(getApplicationContext(), false);
        }
    }
}
