package feed.reader.data.dao;

public class BookmarkedEntriesFactory extends EntryDao_Impl.Factory {
    public BookmarkedEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
