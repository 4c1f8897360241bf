/*
 * Saves a real design in the app database and plays it through SlideshowView. The tests check load
 * progress, the order and timing in which sprites appear, and how a design with a missing sticker
 * file fails through TemplateRenderer. saveDesign is public because DesignRenderTest renders the
 * same design.
 */
package app.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.sticker.StickerConfig;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;
import gfx.effect.Sprite;
import slideshow.TemplateRenderer;

/**
 * A saved 600x800 colour design with, in layer order, a 100x100 sticker (1), a 300x150 text (2)
 * and an 80x80 sticker (3), played on Robolectric's GLES20 shadows (no pixels are drawn).
 */
@RunWith(RobolectricTestRunner.class)
public class SlideshowViewTest {

    /** Saves the design; missingSticker gives the sticker of layer 1 a file that is not there. */
    public static int saveDesign(Context context, boolean missingSticker) throws Exception {
        // The red PNG is written under the app's external pictures folder; mkdirs lets a fresh run
        // create it.
        File stickers = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        stickers.mkdirs();
        File red = new File(stickers, "red.png");
        // A 100x100 red bitmap saved as PNG gives the image stickers a real file, which
        // DesignRenderTest then finds as red pixels.
        Bitmap redBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        redBitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            redBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        TemplateInfo design = new TemplateInfo();
        design.setTemplateCategory("My Design");
        design.setWidth(600);
        design.setHeight(800);
        design.setBgType("COLOR");
        design.setBgColor("3366CC");
        design.setField1("0:0-600:800");
        int id = (int) db.insertTemplate(design);
        // The last argument goes to setType and sets drawing order, lowest first: at two seconds
        // the 80-wide sticker (1) is drawn before the text and the 100-wide one (3) after it.
        db.insertImageSticker(sticker(id, red.getPath(), 150, 200, 100, 3));
        // With missingSticker the 80x80 sticker at (450, 200) names missing.png, which is never
        // written.
        String second = missingSticker ? new File(stickers, "missing.png").getPath() : red.getPath();
        db.insertImageSticker(sticker(id, second, 450, 200, 80, 1));
        TextStickerStyle text = new TextStickerStyle();
        text.setStrokeWidth(id);
        text.setText("TEXT");
        text.setHint("HI");
        text.setOpacity(400f);
        text.setScaleFactor(600f);
        text.setShadowRadius(300);
        text.setOutlineColor(150);
        text.setDescription("");
        text.setMaxLength(Color.BLACK);
        text.setWeight(255);
        text.setStartIndex(Color.YELLOW);
        text.setDuration(255);
        text.setLabel("C");
        text.setTitle("0");
        text.setFontColor(2);
        db.insertTextSticker(text);
        return id;
    }

    private static StickerConfig sticker(int id, String path, float x, float y, int size, int layer) {
        StickerConfig s = new StickerConfig();
        s.setIndex(id);
        s.setTitle("STICKER");
        s.setPath(path);
        s.setCenterX(x);
        s.setCenterY(y);
        s.setWidth(size);
        s.setHeight(size);
        s.setOpacity(255);
        s.setType(layer);
        s.setLockState("UnLock");
        s.setSource("Server");
        s.setMode("");
        s.setText("");
        return s;
    }

    /**
     * Records every progress value, and its rendering flag answers isRendering, so a test can make
     * the view believe rendering has stopped.
     */
    private static class Progress implements ProgressListener {
        final List<Integer> values = new ArrayList<>();
        boolean rendering = true;

        @Override
        public boolean isRendering() {
            return rendering;
        }

        @Override
        public void onProgress(int progress) {
            values.add(progress);
        }
    }

    /** Widths of the sprites drawn in one frame at time t, in drawing order. */
    private static List<Integer> drawnAt(SlideshowView view, float t) {
        List<Integer> widths = new ArrayList<>();
        // Setting the renderer's listener before each frame replaces the last one, so the list
        // holds only this frame's nodes; the background sprite shows as 600, the design width.
        view.getOpenGLRenderer().setListener((renderer, node, cutoff) -> widths.add((int) ((Sprite) node).getWidth()));
        view.drawFrame(t);
        return widths;
    }

    @Test
    public void elementsComeInLayerOrderOneSecondApart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Progress progress = new Progress();
        SlideshowView view = new SlideshowView(context, saveDesign(context, false), 600, 800, 1080, 1720, progress);

        assertTrue(view.isReady());
        // Four equal steps reach 100, the same count as the sprites drawn at two seconds.
        assertEquals(List.of(25, 50, 75, 100), progress.values);
        // three elements a second each, then two seconds more
        assertEquals(5f, view.getTotalTimeInSec(), 0f);

        view.createSurface();
        view.resize(600, 800);
        assertEquals(List.of(), drawnAt(view, -0.5f));
        // The background and the layer 1 sticker appear within the first second, the text by 1.5 s
        // and the layer 3 sticker by 2 s.
        assertEquals(List.of(600, 80), drawnAt(view, 0.9f));
        assertEquals(List.of(600, 80, 300), drawnAt(view, 1.5f));
        assertEquals(List.of(600, 80, 300, 100), drawnAt(view, 2f));
    }

    @Test
    public void aListenerThatStoppedRenderingGetsNoProgressAndNoBackground() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Progress progress = new Progress();
        // Set before the view is built, since loading reads the flag.
        progress.rendering = false;
        SlideshowView view = new SlideshowView(context, saveDesign(context, false), 600, 800, 1080, 1720, progress);

        assertTrue(progress.values.isEmpty());
        view.createSurface();
        view.resize(600, 800);
        // Without rendering, the background sprite is left out and the three elements keep their
        // order.
        assertEquals(List.of(80, 300, 100), drawnAt(view, 2f));
    }

    @Test
    public void aStickerThatCannotLoadFailsTheShowAndEndsTheRenderer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TemplateRenderer renderer = new TemplateRenderer(context, saveDesign(context, true), 600, 800, 1080, 1720, new Progress());

        // TemplateRenderer never uses the config, so null is enough to build the view on this
        // thread.
        renderer.onSurfaceCreated(null);

        assertFalse(renderer.isReady());
        assertTrue(renderer.isFinished());
        // isFinished means a view exists but is not ready; getResult then gives the load error's
        // text.
        assertTrue(renderer.getResult().length() > 0);
    }
}
