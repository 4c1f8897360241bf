/*
 * Checks how BitmapSticker turns a sticker config into a bitmap. downloaded writes a solid red
 * 100×100 PNG into the app's external pictures Stickers folder and returns a config that points at
 * that file with source Server. Each test passes such a config to BitmapSticker and inspects the
 * result of getBitmap. One test puts a JSON mask in the mode field and expects a circular cut; the
 * other changes the source and expects a fallback picture.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BitmapStickerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The mode string passes through unchanged, so a caller can put mask JSON or an empty string
     * there; width, height and opacity match the file written above.
     */
    private StickerConfig downloaded(String mode) throws Exception {
        File stickers = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        stickers.mkdirs();
        File red = new File(stickers, "red.png");
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerConfig config = new StickerConfig();
        config.setPath(red.getPath());
        config.setSource("Server");
        config.setMode(mode);
        config.setWidth(100);
        config.setHeight(100);
        config.setOpacity(255);
        return config;
    }

    @Test
    public void aMaskedStickerIsCutToItsShape() throws Exception {
        // MaskingActivity shows the sticker fitted to the screen less 110dp and returns the
        // shape's centre and size there: a circle of half that width in the middle.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 320×640 screen gives min(320, 530) = 320, so the mask is centred at
        // 160,160 with a size of 160.
        int side = Math.min(metrics.widthPixels, metrics.heightPixels - 110);
        String mask = "{\"StickerName\":\"mask_1\",\"x\":" + side / 2 + ",\"y\":" + side / 2
                + ",\"w\":" + side / 2 + ",\"h\":" + side / 2 + ",\"rotation\":0,\"flip\":0}";

        Bitmap cut = new BitmapSticker(context, downloaded(mask)).getBitmap();

        // The size may be two pixels off from rounding. The pixel at 2,2 lies outside the circle,
        // so it must be fully transparent, while the centre keeps the file's red.
        assertEquals(side / 2, cut.getWidth(), 2);
        assertEquals(side / 2, cut.getHeight(), 2);
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
    }

    @Test
    public void anUnknownSourceShowsTheLoadErrorPicture() throws Exception {
        // With a source other than Server the written file is expected to be ignored, and the
        // fixed colour checked below appears at the centre instead.
        StickerConfig config = downloaded("");
        config.setSource("Gallery");

        Bitmap bitmap = new BitmapSticker(context, config).getBitmap();

        assertTrue(bitmap != null && bitmap.getWidth() > 0);
        assertEquals(0xFF9E9E9E, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
