/*
 * Fetches RSS and Atom feeds and YouTube Data API pages over the network, stores them through the
 * daos, and sets entry flags by feed url. Feeds are picked by a query on the feed table,
 * downloaded one at a time, parsed into Entry objects and inserted feed by feed. A YouTube page is
 * mapped to YoutubeVideo objects and inserted, and its oldest date is saved in AppPreferences so
 * that a later load-more asks for the next older page. Every call runs on the caller's thread.
 */
package feed.reader.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.util.Xml;

import feed.reader.data.dao.EntryDao_Impl;
import feed.reader.data.model.Entry;
import feed.reader.data.model.YoutubeVideo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DataRepository {
    public final AppDatabase database;
    private final Context context;

    public DataRepository(Context context, AppDatabase database) {
        this.context = context;
        this.database = database;
    }

    public String getFeedUrl(int id) {
        try (Cursor cursor = query("SELECT url FROM feed WHERE id = ?", String.valueOf(id))) {
            // Null when no feed has this id.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void updateUnread(int value, List<String> feedUrls) {
        database.entryDao().update("is_unread", value, feedUrls);
    }

    public void updateRecentRead(int value, List<String> feedUrls) {
        database.entryDao().update("is_recent_read", value, feedUrls);
    }

    /** Stores the new items of feed id, or of category id's feeds; with isSearch as search results. */
    public void refreshFeeds(int id, boolean isCategory, boolean isSearch) {
        // Stored rows are kept, so only items whose url the feed lacks are added; e.g.
        // refreshFeeds(3, true, false) reads every feed whose category_id is 3 and stores into
        // entries.
        refresh(isSearch ? database.searchEntryDao() : database.entryDao(), false,
                "SELECT id, url FROM feed WHERE " + (isCategory ? "category_id" : "id") + " = ?", String.valueOf(id));
    }

    /** Replaces each feed's search results with its current items. */
    public void refreshSearchEntries() {
        // Only feeds that already have search rows are fetched, and replace empties each feed's
        // rows just before its new items go in.
        refresh(database.searchEntryDao(), true, "SELECT id, url FROM feed WHERE id IN (SELECT feed_id FROM entry_search)");
    }

    private void refresh(EntryDao_Impl dao, boolean replace, String feedsSql, String... args) {
        try (Cursor cursor = query(feedsSql, args)) {
            while (cursor.moveToNext()) {
                // A failing feed (bad url, network error or parse error) is printed and skipped so
                // later feeds still refresh; parsing ends before the insert, so that feed's stored
                // rows stay as they were, even with replace.
                try (InputStream in = new URL(cursor.getString(1)).openStream()) {
                    dao.insert(cursor.getInt(0), parseFeed(in), replace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The items of an RSS 2.0 or Atom feed. */
    static List<Entry> parseFeed(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work it out from the document itself.
        parser.setInput(in, null);
        List<Entry> entries = new ArrayList<>();
        Entry entry = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            // An item or entry start tag opens a new Entry and its end tag adds it; tags outside
            // any item, such as the channel's own title, are ignored because entry is null there.
            if ("item".equals(name) || "entry".equals(name)) {
                if (event == XmlPullParser.START_TAG) {
                    entry = new Entry();
                } else if (entry != null) {
                    entries.add(entry);
                    entry = null;
                }
            } else if (event == XmlPullParser.START_TAG && entry != null) {
                String url = parser.getAttributeValue(null, "url");
                String type = parser.getAttributeValue(null, "type");
                String href = parser.getAttributeValue(null, "href");
                String rel = parser.getAttributeValue(null, "rel");
                if (name.equals("title")) {
                    entry.title = parser.nextText().trim();
                } else if (name.equals("link") && href == null) {
                    entry.url = parser.nextText().trim();
                } else if (name.equals("link") && (rel == null || rel.equals("alternate"))) {
                    entry.url = href;
                } else if (name.matches("pubDate|published|updated") && entry.date == null) {
                    entry.date = parser.nextText().trim();
                    entry.dateMillis = millis(entry.date);
                } else if (name.matches("description|summary")) {
                    // Markup in the description is reduced to its plain text.
                    entry.excerpt = Html.fromHtml(parser.nextText(), Html.FROM_HTML_MODE_LEGACY).toString().trim();
                } else if (name.matches("thumbnail|content|enclosure") && url != null && entry.thumbUrl == null
                        && (type == null || type.startsWith("image"))) {
                    // The first thumbnail, content or enclosure tag with a url and an image type,
                    // or no type, supplies this; an enclosure of type audio/mpeg, or an Atom
                    // content tag without a url attribute, is passed over.
                    entry.thumbUrl = url;
                }
            }
        }
        return entries;
    }

    /** An ISO 8601 or RFC 1123 date in milliseconds, 0 if it is neither. */
    static long millis(String date) {
        try {
            // OffsetDateTime.parse needs a time with an offset such as Z or +02:00; a time without
            // one falls through to RFC 1123 and then to 0.
            return OffsetDateTime.parse(date).toInstant().toEpochMilli();
        } catch (Exception e) {
            try {
                return ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
            } catch (Exception notRfc1123) {
                return 0;
            }
        }
    }

    public void refreshYoutube() throws Exception {
        // An empty condition selects every stored type.
        syncYoutubeTypes("");
    }

    public void syncYoutubeType(int id) throws Exception {
        syncYoutubeTypes(" WHERE id = ?", String.valueOf(id));
    }

    private void syncYoutubeTypes(String where, String... args) throws Exception {
        try (Cursor cursor = query("SELECT id, unique_id, is_channel FROM youtube_type" + where, args)) {
            // Each type is synced in turn from its newest page; an exception from one type ends
            // the loop and reaches the caller, so the types after it are not synced.
            while (cursor.moveToNext()) {
                syncYoutubeType(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1, false);
            }
        }
    }

    /** Stores a page of a channel's or category's videos, older than its old time with isLoadMore. */
    public void syncYoutubeType(int id, String uniqueId, boolean isChannel, boolean isLoadMore) throws Exception {
        // The old time is read only for load-more, so a plain sync always fetches the newest page.
        List<YoutubeVideo> videos = fetchVideos(id, (isChannel ? "channelId=" : "videoCategoryId=") + Uri.encode(uniqueId),
                isLoadMore ? AppPreferences.getTypeOldTime(context, id) : null);
        // Never replaces: the (type_id, video_id) key drops videos this type already holds.
        database.youtubeVideoDao().insert(videos, false);
        if (!videos.isEmpty()) {
            // Results come newest first, so the last video's date becomes the bound for the next
            // load-more; an empty page leaves the saved bound unchanged.
            AppPreferences.setTypeOldTime(context, id, videos.get(videos.size() - 1).date);
        }
    }

    /** Stores a page of the videos matching query, replacing the stored ones unless isLoadMore. */
    public void searchYoutube(String query, boolean isLoadMore) throws Exception {
        // Search videos carry typeId 0; a fresh search empties the table before storing, while
        // load-more adds to what is there.
        List<YoutubeVideo> videos = fetchVideos(0, "q=" + Uri.encode(query),
                isLoadMore ? AppPreferences.getSearchOldTime(context) : null);
        database.youtubeSearchDao().insert(videos, !isLoadMore);
        if (!videos.isEmpty()) {
            AppPreferences.setSearchOldTime(context, videos.get(videos.size() - 1).date);
        }
    }

    /** A page of 20 videos from the YouTube Data API, newest first, published before the given time if any. */
    private List<YoutubeVideo> fetchVideos(int typeId, String filter, String before) throws Exception {
        // E.g. the query cats & dogs gives the filter q=cats%20%26%20dogs; before is encoded the
        // same way and sent as publishedBefore.
        String url = AppPreferences.getYoutubeApiUrl(context) + "search?part=snippet&type=video&order=date&maxResults=20&"
                + filter + (before == null ? "" : "&publishedBefore=" + Uri.encode(before));
        JSONArray items;
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token; a missing items
            // array, or any field missing below, throws and fails the whole page.
            items = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("items");
        }
        List<YoutubeVideo> videos = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
            YoutubeVideo video = new YoutubeVideo();
            video.typeId = typeId;
            video.videoId = items.getJSONObject(i).getJSONObject("id").getString("videoId");
            video.title = snippet.getString("title");
            video.date = snippet.getString("publishedAt");
            video.dateMillis = millis(video.date);
            video.thumbUrl = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
            videos.add(video);
        }
        return videos;
    }

    private Cursor query(String sql, String... args) {
        return database.query(sql, args);
    }
}
