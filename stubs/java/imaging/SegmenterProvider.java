/*
 * Stand-in for the segmentation model's provider. The plain segmenter it gives finds no person:
 * its mask is opaque everywhere, so the whole image stays and the user erases with the brush.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class SegmenterProvider {

    private static final Segmenter SEGMENTER = new Segmenter() {
        @Override
        public boolean init(Context context) {
            return true;
        }

        @Override
        public int getInputSize() {
            return 512;
        }

        @Override
        public Bitmap segment(Bitmap input) {
            Bitmap mask = Bitmap.createBitmap(getInputSize(), getInputSize(), Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);
            return mask;
        }
    };

    public static Segmenter getSegmenter() {
        return SEGMENTER;
    }
}
