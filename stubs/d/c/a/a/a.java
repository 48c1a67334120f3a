package d.c.a.a;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/** Stands in for AndroidX's ArchTaskExecutor executors: d_4 the main thread, e the IO threads. */
public class a {
    public static final Executor d_4 = ArchTaskExecutor.getMainThreadExecutor();
    public static final Executor e = ArchTaskExecutor.getIOThreadExecutor();
}
