/*
 * Runs a feed refresh as WorkManager work, passing the id, is_category and is_search input values
 * (0 and false when absent) on to the repository's refreshFeeds.
 */
package feed.reader.app.service;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import feed.reader.app.MyApplication;

public class FeedSyncWorker extends Worker {
    public FeedSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Data input = getInputData();
        ((MyApplication) getApplicationContext()).getRepository().refreshFeeds(input.getInt("id", 0),
                input.getBoolean("is_category", false), input.getBoolean("is_search", false));
        // Always reports success, because refreshFeeds prints and skips a failing feed rather than
        // throwing.
        return Result.success();
    }
}
