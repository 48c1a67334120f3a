package feed.reader.data.dao;

public class BookmarkedEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public BookmarkedEntriesOldestFirstFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
