package feed.reader.data.dao;

public class UnreadCategoryEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public UnreadCategoryEntriesOldestFirstFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
