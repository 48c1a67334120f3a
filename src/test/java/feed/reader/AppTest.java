/*
 * Base class for Robolectric tests: each test gets the app Robolectric creates, its repository's
 * database and a test WorkManager, plus helpers to run SQL, serve content over local HTTP, observe
 * LiveData and wait on the main looper. The waiting helpers idle the main looper between checks,
 * so observers and posted tasks run while background work finishes.
 */
package feed.reader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sun.net.httpserver.HttpServer;

import feed.reader.app.MyApplication;
import feed.reader.data.AppDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The app that Robolectric creates from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApplication app;
    protected AppDatabase database;

    @Before
    public void createApp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        database = app.getRepository().database;
        // PRESERVE_EXECUTORS keeps the configuration's executors, so work runs on background
        // threads and tests must await its results.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
    }

    protected void sql(String sql, Object... args) {
        database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    protected long count(String sql) {
        try (Cursor cursor = database.query(sql, null)) {
            // -1 when the query yields no row.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    protected SharedPreferences.Editor preferences() {
        return PreferenceManager.getDefaultSharedPreferences(app).edit();
    }

    /** Serves each path's text on 127.0.0.1, other paths with 404; returns the server's url. */
    protected static String serve(Map<String, String> served) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the returned url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String text = served.get(exchange.getRequestURI().getPath());
            // A length of 0 sends the body chunked, so the byte count need not be known in
            // advance; a 404 still sends an empty body.
            exchange.sendResponseHeaders(text == null ? 404 : 200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text == null ? new byte[0] : text.getBytes());
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    protected String feed() throws Exception {
        // The test class's classpath resource /feed.xml, decoded with the default charset.
        return new String(getClass().getResourceAsStream("/feed.xml").readAllBytes());
    }

    /** Runs the main looper until condition holds, 20 seconds at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of a 20 ms sleep plus a looper idle give the 20 seconds; the condition is
        // checked once more after the last idle before the test fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Runs the main looper for millis, for work that must not happen. */
    protected static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition turns true only once the time has passed, so idleFor(500) idles for about
        // 25 rounds; 20 seconds or more times out and fails.
        await(() -> System.currentTimeMillis() > end);
    }

    protected static <T> String join(List<T> list, Function<T, Object> field) {
        // A null field prints as null; e.g. ids 1, 2 and 3 join to 1,2,3.
        return list.stream().map(item -> "" + field.apply(item)).collect(Collectors.joining(","));
    }

    protected static <T> AtomicReference<T> observe(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        // The observer is registered forever and not removed here, so the reference keeps the
        // latest value for the rest of the test.
        data.observeForever(value::set);
        return value;
    }

    /** Waits until the list holds size items, reading them all as a user scrolling down would. */
    protected static <T> List<T> awaitSize(AtomicReference<PagedList<T>> list, int size) throws InterruptedException {
        await(() -> {
            for (int i = 0; list.get() != null && i < list.get().size(); i++) {
                // loadAround on each index makes the list load the pages near it, filling
                // placeholders the way scrolling would.
                list.get().loadAround(i);
            }
            // indexOf(null) < 0 means no placeholder is left unloaded.
            return list.get() != null && list.get().indexOf(null) < 0 && list.get().size() == size;
        });
        return list.get();
    }
}
