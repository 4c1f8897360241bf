package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.imageutil.AppUtils;
import app.slideshow.SlideshowViewTest;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;

/**
 * SlideshowViewTest's saved 600x800 design: blue background, a red image sticker centred at
 * (150, 200), 100x100, and a text sticker "HI" on a yellow box centred at (400, 600), 300x150. A
 * second image sticker names a downloaded file that is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignRenderTest {

    private static final int BLUE = 0xFF3366CC;
    private final Point screen = new Point(1080, 1920);
    private int designId;

    @Before
    public void saveDesign() throws Exception {
        designId = SlideshowViewTest.saveDesign(RuntimeEnvironment.getApplication(), true);
        // The caller sets the background type of the design it renders.
        AppUtils.backgroundType = AppUtils.BackgroundType.COLOR;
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
