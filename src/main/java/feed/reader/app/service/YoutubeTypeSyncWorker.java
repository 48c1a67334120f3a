/*
 * Syncs one YouTube channel or category as WorkManager work, passing the id, unique_id, is_channel
 * and is_load_more input values to syncYoutubeType; an exception gives a failure result.
 */
package feed.reader.app.service;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import feed.reader.app.MyApplication;
import feed.reader.data.AppPreferences;

public class YoutubeTypeSyncWorker extends Worker {
    public YoutubeTypeSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Data input = getInputData();
        // Read before the try so that the finally block can clear the syncing flag of this same
        // type.
        int id = input.getInt("id", 0);
        try {
            ((MyApplication) getApplicationContext()).getRepository().syncYoutubeType(id, input.getString("unique_id"),
                    input.getBoolean("is_channel", false), input.getBoolean("is_load_more", false));
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        } finally {
            // Runs after success and failure alike, so isTypeSyncing turns false for this id once
            // the work ends.
            AppPreferences.setTypeSyncing(getApplicationContext(), id, false);
        }
    }
}
