package feed.reader.data.dao;

public class UnreadCategoryEntriesFactory extends EntryDao_Impl.Factory {
    public UnreadCategoryEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
