/*
 * Robolectric tests that drive the crop screen and the masking screen through their views and
 * check the result intents they finish with. The png helper writes a solid blue PNG of a given
 * size as the input image. The idle helper drains the main looper so posted work runs before views
 * are read or clicked. Each masking test starts from masking(), which opens the masking screen on
 * a saved sticker and switches it to its shape list, and then picks a shape with chooseShape
 * before touching the StickerView or pressing done. StickerGalleryTest also uses png.
 */
package com.fennotro.stickergallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.fennotro.stickergallery.activity.CropActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;
import com.fennotro.stickergallery.masking.sticker.StickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropAndMaskTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Makes the parent directories first so callers can write into nested sticker folders. The
     * quality of 100 has no effect on lossless PNG, but the call requires it. It returns the same
     * File so callers can chain getPath(), and it is static and package-private so the other test
     * class can share it.
     */
    static File png(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock, so work
     * posted by setup or by a click has run before the test reads views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCroppedGalleryPhotoReturnsItsCropAndTheChosenUse() throws Exception {
        // The image is 200x100, a 2:1 ratio, so a square crop has unequal width and height
        // fractions, as the final assertion checks.
        String path = png(new File(context.getCacheDir(), "photo.png"), 200, 100).getPath();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(context, CropActivity.class).putExtra("Image_Path", path)).setup().get();
        // Lets posted setup work run before done is pressed.
        idle();
        crop.findViewById(R.id.done).performClick();
        // The dialog reference is taken after the first done and clicked again after the second
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closed, re-cropped square and done again: the last crop is the one handed on.
        dialog.findViewById(R.id.img_close).performClick();
        crop.findViewById(R.id.square).performClick();
        crop.findViewById(R.id.done).performClick();
        dialog.findViewById(R.id.txt_use).performClick();

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Use", shadow.getResultIntent().getStringExtra("openType"));
        // The result has the form path:a:b:c:d, the source path followed by four fractions. A
        // colon inside the path would add parts, so the count of five also relies on the cache
        // path having none.
        String[] parts = shadow.getResultIntent().getStringExtra("imagePath").split(":");
        assertEquals(path, parts[0]);
        assertEquals(5, parts.length);
        for (int i = 1; i < 5; i++) {
            float f = Float.parseFloat(parts[i]);
            assertTrue(parts[i], f >= 0 && f <= 1);
        }
        // For a square in pixels, width fraction times 200 equals height fraction times 100. For
        // example, a 100-pixel square gives 0.5 and 1.0, and 0.5*200 = 1.0*100 = 100. The
        // tolerance of 2 allows for float rounding.
        assertTrue(Float.parseFloat(parts[3]) > 0 && Float.parseFloat(parts[4]) > 0);
        assertEquals(Float.parseFloat(parts[3]) * 200, Float.parseFloat(parts[4]) * 100, 2);
    }

    /**
     * Writes a 100x100 sticker under the external Pictures/Stickers folder and passes its full
     * path with type Server. After setup and idle, clicking lay_shapes fills the shape
     * RecyclerView that chooseShape reads.
     */
    private MaskingActivity masking() throws Exception {
        File sticker = png(new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Stickers"), "blue.png"), 100, 100);
        Intent intent = new Intent(context, MaskingActivity.class)
                .putExtra("stickerName", sticker.getPath()).putExtra("stickerType", "Server");
        MaskingActivity activity = Robolectric.buildActivity(MaskingActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.lay_shapes).performClick();
        idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for an item that has not been laid out, so the
     * position must already be on screen after masking() idles. The idle after the click lets the
     * new shape be placed before assertions.
     */
    private static void chooseShape(MaskingActivity activity, int position) {
        RecyclerView shapes = activity.findViewById(R.id.recyclerView);
        shapes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImage).performClick();
        idle();
    }

    @Test
    public void maskingWithAShapeReturnsTheMaskInField3() throws Exception {
        MaskingActivity activity = masking();
        chooseShape(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_stickerView).getVisibility());
        activity.findViewById(R.id.done).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("Server", result.getStringExtra("stickerType"));
        assertTrue(result.getStringExtra("imagePath").endsWith("blue.png"));
        // The image is fitted to the screen width; the shape starts square, centred on it.
        StickerView canvas = activity.findViewById(R.id.sticker_view);
        JSONObject mask = new JSONObject(result.getStringExtra("field3"));
        assertEquals("mask_1", mask.getString("StickerName"));
        // A tolerance of 1 covers the integer division of an odd canvas size and rounding in the
        // stored centre.
        assertEquals(canvas.getWidth() / 2, mask.getDouble("x"), 1);
        assertEquals(canvas.getHeight() / 2, mask.getDouble("y"), 1);
        // Equal w and h match the square starting shape, and a rotation of 0 with flip 0 shows no
        // gesture has changed it.
        assertEquals(mask.getInt("w"), mask.getInt("h"));
        assertTrue(mask.getInt("w") > 0 && mask.getInt("w") <= canvas.getWidth());
        assertEquals(0, mask.getDouble("rotation"), 0);
        assertEquals(0, mask.getInt("flip"));
    }

    @Test
    public void theDeleteIconRemovesTheShapeAndDoneThenAsksForOne() throws Exception {
        MaskingActivity activity = masking();
        chooseShape(activity, 0);
        StickerView canvas = activity.findViewById(R.id.sticker_view);
        assertEquals(1, canvas.getStickerCount());
        // Drawing places the icons; delete sits on the shape's top-left corner.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        // corner0X and corner0Y are only set once the view has drawn, which is why draw is called
        // on a throwaway canvas first.
        float x = canvas.corner0X, y = canvas.corner0Y;
        long t = SystemClock.uptimeMillis();
        // The down and the up land on the same point 50 ms apart, a tap with no movement on that
        // corner.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(0, canvas.getStickerCount());

        // With no shape left, done shows the add_shape toast and does not finish the activity.
        activity.findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.add_shape), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aShapeDraggedOffTheImageIsRefused() throws Exception {
        MaskingActivity activity = masking();
        chooseShape(activity, 0);
        StickerView canvas = activity.findViewById(R.id.sticker_view);
        // The touch starts at the canvas centre, where the shape begins, so the 2000-pixel move on
        // each axis drags the shape itself rather than empty canvas.
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 2000, y + 2000, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 2000, y + 2000, 0));
        // Done then rejects the new position with the not_valid_area toast instead of finishing.
        activity.findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.not_valid_area), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aPremiumShapeWhileUnpaidOpensThePurchaseScreen() throws Exception {
        MaskingActivity activity = masking();
        // The test expects position 6 to be a premium shape. With no purchase, choosing it starts
        // the purchase screen and leaves the canvas empty.
        chooseShape(activity, 6);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PurchasePremiumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, ((StickerView) activity.findViewById(R.id.sticker_view)).getStickerCount());
    }
}
