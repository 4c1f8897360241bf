/*
 * Robolectric tests for PreviewActivity, whose TouchImageView shows the photo after segmentation
 * and lets one-finger strokes erase or restore its pixels. open() writes a 300x300 green PNG to
 * the cache, passes its path with crop fractions, and polls until the drawable appears, since the
 * image arrives asynchronously. stroke converts bitmap coordinates to view coordinates with the
 * current zoom and translation, so it hits bitmap row 150 however the image is fitted;
 * alphaUnderStroke reads the result at (150,150). The second test routes RxJava IO work through a
 * TestScheduler to destroy the activity while that work's result is still pending.
 */
package com.BribeNor.removebg.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.BribeNor.postermaker.R;
import com.BribeNor.removebg.customview.TouchImageView;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The Intent the sticker gallery sends for a gallery photo cropped to a sticker (path and crop
     * fractions, type Local): the photo is segmented before editing.
     */
    static PreviewActivity open() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent()).setup().get();
        TouchImageView view = preview.findViewById(R.id.drawingImageView);
        // At most 100 rounds of a 50 ms sleep plus an idle. If the drawable never arrives, the
        // later casts fail.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // One more idle flushes work posted alongside setting the drawable.
        idle();
        return preview;
    }

    static Intent intent() throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop fractions 0.0:0.0:1.0:1.0 cover the whole photo, so bitmap coordinates match
        // the 300x300 source.
        return new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("stickerName", file.getPath() + ":0.0:0.0:1.0:1.0").putExtra("stickerType", "Local").putExtra("field3", "");
    }

    /** A one-finger stroke across the middle of the image, in bitmap coordinates y = 150. */
    static void stroke(PreviewActivity preview) {
        TouchImageView view = preview.findViewById(R.id.drawingImageView);
        float zoom = view.getCurrentZoom();
        PointF trans = view.getTransForm();
        // View y = bitmap y × zoom + translation; for example, zoom 2 and trans.y -50 put bitmap
        // row 150 at view y 250.
        float y = 150 * zoom + trans.y;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20 * zoom + trans.x, y, 0));
        // Twenty-six moves from x 30 to 280 in steps of 10, all with the same timestamp, then an
        // up at 280.
        for (int x = 30; x <= 280; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x * zoom + trans.x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 280 * zoom + trans.x, y, 0));
    }

    /** Alpha of the edited image at the middle of the stroke. */
    static int alphaUnderStroke(PreviewActivity preview) {
        TouchImageView view = preview.findViewById(R.id.drawingImageView);
        // (150,150) is the middle of the stroke in bitmap coordinates; this assumes the shown
        // bitmap keeps the 300x300 size.
        return Color.alpha(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(150, 150));
    }

    @Test
    public void eraseRestoreUndoRedoAndSave() throws Exception {
        PreviewActivity preview = open();
        // Fully opaque before any stroke.
        assertEquals(255, alphaUnderStroke(preview));

        stroke(preview);
        assertEquals(0, alphaUnderStroke(preview));

        // Restore mode paints alpha back along the same path the erase cleared.
        preview.findViewById(R.id.tvRestore).performClick();
        stroke(preview);
        assertEquals(255, alphaUnderStroke(preview));

        // undo takes the restore back, then the erase; redo replays each as it was drawn
        preview.findViewById(R.id.ivUndo).performClick();
        assertEquals(0, alphaUnderStroke(preview));
        preview.findViewById(R.id.ivUndo).performClick();
        assertEquals(255, alphaUnderStroke(preview));
        // After two undos the history is empty and undo is disabled.
        assertFalse(preview.findViewById(R.id.ivUndo).isEnabled());
        preview.findViewById(R.id.ivRedo).performClick();
        assertEquals(0, alphaUnderStroke(preview));
        preview.findViewById(R.id.ivRedo).performClick();
        assertEquals(255, alphaUnderStroke(preview));
        int restored = ((BitmapDrawable) ((TouchImageView) preview.findViewById(R.id.drawingImageView)).getDrawable())
                .getBitmap().getPixel(150, 150);
        // Restore brings back the original green, not just the alpha.
        assertEquals(Color.GREEN, restored);

        preview.findViewById(R.id.tvErase).performClick();
        stroke(preview);
        // This button saves the edit and finishes; the loop waits up to about 5 s for that.
        preview.findViewById(R.id.ivSelectOption).performClick();
        for (int i = 0; i < 100 && !preview.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("editImage", result.getStringExtra("field3"));
        String path = result.getStringExtra("imagePath");
        // The edited image is written under the app's files Stickers directory.
        assertTrue(path.startsWith(new File(preview.getFilesDir(), "Stickers").getPath()));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(0, Color.alpha(saved.getPixel(150, 150)));
        // Row 20 lies far from the stroke at row 150, so erasing stays local to the brush.
        assertEquals(255, Color.alpha(saved.getPixel(150, 20)));
    }

    @Test
    public void leavingBeforeTheSegmentedPhotoIsShown() throws Exception {
        TestScheduler io = new TestScheduler();
        List<Throwable> crashes = new ArrayList<>();
        // Every IO scheduler request gets the TestScheduler, so IO work runs only on
        // triggerActions, and RxJava errors are collected instead of being thrown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, intent()).setup();
            // Runs the queued IO work once, before the activity is destroyed, so its result is
            // still pending on the main looper.
            io.triggerActions();
            preview.pause().stop().destroy();
            // Delivers the pending result after destroy; any error it raises ends up in crashes.
            idle();
            assertTrue(crashes.isEmpty());
        } finally {
            // Restores RxJava's default handlers so later tests use real schedulers.
            RxJavaPlugins.reset();
        }
    }
}
