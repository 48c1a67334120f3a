package d.x;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for Room's RoomDatabase: a(table) makes the data sources that read table stale. */
public abstract class i_2 extends SQLiteOpenHelper {
    final Set<l_2<?>> sources = ConcurrentHashMap.newKeySet();

    protected i_2(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void a(String table) {
        for (l_2<?> source : sources) {
            if (source.factory.query.sql.contains(table) && sources.remove(source)) {
                source.b.run();
            }
        }
    }
}
