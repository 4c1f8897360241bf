/*
 * Tests FolderActivity against three files written before each test into public DCIM, Movies and
 * Downloads subfolders: a JPEG poster, a video file and a one-page PDF. waitUntil runs the main
 * looper until a condition holds. open builds the activity and waits for the PDF adapter and the
 * first grid child, and row waits for a list's first holder. MediaProvider answers as the media
 * content provider, so the Android 11 delete path records which rows it asks to delete. The older
 * path is reached by lowering SDK_INT.
 */
package com.BribeNor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** My creations (FolderActivity): the output folders' files, one tab each; open; delete. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /**
     * Set again before each test by placeOutputFiles.
     */
    File image, video, pdf;

    /**
     * Creates the parent folder so the caller can write to the file straight away.
     */
    static File publicFile(String type, String path) {
        File file = new File(Environment.getExternalStoragePublicDirectory(type), path);
        file.getParentFile().mkdirs();
        return file;
    }

    @Before
    public void placeOutputFiles() throws Exception {
        image = publicFile(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-1.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 30 by 40 JPEG rather than empty bytes.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        video = publicFile(Environment.DIRECTORY_MOVIES, "PosterMaker/PosterMaker-2.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The video is 64 zero bytes; no test here plays it.
            out.write(new byte[64]);
        }
        pdf = publicFile(Environment.DIRECTORY_DOWNLOADS, "Poster Maker PDF/PosterMaker-3.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
    }

    /**
     * Fails with "timed out" after ten seconds of wall time. Each round advances the main looper
     * 50 ms, and a condition that is already true returns without idling.
     */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    FolderActivity open() {
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class)).setup().get();
        // Both conditions must hold: the PDF adapter exists and the grid has at least one child
        // view.
        waitUntil(() -> activity.pdfAdapter != null && activity.gridView.getChildCount() > 0);
        return activity;
    }

    View row(RecyclerView list) {
        // A RecyclerView returns no holder for a position until it has laid out, which needs the
        // looper to run.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void eachTabListsItsOwnFolder() {
        FolderActivity activity = open();
        // placeOutputFiles writes one file per folder, so each tab has one entry.
        assertEquals(1, activity.gridView.getAdapter().getCount());
        assertEquals(1, activity.videoAdapter.getItemCount());
        assertEquals(1, activity.pdfAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.gridView.getVisibility());

        // Each tab shows its own list and hides the previous one.
        activity.lay_video.performClick();
        assertEquals(View.VISIBLE, activity.recycler_view_video.getVisibility());
        assertEquals(View.GONE, activity.gridView.getVisibility());
        activity.lay_pdf.performClick();
        assertEquals(View.VISIBLE, activity.recycler_view_pdf.getVisibility());
        assertEquals(View.GONE, activity.recycler_view_video.getVisibility());
    }

    @Test
    public void postersSavedAtTheSameTimeAreAllListed() throws Exception {
        // A copy with the same last-modified time; both files must be listed, giving a count of 2.
        File twin = publicFile(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-4.jpg");
        Files.copy(image.toPath(), twin.toPath());
        // setLastModified returns false when the time cannot be set, so the test stops there
        // instead of passing by chance.
        assertTrue(twin.setLastModified(image.lastModified()));
        FolderActivity activity = open();
        assertEquals(2, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void openingAnItemStartsTheShareScreenWithItsPath() {
        FolderActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        activity.gridView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), started.getStringExtra("Path"));
        // The default is true, so a missing is_video extra also fails; the video check below uses
        // false as its default for the same reason.
        assertFalse(started.getBooleanExtra("is_video", true));

        activity.lay_video.performClick();
        row(activity.recycler_view_video).performClick();
        started = shadow.getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), started.getStringExtra("Path"));
        assertTrue(started.getBooleanExtra("is_video", false));
        assertEquals("Video", started.getStringExtra("saveType"));

        activity.lay_pdf.performClick();
        row(activity.recycler_view_pdf).performClick();
        started = shadow.getNextStartedActivity();
        assertEquals(pdf.getAbsolutePath(), started.getStringExtra("Path"));
        assertEquals("PDF", started.getStringExtra("saveType"));
    }

    /** Plays the system's media provider: rows by path, and the delete consent request. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Maps each row URI to the _data path given on insert, so a test can check which file a
         * requested row stands for.
         */
        final Map<Uri, String> paths = new HashMap<>();
        /**
         * Every URI passed through call, in order.
         */
        final List<Uri> deleteRequested = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids count the rows in every table: the first insert gets /1 and the second gets /2,
            // whatever its table.
            Uri row = ContentUris.withAppendedId(uri, paths.size() + 1);
            paths.put(row, values.getAsString("_data"));
            return row;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records each URI in the clip_data ClipData. The answer is a PendingIntent under
            // result, which the activity then sends with request code 111.
            ClipData clip = extras.getParcelable("clip_data");
            for (int i = 0; i < clip.getItemCount(); i++) {
                deleteRequested.add(clip.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("delete-consent"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No rows are ever returned, and delete and update change nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void deleteFromAndroid11AsksTheMediaStoreThenReloads() {
        // Registered under the media authority so the activity's MediaStore calls reach it.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        FolderActivity activity = open();

        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(111, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        Uri requested = media.deleteRequested.get(0);
        // The request is for an images row whose stored path is the poster, so the activity
        // inserted that row and asked to delete it.
        assertTrue(requested.toString().startsWith("content://media/external/images/"));
        assertEquals(image.getAbsolutePath(), media.paths.get(requested));

        // the user allows it: the system deletes the file and answers RESULT_OK
        assertTrue(image.delete());
        // Delivered directly, as if the consent screen had answered with request code 111.
        activity.onActivityResult(111, Activity.RESULT_OK, null);
        waitUntil(() -> activity.gridView.getAdapter().getCount() == 0);

        // a PDF is looked up in the files table, not the images table
        activity.lay_pdf.performClick();
        row(activity.recycler_view_pdf).findViewById(R.id.lay_delete).performClick();
        // The second recorded request, at index 1, after the image's at 0.
        requested = media.deleteRequested.get(1);
        assertTrue(requested.toString().startsWith("content://media/external/file/"));
        assertEquals(pdf.getAbsolutePath(), media.paths.get(requested));
    }

    @Test
    public void deleteBeforeAndroid11AsksInADialogAndDeletesTheFile() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to Q by reflection; the finally block restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            FolderActivity activity = open();
            activity.lay_video.performClick();
            row(activity.recycler_view_video).findViewById(R.id.lay_delete).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Cancel leaves the file in place.
            dialog.findViewById(R.id.cancel).performClick();
            assertTrue(video.exists());

            // A second tap opens a new dialog; yes removes the file, and the video list reloads
            // empty.
            row(activity.recycler_view_video).findViewById(R.id.lay_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            assertFalse(video.exists());
            waitUntil(() -> activity.videoAdapter.getItemCount() == 0);
            // The image tab keeps its one entry.
            assertEquals(1, activity.gridView.getAdapter().getCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
