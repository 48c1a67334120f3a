/*
 * Each dao accessor builds a new dao over this database on every call. A dao holds nothing but the
 * database and its table name, so a caller can take a fresh one for each use at no cost beyond one
 * small object.
 */
package feed.reader.data;

import androidx.room.RoomDatabase;

import feed.reader.data.dao.EntryDao_Impl;
import feed.reader.data.dao.SearchEntryDao_Impl;
import feed.reader.data.dao.YoutubeSearchDao_Impl;
import feed.reader.data.dao.YoutubeVideoDao_Impl;

/** The app's database: feeds, their entries with a full-text index, search results and YouTube videos. */
public abstract class AppDatabase extends RoomDatabase {
    public EntryDao_Impl entryDao() {
        return new EntryDao_Impl(this);
    }

    public SearchEntryDao_Impl searchEntryDao() {
        return new SearchEntryDao_Impl(this);
    }

    public YoutubeSearchDao_Impl youtubeSearchDao() {
        return new YoutubeSearchDao_Impl(this);
    }

    public YoutubeVideoDao_Impl youtubeVideoDao() {
        return new YoutubeVideoDao_Impl(this);
    }
}
