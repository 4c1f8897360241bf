/*
 * Stand-in for the on-device person segmentation model (the ML segmentation service under another
 * name; no model ships with the project). Its segment() gives back a square mask of the input
 * size whose alpha marks the person.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

public interface Segmenter {
    boolean init(Context context);

    int getInputSize();

    Bitmap segment(Bitmap input);
}
