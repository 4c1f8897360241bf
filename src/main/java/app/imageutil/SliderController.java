package app.imageutil;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class SliderController {

    private final ProgressUpdater<? extends GPUImageFilter> updater;

    /**
     * Only a GPUImageGaussianBlurFilter gets an updater. Any other target, or null, leaves it
     * null, and setProgress then does nothing.
     */
    public SliderController(GPUImageFilter adjustable) {
        if (adjustable instanceof GPUImageGaussianBlurFilter) {
            this.updater = new SliderProgressUpdater().bind(adjustable);
        } else {
            this.updater = null;
        }
    }

    public void setProgress(int progress) {
        if (this.updater != null) {
            this.updater.apply(progress);
        }
    }
    private abstract class ProgressUpdater<T extends GPUImageFilter> {
        private T target;

        private ProgressUpdater() {
        }

        public T getTarget() {
            return this.target;
        }

        @SuppressWarnings("unchecked")
        public ProgressUpdater<T> bind(GPUImageFilter adjustable) {
            // The unchecked cast holds because the constructor binds only after its instanceof
            // check.
            this.target = (T) adjustable;
            return this;
        }

        public abstract void apply(int progress);

        // Maps a 0..100 progress value linearly onto the range [min, max]
        protected float mapRange(int progress, float min, float max) {
            // For example, progress = 40 over [0, 5] gives 5 × 40 / 100 = 2.0. Input is not clamped,
            // so 120 gives 6.0.
            return ((max - min) * progress) / 100 + min;
        }
    }

    private class SliderProgressUpdater extends ProgressUpdater<GPUImageGaussianBlurFilter> {
        private SliderProgressUpdater() {
            super();
        }

        /**
         * Progress 0 to 100 becomes level 0 to 5.
         */
        public void apply(int progress) {
            getTarget().setBlurSize(mapRange(progress, 0.0f, 5.0f));
        }
    }
}
