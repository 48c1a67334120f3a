package d.f0;

import android.content.Context;

/** Stands in for WorkManager's Worker: a() does the work, with b the application and c the input data. */
public abstract class w {
    public Context b;
    public e_2 c;

    public abstract void a() throws Exception;
}
