package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.imageutil.AppUtils;
import app.sticker.StickerConfig;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;

/**
 * A saved 600x800 design: blue background, a red image sticker centred at (150, 200), 100x100, and
 * a text sticker "HI" on a yellow box centred at (400, 600), 300x150. A second image sticker names
 * a downloaded file that is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignRenderTest {

    private static final int BLUE = 0xFF3366CC;
    private final Point screen = new Point(1080, 1920);
    private int designId;

    @Before
    public void saveDesign() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File stickers = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        stickers.mkdirs();
        File red = new File(stickers, "red.png");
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
        designId = (int) db.insertTemplate(design);
        db.insertImageSticker(image(red.getPath(), 150, 200, 1));
        db.insertImageSticker(image(new File(stickers, "missing.png").getPath(), 450, 200, 3));

        TextStickerStyle text = new TextStickerStyle();
        text.setStrokeWidth(designId);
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

        // The caller sets the background type of the design it renders.
        AppUtils.backgroundType = AppUtils.BackgroundType.COLOR;
    }

    private StickerConfig image(String path, float x, float y, int order) {
        StickerConfig s = new StickerConfig();
        s.setIndex(designId);
        s.setTitle("STICKER");
        s.setPath(path);
        s.setCenterX(x);
        s.setCenterY(y);
        s.setWidth(100);
        s.setHeight(100);
        s.setOpacity(255);
        s.setType(order);
        s.setLockState("UnLock");
        s.setSource("Server");
        s.setMode("");
        s.setText("");
        return s;
    }

    @After
    public void resetType() {
        AppUtils.backgroundType = AppUtils.BackgroundType.INSIDE_IMAGE;
    }

    private static boolean isRed(int c) {
        return Color.alpha(c) == 255 && Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    private static int darkPixels(Bitmap b, int left, int top, int right, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = b.getPixel(x, y);
                if (Color.alpha(c) == 255 && Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The sticker and the text stand where the design puts them, and nowhere else. */
    private static void assertStickerAndText(Bitmap page) {
        assertTrue(isRed(page.getPixel(150, 200)));
        assertTrue(isRed(page.getPixel(103, 153)));
        assertFalse(isRed(page.getPixel(96, 200)));
        assertFalse(isRed(page.getPixel(150, 254)));
        assertEquals(Color.YELLOW, page.getPixel(253, 528));
        assertEquals(Color.YELLOW, page.getPixel(546, 671));
        assertTrue(darkPixels(page, 250, 525, 550, 675) > 500);
        assertEquals(0, darkPixels(page, 0, 0, 600, 500));
    }

    @Test
    public void collageRendererDrawsTheWholePage() {
        Bitmap page = new CollageRenderer(RuntimeEnvironment.getApplication(), screen).renderPage(designId);

        assertEquals(600, page.getWidth());
        assertEquals(800, page.getHeight());
        assertEquals(BLUE, page.getPixel(5, 5));
        assertEquals(BLUE, page.getPixel(450, 200)); // the missing download draws nothing
        assertEquals(BLUE, page.getPixel(245, 600));
        assertStickerAndText(page);
    }

    @Test
    public void pageRendererDrawsTheStickerLayerOnly() {
        Bitmap layer = new PageRenderer(RuntimeEnvironment.getApplication(), screen).createPageBitmap(designId);

        assertEquals(600, layer.getWidth());
        assertEquals(800, layer.getHeight());
        assertEquals(Color.TRANSPARENT, layer.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, layer.getPixel(450, 200));
        assertStickerAndText(layer);
    }

    @Test
    public void aBlurThatCannotRunKeepsThePage() {
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        TemplateInfo blurred = db.getTemplate(designId);
        blurred.setBlurValue(120);
        int id = (int) db.insertTemplate(blurred);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No GL here, so the blur fails and the page is drawn without it.
        Bitmap page = new CollageRenderer(activity, screen).renderPage(id);

        assertFalse(page.isRecycled());
        assertEquals(BLUE, page.getPixel(5, 5));
    }
}
