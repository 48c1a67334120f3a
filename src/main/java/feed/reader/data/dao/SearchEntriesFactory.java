/*
 * Pages the given query's rows as SearchEntry objects, reloading whenever the entry_search table
 * changes.
 */
package feed.reader.data.dao;

public class SearchEntriesFactory extends LimitOffsetFactory<feed.reader.data.model.SearchEntry> {
    public SearchEntriesFactory(SearchEntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao.db, statement, SearchEntryDao_Impl::toSearchEntry, "entry_search");
    }
}
