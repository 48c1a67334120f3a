/*
 * Holds one single-threaded executor, so tasks given to diskIO run one at a time, in the order
 * they were submitted.
 */
package feed.reader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public final Executor diskIO = Executors.newSingleThreadExecutor();
}
