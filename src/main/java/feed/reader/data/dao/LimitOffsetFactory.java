/*
 * Paging calls create() for a fresh data source each time the previous one is invalidated. Each
 * source runs the query one LIMIT/OFFSET page at a time and turns every row into an item with
 * toItem.
 */
package feed.reader.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The DataSource.Factory of a paged query: its rows a page at a time, read again when one of its tables changes. */
public class LimitOffsetFactory<T> extends DataSource.Factory<Integer, T> {
    private final RoomDatabase db;
    private final RoomSQLiteQuery query;
    private final Function<Cursor, T> toItem;
    private final String[] tables;

    LimitOffsetFactory(RoomDatabase db, RoomSQLiteQuery query, Function<Cursor, T> toItem, String... tables) {
        this.db = db;
        this.query = query;
        this.toItem = toItem;
        this.tables = tables;
    }

    @Override
    public DataSource<Integer, T> create() {
        // false runs the count and page queries outside a transaction, and the tables are
        // registered with Room's invalidation tracker, so any write to them invalidates this
        // source.
        return new LimitOffsetDataSource<T>(db, query, false, tables) {
            @Override
            protected List<T> convertRows(Cursor cursor) {
                List<T> items = new ArrayList<>();
                while (cursor.moveToNext()) {
                    items.add(toItem.apply(cursor));
                }
                return items;
            }
        };
    }
}
