package d.f0;

/** Stands in for WorkManager's OneTimeWorkRequest. */
public class n_2 extends v {
    n_2(a builder) {
        super(builder);
    }

    /** Stands in for OneTimeWorkRequest.Builder. */
    public static class a extends v.a {
        public a(Class<? extends w> workerClass) {
            super(workerClass);
        }

        @Override
        public n_2 a() {
            return new n_2(this);
        }
    }
}
