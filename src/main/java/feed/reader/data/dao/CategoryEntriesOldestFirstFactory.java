package feed.reader.data.dao;

public class CategoryEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public CategoryEntriesOldestFirstFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
