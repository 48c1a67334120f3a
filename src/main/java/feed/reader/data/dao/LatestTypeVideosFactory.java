package feed.reader.data.dao;

public class LatestTypeVideosFactory extends d.x.l_2.a<feed.reader.data.model.YoutubeVideo> {
    public LatestTypeVideosFactory(YoutubeVideoDao_Impl dao, d.x.k_2 statement) {
        super(dao.db, statement, YoutubeVideoDao_Impl::toVideo);
    }
}
