/*
 * Drives PosterMakerActivity under Robolectric with native graphics, so bitmaps hold real pixels
 * that backgroundPixel and the gradient check read. Editors are opened from three kinds of intent:
 * newPoster's extras, a saved design read from PosterDatabaseHelper by TemplateId, and a server
 * template fetched from the class-wide ContentServerRule. The tests then feed results from the
 * gallery and QR screens, send raw MotionEvents straight to stickerView, and click panel buttons,
 * with each click followed by a drain of the main looper. The assertions read a sticker's
 * getRotation() as its left edge, getMinScale() as its top and getScale() as its angle in degrees,
 * so left plus half the width is the centre x.
 */
package com.BribeNor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.qrcode.QRCodeOptionActivity;
import com.BribeNor.removebg.utils.StartPointSeekBar;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.sticker.StickerConfig;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;
import app.sticker.TextSticker;
import contentserver.ContentServer;
import contentserver.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterMakerActivityTest {

    /**
     * One server for the whole class; a test compares ContentServer.count before and after to see
     * how many requests were made.
     */
    @ClassRule
    public static ContentServerRule server = new ContentServerRule();

    /**
     * setup runs the activity to resumed, and the idle lets posted layout and loading work finish
     * before the assertions.
     */
    static PosterMakerActivity open(Intent intent) {
        PosterMakerActivity editor = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Extras as the background gallery returns them: a ratio string such as 1:1-0:0, the COLOR
     * profile, a colour without a #, and empty strings for the other background sources.
     */
    static Intent newPoster(String ratio, String color) {
        return new Intent(RuntimeEnvironment.getApplication(), PosterMakerActivity.class)
                .putExtra("Ratio", ratio).putExtra("Profile", "COLOR").putExtra("Color", color)
                .putExtra("BackgroundName", "").putExtra("Gradient", "").putExtra("Image_Path", "");
    }

    /** A sticker file as the QR code screen saves it: filesDir/Stickers, mode editImage. */
    static String stickerFile(int w, int h) throws Exception {
        // The same width and height give the same name, so a repeat call overwrites the earlier
        // file and returns the same path.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Stickers");
        dir.mkdirs();
        File file = new File(dir, "Sticker-" + w + "x" + h + ".png");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down time and event time are both now, and meta state is 0. onTouchEvent is called directly,
     * so dispatch and any touch listener are skipped, and the event is recycled afterwards.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Throws ClassCastException unless the background drawable is a BitmapDrawable. It reads the
     * centre pixel, for example (300, 300) on a 600 by 600 bitmap.
     */
    static int backgroundPixel(PosterMakerActivity editor) {
        Bitmap bitmap = ((BitmapDrawable) editor.bg_Image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void homeBackgroundResultOpensNewPoster() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1925 is the request code the create tile uses; the extras match what the gallery
        // returns.
        main.onActivityResult(1925, Activity.RESULT_OK, newPoster("1:1-0:0", "ff0000"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), next.getComponent().getClassName());

        MainActivity.sharedAdHelper = null; // home's shared ad view, which other tests' screens take
        PosterMakerActivity editor = open(next);
        // A 1:1 ratio gives a square canvas as wide as mSetUpView.
        assertEquals(Color.RED, backgroundPixel(editor));
        assertEquals(editor.canvasWidth, editor.canvasHeight);
        assertEquals(editor.canvasWidth, editor.mSetUpView.getWidth());
        assertTrue(editor.stickerView.getStickers().isEmpty());
    }

    @Test
    public void sizeKeepsItsShapeInTheArea() {
        // 1080 comes from the part after the dash.
        assertEquals(1080, PosterMakerActivity.parseSize("0:0-1080:1920")[0]);
        PosterMakerActivity editor = open(newPoster("0:0-1080:1920", "00ff00"));
        // 1080/1920 is 0.5625; the canvas keeps that ratio within 0.01 and fits inside mMidView's
        // height.
        assertEquals(1080 / 1920f, editor.canvasWidth / (float) editor.canvasHeight, 0.01f);
        assertTrue(editor.canvasHeight <= editor.mMidView.getHeight());
    }

    @Test
    public void savedDesignOpensWithItsBackgroundAndStickers() throws Exception {
        // A 300 by 300 blue design with one 60 by 60 sticker centred at (150, 100) and turned 30
        // degrees; the sticker row's index is the template id that insertTemplate returned.
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        TemplateInfo info = new TemplateInfo();
        info.setTemplateCategory("My Design");
        info.setWidth(300);
        info.setHeight(300);
        info.setBgType("COLOR");
        info.setBgColor("0000ff");
        info.setBgPath("");
        info.setBgGradient("");
        info.setUserImagePath("");
        info.setOverlayName("");
        info.setField1("1:1-0:0");
        int id = (int) db.insertTemplate(info);
        StickerConfig config = new StickerConfig();
        config.setIndex(id);
        config.setTitle("STICKER");
        config.setPath(stickerFile(60, 60));
        config.setCenterX(150);
        config.setCenterY(100);
        config.setWidth(60);
        config.setHeight(60);
        config.setOpacity(255);
        config.setRotation(30);
        config.setLockState("UnLock");
        config.setSource("Local");
        config.setMode("editImage");
        config.setExtraData("");
        config.setText("");
        db.insertImageSticker(config);

        PosterMakerActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), PosterMakerActivity.class)
                .putExtra("TemplateId", id).putExtra("Template_Type", "MY_DESIGN"));
        assertEquals(Color.BLUE, backgroundPixel(editor));
        assertEquals(1, editor.stickerView.getStickers().size());
        Sticker sticker = editor.stickerView.getStickers().get(0);
        // Design units scale by canvas width over 300. On a 600 pixel canvas the scale is 2, so
        // the sticker is 120 wide with its centre at (300, 200).
        float scale = editor.canvasWidth / 300f;
        assertEquals(60 * scale, sticker.getWidth(), 1);
        assertEquals(150 * scale, sticker.getRotation() + sticker.getWidth() / 2, 1);
        assertEquals(100 * scale, sticker.getMinScale() + sticker.getHeight() / 2, 1);
        assertEquals(30, sticker.getScale(), 0.01);
        // Loaded stickers come up unselected.
        assertNull(editor.stickerView.getCurrentSticker());
    }

    /** Runs the main looper until the editor's background request has answered. */
    static void awaitTemplate(PosterMakerActivity editor) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep and a looper drain, about five seconds in all,
        // and stops once stickers appear or the editor finishes. On timeout it returns quietly,
        // and the caller's assertions fail instead.
        for (int i = 0; i < 500 && editor.stickerView.getStickers().isEmpty() && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverTemplateIsFetchedAgainAndOpened() throws Exception {
        // What the template screen downloaded before opening the editor.
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        File data = new File(ContentServer.dataDir(), "Poster");
        new File(pictures, "Backgrounds").mkdirs();
        new File(pictures, "Stickers").mkdirs();
        Files.copy(new File(data, "Backgrounds_Encript/nature_1.jpg").toPath(), new File(pictures, "Backgrounds/nature_1.jpg").toPath());
        Files.copy(new File(data, "Stickers/Encript_Sticker/love_s1.png").toPath(), new File(pictures, "Stickers/love_s1.png").toPath());

        // Counted before opening; exactly one more POST to template.php must follow.
        int asked = ContentServer.count("POST /Poster/template.php");
        PosterMakerActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), PosterMakerActivity.class)
                .putExtra("TemplateId", 1).putExtra("Template_Type", "SERVER"));
        awaitTemplate(editor);
        assertEquals(asked + 1, ContentServer.count("POST /Poster/template.php"));
        // The template's shape is 3:4, within 0.01.
        assertEquals(3 / 4f, editor.canvasWidth / (float) editor.canvasHeight, 0.01f);
        assertNotNull(((BitmapDrawable) editor.bg_Image.getDrawable()).getBitmap());
        assertNotNull(editor.overlay_Image.getDrawable());
        assertEquals(60, editor.overlay_Image.getImageAlpha());
        assertEquals(2, editor.stickerView.getStickers().size());
        Sticker picture = editor.stickerView.getStickers().get(0);
        assertTrue(picture instanceof BitmapSticker);
        assertNotNull(picture.getBitmap());
        // Template coordinates are in a 900 by 1200 design, so on a 600 wide canvas the 300 wide
        // picture becomes 200.
        assertEquals(300 * editor.canvasWidth / 900f, picture.getWidth(), 1);
        assertEquals(15, picture.getScale(), 0.01);
        TextSticker text = (TextSticker) editor.stickerView.getStickers().get(1);
        assertEquals("Summer", text.getText());
        // The text's centre y of 900 scales by canvas height over 1200, for example to 600 on an
        // 800 high canvas.
        assertEquals(900 * editor.canvasHeight / 1200f, text.getMinScale() + text.getHeight() / 2, 1);
        // Nothing is selected, so no panel is up over the poster.
        assertEquals(View.GONE, editor.mTextEditLayout.getVisibility());
    }

    @Test
    public void unknownServerTemplateClosesTheEditor() throws Exception {
        // With TemplateId 99, the editor is expected to finish without adding stickers;
        // awaitTemplate stops on isFinishing.
        PosterMakerActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), PosterMakerActivity.class)
                .putExtra("TemplateId", 99).putExtra("Template_Type", "SERVER"));
        awaitTemplate(editor);
        assertTrue(editor.isFinishing());
        assertTrue(editor.stickerView.getStickers().isEmpty());
    }

    @Test
    public void qrCodeResultLandsAsSticker() throws Exception {
        PosterMakerActivity editor = open(newPoster("3:4-0:0", "ffffff"));
        click(editor, R.id.mQRCode);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeOptionActivity.class.getName(), request.getComponent().getClassName());
        // Unlike the home tile, the editor's request does not carry Type save.
        assertFalse("save".equals(request.getStringExtra("Type")));

        // Extras as the QR screen returns them, with editImage in field3.
        Intent result = new Intent().putExtra("stickerName", stickerFile(80, 40)).putExtra("stickerType", "Local")
                .putExtra("type", "STICKER").putExtra("svgPath", "").putExtra("field3", "editImage");
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(1, editor.stickerView.getStickers().size());
        Sticker sticker = editor.stickerView.getCurrentSticker();
        assertTrue(sticker instanceof BitmapSticker);
        assertNotNull(sticker.getBitmap());
        // Two fifths of the canvas wide, in the picture's own shape, in the middle.
        assertEquals(editor.canvasWidth * 2 / 5, (int) sticker.getWidth());
        assertEquals(sticker.getWidth() / 2, sticker.getHeight(), 1);
        assertEquals(editor.canvasWidth / 2f, sticker.getRotation() + sticker.getWidth() / 2, 1);
    }

    @Test
    public void stickerMovesScalesRotatesFlipsAndDeletes() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        // The sticker gallery is started for a result; its answer below adds one sticker and
        // selects it.
        click(editor, R.id.mAddSticker);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(StickerGalleryActivity.class.getName(), request.getComponent().getClassName());
        // The gallery's "Use" on one of my stickers.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("stickerName", stickerFile(50, 50))
                .putExtra("stickerType", "Local").putExtra("field3", "editImage"));
        Sticker sticker = editor.stickerView.getCurrentSticker();
        assertNotNull(sticker.getBitmap());
        // The starting left, top and width; the sticker is square, so w also serves as its height.
        float x = sticker.getRotation(), y = sticker.getMinScale(), w = sticker.getWidth();
        View canvas = editor.stickerView;

        // Drag from inside the box.
        touch(canvas, MotionEvent.ACTION_DOWN, x + w / 2, y + w / 2);
        touch(canvas, MotionEvent.ACTION_MOVE, x + w / 2 + 20, y + w / 2 + 10);
        touch(canvas, MotionEvent.ACTION_UP, x + w / 2 + 20, y + w / 2 + 10);
        // The box moves exactly as far as the finger: 20 right and 10 down.
        assertEquals(x + 20, sticker.getRotation(), 0.01);
        assertEquals(y + 10, sticker.getMinScale(), 0.01);
        x += 20;
        y += 10;

        // The bottom-right icon: twice as far from the centre doubles the size, along the
        // diagonal without turning.
        float cx = x + w / 2, cy = y + w / 2;
        // Down lands on the bottom-right corner, at offset (w/2, w/2) from the centre; the move
        // ends at offset (w, w).
        touch(canvas, MotionEvent.ACTION_DOWN, x + w, y + w);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + w, cy + w);
        touch(canvas, MotionEvent.ACTION_UP, cx + w, cy + w);
        assertEquals(2 * w, sticker.getWidth(), 1);
        assertEquals(cx, sticker.getRotation() + sticker.getWidth() / 2, 1);
        assertEquals(0, sticker.getScale(), 0.5);
        // Moving round the centre a quarter turn turns the sticker with it.
        touch(canvas, MotionEvent.ACTION_DOWN, cx + w, cy + w);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - w, cy + w);
        touch(canvas, MotionEvent.ACTION_UP, cx - w, cy + w);
        assertEquals(90, sticker.getScale(), 0.5);

        // Top-right (after the turn: bottom-right) is the flip icon, acting on release.
        editor.stickerView.setCurrentSticker(sticker);
        sticker.setScale(0);
        float size = sticker.getWidth();
        float left = sticker.getRotation(), top = sticker.getMinScale();
        // The flip state is read through toConfigRaw before and after the tap.
        assertFalse(((BitmapSticker) sticker).toConfigRaw().isFlipped());
        touch(canvas, MotionEvent.ACTION_DOWN, left + size, top);
        touch(canvas, MotionEvent.ACTION_UP, left + size, top);
        assertTrue(((BitmapSticker) sticker).toConfigRaw().isFlipped());

        // Top-left deletes; a touch outside then selects nothing.
        touch(canvas, MotionEvent.ACTION_DOWN, left, top);
        touch(canvas, MotionEvent.ACTION_UP, left, top);
        assertTrue(editor.stickerView.getStickers().isEmpty());
        assertNull(editor.stickerView.getCurrentSticker());
    }

    @Test
    public void touchSelectsTopmostAndLockedStickerStays() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        String path = stickerFile(50, 50);
        // The same file is added twice; each call selects the sticker it adds, so above is the
        // later, topmost one.
        editor.addImageSticker(path, "Local", "editImage");
        Sticker below = editor.stickerView.getCurrentSticker();
        editor.addImageSticker(path, "Local", "editImage");
        Sticker above = editor.stickerView.getCurrentSticker();
        float cx = above.getRotation() + above.getWidth() / 2, cy = above.getMinScale() + above.getHeight() / 2;

        ((BitmapSticker) above).setLocked(true);
        editor.stickerView.setCurrentSticker(null);
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editor.stickerView, MotionEvent.ACTION_MOVE, cx + 30, cy);
        assertSame(above, editor.stickerView.getCurrentSticker());
        assertEquals(cx, above.getRotation() + above.getWidth() / 2, 0.01);

        // A touch at (1, 1) hits no sticker and clears the selection without changing the order:
        // index 0 is the bottom and index 1 the top.
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(editor.stickerView.getCurrentSticker());
        assertEquals(2, editor.stickerView.getStickers().size());
        assertSame(above, editor.stickerView.getStickers().get(1));
        assertSame(below, editor.stickerView.getStickers().get(0));
    }

    @Test
    public void controlPanelAlignsResizesAndTurnsTheSelectedSticker() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        editor.addImageSticker(stickerFile(50, 50), "Local", "editImage");
        BitmapSticker sticker = (BitmapSticker) editor.stickerView.getCurrentSticker();
        // Adding a sticker selects it and shows the drawable panel.
        assertEquals(View.VISIBLE, editor.mDrawableEditLayout.getVisibility());

        // Move left puts the left edge at 0, and move down puts the sticker's bottom on the canvas
        // bottom.
        click(editor, R.id.btnMoveLeft);
        click(editor, R.id.btnMoveDown);
        assertEquals(0, sticker.getRotation(), 0.01);
        assertEquals(editor.canvasHeight - sticker.getHeight(), sticker.getMinScale(), 0.01);
        click(editor, R.id.imageBtnStickerCenter);
        assertEquals(editor.canvasWidth / 2f, sticker.getRotation() + sticker.getWidth() / 2, 0.5);

        float w = sticker.getWidth();
        click(editor, R.id.btn_inc_size);
        // Each step multiplies the width by 1.1 and truncates to int, for example 50 to 55,
        // keeping the centre within a pixel.
        assertEquals((int) (w * 1.1f), sticker.getWidth(), 0.01);
        assertEquals(editor.canvasWidth / 2f, sticker.getRotation() + sticker.getWidth() / 2, 1);
        // Each right-rotate step adds 5 degrees, so two steps give 10.
        click(editor, R.id.btn_right_rotate);
        click(editor, R.id.btn_right_rotate);
        assertEquals(10, sticker.getScale(), 0.01);
        ((StartPointSeekBar) editor.findViewById(R.id.sb_sticker_rotation)).setProgress(-90.0);
        assertEquals(-90, sticker.getScale(), 1);
        ((StartPointSeekBar) editor.findViewById(R.id.sb_sticker_opacity)).setProgress(100.0);
        assertEquals(100, sticker.getAlpha(), 1);

        // The copy becomes the current sticker, with the same width and alpha.
        click(editor, R.id.btn_duplicate);
        assertEquals(2, editor.stickerView.getStickers().size());
        BitmapSticker copy = (BitmapSticker) editor.stickerView.getCurrentSticker();
        assertEquals(sticker.getWidth(), copy.getWidth(), 0.01);
        assertEquals(sticker.getAlpha(), copy.getAlpha());

        // Deselecting hides the panel.
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.GONE, editor.mDrawableEditLayout.getVisibility());
    }

    @Test
    public void backgroundChangeFromTheGallery() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ff0000"));
        click(editor, R.id.mBackground);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundGalleryActivity.class.getName(), request.getComponent().getClassName());
        // The gallery gets the poster's current ratio and colour, with OpenRatio Close where the
        // home tile sends Open.
        assertEquals("1:1-0:0", request.getStringExtra("Ratio"));
        assertEquals("ff0000", request.getStringExtra("Color"));
        assertEquals("Close", request.getStringExtra("OpenRatio"));

        // A left-to-right gradient from black to white: the pixel one in from the left has red
        // under 20, and the one two in from the right has red over 235.
        Intent result = newPoster("1:1-0:0", "").putExtra("Profile", "GRADIENT")
                .putExtra("Gradient", "{\"Orientation\":\"LEFT_RIGHT\",\"Color1\":" + Color.BLACK + ",\"Color2\":" + Color.WHITE + "}");
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        Bitmap bitmap = ((BitmapDrawable) editor.bg_Image.getDrawable()).getBitmap();
        assertTrue(Color.red(bitmap.getPixel(1, bitmap.getHeight() / 2)) < 20);
        assertTrue(Color.red(bitmap.getPixel(bitmap.getWidth() - 2, bitmap.getHeight() / 2)) > 235);
        assertEquals("GRADIENT", editor.profile);
    }

    @Test
    public void layersHideLockAndReorderStickers() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        String path = stickerFile(50, 50);
        editor.addImageSticker(path, "Local", "editImage");
        BitmapSticker first = (BitmapSticker) editor.stickerView.getCurrentSticker();
        editor.addImageSticker(path, "Local", "editImage");
        // The layers dialog lists stickers topmost first, so row 1 is the first sticker added.
        click(editor, R.id.btn_layControls);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.LinearLayout list = dialog.findViewById(R.id.layers_list);
        assertEquals(2, list.getChildCount());

        // The second row is the first sticker (topmost first).
        View row = list.getChildAt(1);
        // The visible, lock and up buttons act on that sticker; up moves it from index 0 to index
        // 1, the top, and the list still has two rows.
        row.findViewById(R.id.layer_visible).performClick();
        assertFalse(first.isLocked());
        row.findViewById(R.id.layer_lock).performClick();
        assertTrue(first.isLocked2());
        row.findViewById(R.id.layer_up).performClick();
        assertSame(first, editor.stickerView.getStickers().get(1));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void blurOverlayGridAndPanel() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ff0000"));
        click(editor, R.id.mLayoutBgBlur);
        assertEquals(View.VISIBLE, editor.mBgBlurLayout.getVisibility());
        // The blur seek bar value goes straight to the blur image's alpha and to blurValue.
        editor.blurSeekBar.setProgress(200);
        assertEquals(200, editor.background_blur.getImageAlpha());
        assertEquals(200, editor.blurValue);
        assertNotNull(editor.background_blur.getDrawable());

        // Opening effects closes the blur panel.
        click(editor, R.id.mEffect);
        assertEquals(View.GONE, editor.mBgBlurLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.mOverlayLayout.getVisibility());
        // A fixed 400 by 64 layout makes the list create holders; without it,
        // findViewHolderForAdapterPosition returns null.
        editor.mRecycleViewOverlay.measure(0, 0);
        editor.mRecycleViewOverlay.layout(0, 0, 400, 64);
        // Position 2 is overlay_3, applied at alpha 128.
        editor.mRecycleViewOverlay.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("overlay_3", editor.overlayName);
        assertNotNull(editor.overlay_Image.getDrawable());
        assertEquals(128, editor.overlay_Image.getImageAlpha());
        assertEquals(2, editor.overlayAdapter.selectedPosition);

        // btn_Up toggles the overlay panel: the first tap hides it and the second shows it.
        click(editor, R.id.btn_Up);
        assertEquals(View.GONE, editor.mOverlayLayout.getVisibility());
        click(editor, R.id.btn_Up);
        assertEquals(View.VISIBLE, editor.mOverlayLayout.getVisibility());

        click(editor, R.id.btn_gridLine);
        assertEquals(View.VISIBLE, editor.guideline.getVisibility());
    }

    @Test
    public void watermarkOpensPurchaseScreen() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        // The watermark starts the purchase screen for a result, with fromActivity NoDialog.
        click(editor, R.id.watermark_rel);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PurchasePremiumActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("NoDialog", request.getStringExtra("fromActivity"));
    }
}
