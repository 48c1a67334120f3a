package d.f0.x;

import android.content.Context;

import d.f0.g_2;
import d.f0.n_2;
import d.f0.u;
import d.f0.w;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stands in for WorkManager's implementation: runs each enqueued worker once on a background thread. */
public class j_2 extends u {
    private static j_2 instance;
    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Future<?>> uniqueWork = new HashMap<>();

    private j_2(Context context) {
        this.context = context;
    }

    /** The manager of the context's application. */
    public static synchronized j_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new j_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Unique work: its a() enqueues request, cancelling the unfinished work of that name. */
    public b a(String name, g_2 policy, n_2 request) {
        return () -> {
            synchronized (uniqueWork) {
                Future<?> replaced = uniqueWork.get(name);
                if (replaced != null) {
                    replaced.cancel(true);
                }
                uniqueWork.put(name, executor.submit(() -> {
                    try {
                        w worker = request.c.workerClass.getDeclaredConstructor().newInstance();
                        worker.b = context;
                        worker.c = request.c.e_4;
                        worker.a();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
            }
        };
    }

    /** Stands in for WorkContinuation. */
    public interface b {
        void a();
    }
}
