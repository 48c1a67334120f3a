/*
 * Builds the Room database once at startup and wraps it in the DataRepository that workers and
 * tests reach through getRepository.
 */
package feed.reader.app;

import android.app.Application;

import androidx.room.Room;

import feed.reader.data.AppDatabase;
import feed.reader.data.DataRepository;

/** The application: holds the one repository over the one database. */
public class MyApplication extends Application {
    private DataRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        // allowMainThreadQueries lets the repository's database calls run on the main thread
        // without Room rejecting them.
        repository = new DataRepository(this, Room.databaseBuilder(this, AppDatabase.class, "feed_reader.db")
                .allowMainThreadQueries().build());
    }

    public DataRepository getRepository() {
        return repository;
    }
}
