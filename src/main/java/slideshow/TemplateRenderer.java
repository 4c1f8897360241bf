package slideshow;

import android.content.Context;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;

import app.slideshow.ProgressListener;
import app.slideshow.SlideshowView;

/**
 * Drives a design's SlideshowView on GLTextureView's render thread. The slideshow is built in
 * onSurfaceCreated, on that thread, so its textures go to the thread's GL context and its progress
 * reaches a view whose render thread already runs.
 */
public class TemplateRenderer {
    private final Context context;
    private final int templateId;
    private final float width;
    private final float height;
    private final float screenWidth;
    private final float screenHeight;
    private final ProgressListener listener;
    private SlideshowView slideshowView;
    private long startTime;
    private volatile boolean restartPending;

    public TemplateRenderer(Context context, int templateId, float width, float height,
                            float screenWidth, float screenHeight, ProgressListener listener) {
        this.context = context;
        this.templateId = templateId;
        this.width = width;
        this.height = height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.listener = listener;
    }

    public void onSurfaceCreated(EGLConfig config) {
        if (slideshowView == null) {
            slideshowView = new SlideshowView(context, templateId, width, height, screenWidth, screenHeight, listener);
            startTime = SystemClock.uptimeMillis();
        }
        if (slideshowView.isReady()) {
            slideshowView.createSurface();
        }
    }

    public void onSurfaceChanged(int width, int height) {
        if (isReady()) {
            slideshowView.resize(width, height);
        }
    }

    /** True when the design could not be loaded; getResult then tells why. */
    public boolean isFinished() {
        return slideshowView != null && !slideshowView.isReady();
    }

    public String getResult() {
        Throwable error = slideshowView == null ? null : slideshowView.getErrorObject();
        return error == null ? null : error.toString();
    }

    public boolean isReady() {
        return slideshowView != null && slideshowView.isReady();
    }

    /** Plays the show again from its start: the sprites are reset before the next frame. */
    public void restart() {
        startTime = SystemClock.uptimeMillis();
        restartPending = true;
    }

    /** Draws the frame for the time passed since the last restart. */
    public void drawFrame() {
        if (!isReady()) {
            return;
        }
        if (restartPending) {
            restartPending = false;
            slideshowView.resetAnimations();
        }
        slideshowView.drawFrame((SystemClock.uptimeMillis() - startTime) / 1000f);
    }

    /** Length of the show in seconds. */
    public float getDuration() {
        return slideshowView == null ? 0 : slideshowView.getTotalTimeInSec();
    }

    public void release() {
        if (slideshowView != null) {
            slideshowView.stop();
        }
    }
}
