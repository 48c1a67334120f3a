package feed.reader.app.service;

import d.f0.w;

import feed.reader.app.MyApplication;
import feed.reader.data.AppPreferences;

public class YoutubeTypeSyncWorker extends w {
    @Override
    public void a() throws Exception {
        int id = c.a("id");
        try {
            ((MyApplication) b).getRepository().syncYoutubeType(id, c.a("unique_id"), c.a("is_channel"), c.a("is_load_more"));
        } finally {
            AppPreferences.setTypeSyncing(b, id, false);
        }
    }
}
