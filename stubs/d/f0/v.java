package d.f0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Stands in for WorkManager's WorkRequest: c its work spec. */
public abstract class v {
    public final b c;

    protected v(a builder) {
        c = builder.c;
    }

    /** Stands in for WorkRequest.Builder: c the work spec, d_4 the tags. */
    public abstract static class a {
        public final b c = new b();
        public final Set<String> d_4 = new HashSet<>();

        protected a(Class<? extends w> workerClass) {
            c.workerClass = workerClass;
        }

        public a a(String tag) {
            d_4.add(tag);
            return this;
        }

        public abstract v a();
    }

    /** Stands in for WorkSpec: the worker class and e_4, its input data. */
    public static class b {
        public Class<? extends w> workerClass;
        public e_2 e_4 = new e_2(new HashMap<>());
    }
}
