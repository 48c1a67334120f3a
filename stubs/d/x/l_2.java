package d.x;

import android.database.Cursor;

import d.u.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Stands in for Room's LimitOffsetDataSource: reads a statement a page at a time with LIMIT and OFFSET. */
public class l_2<T> extends e_2<Integer, T> {
    final a<T> factory;

    l_2(a<T> factory) {
        this.factory = factory;
    }

    @Override
    public List<T> a(int start, int count) {
        factory.database.sources.add(this);
        String[] args = Arrays.copyOf(factory.query.args, factory.query.args.length + 2);
        args[args.length - 2] = String.valueOf(count);
        args[args.length - 1] = String.valueOf(start);
        List<T> items = new ArrayList<>();
        try (Cursor cursor = factory.database.getReadableDatabase()
                .rawQuery("SELECT * FROM (" + factory.query.sql + ") LIMIT ? OFFSET ?", args)) {
            while (cursor.moveToNext()) {
                items.add(factory.toItem.apply(cursor));
            }
        }
        return items;
    }

    /** Stands in for the DataSource.Factory that Room writes for a paged query. */
    public static class a<T> extends e_2.a<Integer, T> {
        final i_2 database;
        final k_2 query;
        final Function<Cursor, T> toItem;

        public a(i_2 database, k_2 query, Function<Cursor, T> toItem) {
            this.database = database;
            this.query = query;
            this.toItem = toItem;
        }

        @Override
        public e_2<Integer, T> a() {
            return new l_2<>(this);
        }
    }
}
