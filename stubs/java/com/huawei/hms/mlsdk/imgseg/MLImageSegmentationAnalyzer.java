/*
 * Stand-in for Huawei ML Kit's image segmentation (not served by any registry). It finds no
 * person: the whole frame comes back as foreground, a copy of the input, and the screen's own
 * background and outline steps work on that.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        if (frame == null || frame.readBitmap() == null) {
            return new Task<>(null, new IllegalArgumentException("No frame"));
        }
        MLImageSegmentation result = new MLImageSegmentation();
        result.foreground = frame.readBitmap().copy(Bitmap.Config.ARGB_8888, true);
        return new Task<>(result, null);
    }

    public void stop() throws IOException {
    }
}
