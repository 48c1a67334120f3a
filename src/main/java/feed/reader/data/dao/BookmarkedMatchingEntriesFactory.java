package feed.reader.data.dao;

public class BookmarkedMatchingEntriesFactory extends EntryDao_Impl.Factory {
    public BookmarkedMatchingEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
