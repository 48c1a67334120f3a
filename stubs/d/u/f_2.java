package d.u;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

/** Stands in for the paging library's LivePagedListBuilder: b loads a new list, as long as the last, when the data goes stale. */
public class f_2<T> {
    public final LiveData<h_2<T>> b;

    public f_2(Executor fetchExecutor, Object initialKey, e_2.a<?, T> factory, h_2.e_2 config,
               Executor notifyExecutor, Executor backgroundExecutor, h_2.c_2<T> boundaryCallback) {
        b = new ComputableLiveData<h_2<T>>(fetchExecutor) {
            h_2<T> last;

            @Override
            protected h_2<T> compute() {
                e_2<?, T> source = factory.a();
                source.b = this::invalidate;
                int count = last == null ? config.initialLoadSize : Math.max(config.initialLoadSize, last.size());
                return last = new h_2<>(source, config, notifyExecutor, backgroundExecutor, boundaryCallback, count);
            }
        }.getLiveData();
    }
}
