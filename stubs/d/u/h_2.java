package d.u;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Stands in for the paging library's PagedList: reading near the end loads a page, or at the source's end tells the boundary callback once. */
public class h_2<T> extends AbstractList<T> {
    private final List<T> items = new ArrayList<>();
    private final d.u.e_2<?, T> source;
    private final e_2 config;
    private final Executor notifyExecutor, fetchExecutor;
    private final c_2<T> boundaryCallback;
    private boolean loading, endReached, endTold;

    h_2(d.u.e_2<?, T> source, e_2 config, Executor notifyExecutor, Executor fetchExecutor,
        c_2<T> boundaryCallback, int initialCount) {
        this.source = source;
        this.config = config;
        this.notifyExecutor = notifyExecutor;
        this.fetchExecutor = fetchExecutor;
        this.boundaryCallback = boundaryCallback;
        items.addAll(source.a(0, initialCount));
        endReached = items.size() < initialCount;
        if (items.isEmpty() && boundaryCallback != null) {
            notifyExecutor.execute(boundaryCallback::a);
        }
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public T get(int index) {
        if (!loading && index >= items.size() - config.prefetchDistance) {
            if (!endReached) {
                loading = true;
                fetchExecutor.execute(() -> {
                    List<T> page = source.a(items.size(), config.pageSize);
                    notifyExecutor.execute(() -> {
                        items.addAll(page);
                        endReached = page.size() < config.pageSize;
                        loading = false;
                    });
                });
            } else if (boundaryCallback != null && !endTold) {
                endTold = true;
                boundaryCallback.a(items.get(items.size() - 1));
            }
        }
        return items.get(index);
    }

    /** Stands in for PagedList.Config. */
    public static class e_2 {
        int pageSize, prefetchDistance, initialLoadSize;

        /** Stands in for PagedList.Config.Builder: b prefetch distance, c initial load size, d placeholders. */
        public static class a {
            private final e_2 config = new e_2();
            public int b = -1, c = -1;
            public boolean d = true;

            public a a(int pageSize) {
                config.pageSize = pageSize;
                return this;
            }

            public e_2 a() {
                config.prefetchDistance = b < 0 ? config.pageSize : b;
                config.initialLoadSize = c < 0 ? config.pageSize * 3 : c;
                return config;
            }
        }
    }

    /** Stands in for PagedList.BoundaryCallback: a() when the first load is empty, a(item) when the end is read. */
    public abstract static class c_2<T> {
        public void a() {
        }

        public void a(T itemAtEnd) {
        }
    }
}
