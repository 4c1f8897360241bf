/* Stand-in for Huawei ML Kit's segmentation result (not served by any registry). */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    public Bitmap foreground;
}
