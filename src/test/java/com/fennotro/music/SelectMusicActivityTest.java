/*
 * Robolectric tests for the music picker. Local songs come from a fake MediaStore provider whose
 * rows each test sets, and the Mix tab's songs come from the class's content server or from a
 * local HTTP server started in the test. Tests find rows by their visible text, tap their play or
 * done buttons, and read the picker's result Intent, whose musicPath extra names the chosen file.
 * List loads and downloads finish on other threads, so waitUntil polls and drains the main looper.
 * The static URLs and the default uncaught-exception handler that tests change are restored in
 * finally blocks.
 */
package com.fennotro.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.media2.ApiUrls;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestViews;
import com.fennotro.music.activity.SelectMusicActivity;

import contentserver.ContentServer;
import contentserver.ContentServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {

    /**
     * One content server backs every test in the class, so request counts are compared within a
     * test, not read as absolutes.
     */
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    /**
     * Songs are real files in a temporary folder, so their paths exist and can be returned as
     * results.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /** The device's MediaStore audio table: rows of {bucket_id, bucket name, mime, path, title}. */
    public static class FakeMedia extends ContentProvider {
        /**
         * The rows are static because the provider is created by Robolectric, not by the test.
         * Each test clears them before adding its own.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns. When a selection is given, only rows
            // whose bucket id equals the first argument are returned; asking for "7", for example,
            // keeps only rows whose first value is 7. The selection text itself is not parsed.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (selection != null && !args[0].equals(String.valueOf(row[0]))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns are matched by name, and any column not in the table gets the value
                    // 1.
                    switch (projection[i]) {
                        case "bucket_id": values[i] = row[0]; break;
                        case "bucket_display_name": values[i] = row[1]; break;
                        case "mime_type": values[i] = row[2]; break;
                        case "_data": values[i] = row[3]; break;
                        case "title": values[i] = row[4]; break;
                        default: values[i] = 1;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The other provider operations do nothing, because only query is read.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void localSongIsChosenFromItsFolder() throws Exception {
        File song = tmp.newFile("tune.mp3");
        FakeMedia.rows.clear();
        // There are two folders. "songs" holds one mpeg song, and "Ringtones" has a null mime type
        // and is expected not to be listed.
        FakeMedia.rows.add(new Object[]{7, "songs", "audio/mpeg", song.getPath(), "Tune"});
        FakeMedia.rows.add(new Object[]{8, "Ringtones", null, tmp.getRoot() + "/r/ring.ogg", "Ring"});
        // The fake provider is registered under the "media" authority, which the picker is
        // expected to query.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        SelectMusicActivity activity = start();
        View root = activity.getWindow().getDecorView();

        // The folder list is expected to show "Songs" capitalised, though the row stores "songs".
        waitUntil(() -> TestViews.findText(root, "Songs"));
        assertFalse(TestViews.findText(root, "Ringtones"));
        row(root, "Songs").performClick();
        waitUntil(() -> TestViews.findText(root, "Tune"));
        // play previews the song; back pauses it and goes to the folder list, not out of the picker
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created from here on is collected, so the test can check whether the
        // preview is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        row(root, "Tune").findViewById(R.id.btn_Play).performClick();
        // Advancing the looper lets the player's preparation and start complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) row(root, "Tune").findViewById(R.id.btn_Play)).getDrawable()).getCreatedFromResId());
        // Back is expected to pause the preview and return to the folder list instead of finishing
        // the picker.
        activity.onBackPressed();
        assertFalse(players.get(0).isPlaying());
        assertFalse(activity.isFinishing());
        assertTrue(TestViews.findText(root, "Songs"));

        // The song list is reopened from its folder before done is pressed.
        row(root, "Songs").performClick();
        waitUntil(() -> TestViews.findText(root, "Tune"));
        row(root, "Tune").findViewById(R.id.btn_Done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the file path taken from the provider's path column.
        assertEquals(song.getPath(), shadowOf(activity).getResultIntent().getStringExtra("musicPath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void songsWithTheSameTitlePlayTheTappedFile() throws Exception {
        File first = tmp.newFile("first.mp3");
        File second = tmp.newFile("second.mp3");
        FakeMedia.rows.clear();
        // Both rows share the title "Tune" but point at different files, so a lookup by title
        // cannot tell them apart.
        FakeMedia.rows.add(new Object[]{7, "songs", "audio/mpeg", first.getPath(), "Tune"});
        FakeMedia.rows.add(new Object[]{7, "songs", "audio/mpeg", second.getPath(), "Tune"});
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        SelectMusicActivity activity = start();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> TestViews.findText(root, "Songs"));
        row(root, "Songs").performClick();
        waitUntil(() -> TestViews.findText(root, "Tune"));
        for (File song : new File[]{first, second}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The row found first for "Tune" gives access to the list, and the two rows are then
        // addressed by their child index.
        ViewGroup songs = (ViewGroup) row(root, "Tune").getParent();
        songs.getChildAt(0).findViewById(R.id.btn_Play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        songs.getChildAt(1).findViewById(R.id.btn_Play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The last created player must hold the second file and be playing, and the second row
        // must show the pause icon.
        MediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(last).getDataSource());
        assertTrue(last.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) songs.getChildAt(1).findViewById(R.id.btn_Play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serverSongIsDownloadedOnceAndChosen() throws Exception {
        String get = "GET /VideoInvitation/Music/happy_tune.mp3";
        SelectMusicActivity activity = openMix();
        // Pressing done on a server song starts its download, and the picker finishes only after
        // the file is saved.
        row(activity.getWindow().getDecorView(), "Happy Tune").findViewById(R.id.btn_Done).performClick();
        waitUntil(activity::isFinishing);
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data/happy_tune.mp3");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(saved.getPath(), shadowOf(activity).getResultIntent().getStringExtra("musicPath"));
        // The saved copy under Music/Data must match, byte for byte, what the content server
        // serves.
        assertArrayEquals(ContentServer.data("VideoInvitation/Music/happy_tune.mp3"), Files.readAllBytes(saved.toPath()));
        int fetched = ContentServer.count(get);

        // chosen again: the saved copy is returned, nothing is fetched
        SelectMusicActivity again = openMix();
        row(again.getWindow().getDecorView(), "Happy Tune").findViewById(R.id.btn_Done).performClick();
        // Chosen again, the picker finishes at once without waiting, and the GET count is
        // unchanged.
        assertTrue(again.isFinishing());
        assertEquals(saved.getPath(), shadowOf(again).getResultIntent().getStringExtra("musicPath"));
        assertEquals(fetched, ContentServer.count(get));
    }

    @Test
    public void aSongStillDownloadingWhenThePickerIsClosedIsSavedWithoutACrash() throws Exception {
        // The handler blocks on the latch, so the download stays in flight until the test releases
        // it.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, and the test reads it back from the server's
        // address.
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The body is 3 bytes, which is the length waitUntil checks for on the saved file.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        held.start();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are collected instead of ending the run, so a crash after the
        // picker is gone can be asserted on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        String baseUrl = ApiUrls.baseUrl;
        try {
            ActivityController<SelectMusicActivity> picker = Robolectric.buildActivity(SelectMusicActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class)).setup();
            SelectMusicActivity activity = picker.get();
            tab(activity, "Mix");
            waitUntil(() -> TestViews.findText(activity.getWindow().getDecorView(), "Happy Tune"));
            // The base URL is switched only after the Mix list has loaded, so only the song
            // download reaches the held server.
            ApiUrls.baseUrl = "http://127.0.0.1:" + held.getAddress().getPort() + "/";
            row(activity.getWindow().getDecorView(), "Happy Tune").findViewById(R.id.btn_Done).performClick();
            // the picker goes (as on rotation) before the song arrives
            picker.pause().stop().destroy();
            release.countDown();
            File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data/happy_tune.mp3");
            waitUntil(() -> saved.length() == 3);
            // The extra 300 ms gives late callbacks time to throw before the crash list is
            // checked.
            Thread.sleep(300);
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            ApiUrls.baseUrl = baseUrl;
            Thread.setDefaultUncaughtExceptionHandler(handler);
            // stop(0) shuts the held server down without waiting for open exchanges.
            held.stop(0);
        }
    }

    @Test
    public void serverProblemsAreShown() throws Exception {
        String url = ApiUrls.musicCategoryUrl;
        // Points the category URL at a local address where the test expects the request to fail,
        // so the picker shows the music_timeout text.
        ApiUrls.musicCategoryUrl = "http://127.0.0.1:9/VideoInvitation/getMusicFromCategory.php";
        try {
            SelectMusicActivity activity = start();
            tab(activity, "Mix");
            String timeout = activity.getString(R.string.music_timeout);
            waitUntil(() -> TestViews.findText(activity.getWindow().getDecorView(), timeout));
        } finally {
            ApiUrls.musicCategoryUrl = url;
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the picker must show check_internet and send no request, which
        // the cleared request log confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        ContentServer.clearRequests();
        SelectMusicActivity offline = start();
        tab(offline, "Mix");
        assertTrue(TestViews.findText(offline.getWindow().getDecorView(), offline.getString(R.string.check_internet)));
        assertTrue(ContentServer.requests().isEmpty());
    }

    private SelectMusicActivity start() {
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class)).setup().get();
        // Idling after setup runs tasks that creation posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SelectMusicActivity openMix() throws Exception {
        SelectMusicActivity activity = start();
        tab(activity, "Mix");
        waitUntil(() -> TestViews.findText(activity.getWindow().getDecorView(), "Happy Tune"));
        return activity;
    }

    private static void tab(Activity activity, String title) {
        // The tab is found by its visible title within the tab host, and idling lets the tab
        // switch take effect.
        View tab = find(activity.findViewById(R.id.tabHost), title);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (the text's parent) that shows text. */
    private static View row(View root, String text) {
        return (View) find(root, text).getParent();
    }

    private static View find(View view, String text) {
        // The search is depth-first and returns the first shown TextView whose text equals the
        // string, or null. contentEquals compares any CharSequence, and isShown skips hidden
        // views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep, about 10 s, each draining the tasks already due on
        // the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
