/*
 * The constructor sets up EGL on the calling thread and then builds a SlideshowView for the
 * template, sized to the video. For each frame the caller calls drawFrame with the frame's time,
 * then setPresentationTime, then swapBuffers. getDuration gives the number of seconds to cover.
 * Every call must stay on the thread that built the object, where the context is current.
 */
package app.encoder;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.slideshow.SlideshowView;

/**
 * The video encoder's input: an EGL window surface on the codec's input Surface, current on the
 * encoding thread, into which a design's SlideshowView draws each frame of the video.
 */
public class SurfaceFrameWriter {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private Surface surface;
    private final SlideshowView slideshowView;

    public SurfaceFrameWriter(Surface surface, Context context, int width, int height,
                              float screenWidth, float screenHeight, int templateId) {
        this.surface = surface;
        // EGL must be current before the SlideshowView is built, so that its surface setup runs
        // against this context.
        eglSetup();
        slideshowView = new SlideshowView(context, templateId, width, height, screenWidth, screenHeight, null);
        slideshowView.createSurface();
        slideshowView.resize(width, height);
    }

    private void eglSetup() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // eglInitialize writes the major version at offset 0 and the minor version at offset 1;
        // neither value is used afterwards.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        // RGB888 with ES2 rendering, recordable so the codec can take the surface's frames.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        // Only one config is requested, and that first match serves both the context and the
        // window surface.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0);
        checkEglError("eglChooseConfig");

        // An ES 2 context, matching the ES2 renderable bit asked for in the config.
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        checkEglError("eglCreateContext");

        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");

        // From here on, GL drawing on this thread goes into the codec's Surface.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    private void checkEglError(String msg) {
        // eglGetError returns and resets this thread's last error, so it is checked straight after
        // each call it reports on.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            // The code is printed in hex; for example, 12289 becomes 0x3001.
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    /** Length of the design's show in seconds. */
    public float getDuration() {
        return slideshowView.getTotalTimeInSec();
    }

    public void drawFrame(float timeSec) {
        slideshowView.drawFrame(timeSec);
    }

    /** Stamps the frame about to be swapped with its time in the video, in nanoseconds. */
    public void setPresentationTime(long nsecs) {
        // Called after drawFrame and before swapBuffers for the same frame; for example, a frame
        // at 0.5 s gets 500000000.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs);
    }

    /** Hands the drawn frame to the codec. */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    public void release() {
        // The slideshow is stopped first, while its context is still current.
        slideshowView.stop();
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Nothing is current after this, so the surface and context can be destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        // The codec's Surface is released here as well, so the caller must not use it after
        // release.
        surface.release();
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        surface = null;
    }
}
