package d.u;

import java.util.List;

/** Stands in for the paging library's DataSource: items by position; b runs when a change makes them stale. */
public abstract class e_2<K, V> {
    public Runnable b;

    /** Loads up to count items from position start. */
    public abstract List<V> a(int start, int count);

    /** Stands in for DataSource.Factory. */
    public abstract static class a<K, V> {
        public abstract e_2<K, V> a();
    }
}
