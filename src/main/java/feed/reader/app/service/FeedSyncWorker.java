package feed.reader.app.service;

import d.f0.w;

import feed.reader.app.MyApplication;

public class FeedSyncWorker extends w {
    @Override
    public void a() {
        ((MyApplication) b).getRepository().refreshFeeds(c.a("id"), c.a("is_category"), c.a("is_search"));
    }
}
