package feed.reader.data.dao;

public class CategoryEntriesFactory extends EntryDao_Impl.Factory {
    public CategoryEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
