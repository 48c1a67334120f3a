package d.o;

import android.app.Application;

/** Stands in for AndroidX's AndroidViewModel: a view model that holds the application. */
public class a {
    public final Application c;

    public a(Application application) {
        c = application;
    }
}
