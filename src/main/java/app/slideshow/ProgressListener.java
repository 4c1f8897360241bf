package app.slideshow;

/**
 * Told how far a slideshow has loaded. SlideshowView counts an item only while the listener still
 * renders; GLTextureView reports the percentage to its TextureAnimListener.
 */
public interface ProgressListener {

    boolean isRendering();

    void onProgress(int progress);
}
