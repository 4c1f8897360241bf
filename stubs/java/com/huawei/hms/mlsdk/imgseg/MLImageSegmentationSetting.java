/* Stand-in for Huawei ML Kit's segmentation settings (not served by any registry). */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    public static class Factory {
        public Factory setAnalyzerType(int type) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
