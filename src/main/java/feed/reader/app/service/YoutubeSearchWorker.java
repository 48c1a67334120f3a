package feed.reader.app.service;

import d.f0.w;

import feed.reader.app.MyApplication;
import feed.reader.data.AppPreferences;

public class YoutubeSearchWorker extends w {
    @Override
    public void a() throws Exception {
        try {
            ((MyApplication) b).getRepository().searchYoutube(c.a("search_query"), c.a("is_load_more"));
        } finally {
            AppPreferences.setYoutubeSearching(b, false);
        }
    }
}
