package feed.reader.data.dao;

public class TypeVideosFactory extends d.x.l_2.a<feed.reader.data.model.YoutubeVideo> {
    public TypeVideosFactory(YoutubeVideoDao_Impl dao, d.x.k_2 statement) {
        super(dao.db, statement, YoutubeVideoDao_Impl::toVideo);
    }
}
