/*
 * Shows template animation in a TextureView by running its own render thread with an OpenGL ES 2
 * context on the view's SurfaceTexture. When the texture becomes available, a RenderThread starts.
 * It sets up EGL and waits until a TemplateRenderer is supplied through initRenderer or
 * setTemplateRenderer. It then either hands a finished renderer's result to the ResultListener, or
 * posts restartAnimation to the main handler and draws frames at the fps rate. The view and the
 * thread share the renderer, paused, fps and templateReloaded fields, while size changes pass
 * through setSurfaceSize. When the texture is destroyed, the thread is stopped, and a locked
 * handshake decides whether the thread or the TextureView releases the SurfaceTexture.
 */
package com.BribeNor.postermaker.rendering;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import app.imageutil.AppUtils;
import app.slideshow.ProgressListener;
import slideshow.TemplateRenderer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, ProgressListener {
    /**
     * Used as values in the attribute lists of configAttributes and createContext, to request an
     * ES 2 capable config and an ES 2 context.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private Context context;
    private TemplateRenderer renderer;
    private RenderThread renderThread;
    /**
     * Written from the UI side and read by the render loop on every frame, hence volatile. When it
     * is true, the loop blocks in waitForSignal until the thread is interrupted.
     */
    private volatile boolean paused = false;
    /**
     * The render loop sleeps 1000/fps ms between frames: the default of 10 gives 100 ms, and 30
     * gives 33 ms by integer division. The value must be positive.
     */
    private int fps = 10;
    /**
     * Created in onSurfaceTextureAvailable, so it posts to the thread that delivered that
     * callback. restartAnimation and the render thread both need it to exist.
     */
    private Handler handler;
    private TextureAnimListener textureAnimListener;
    /**
     * Kept so that restartAnimation or surface destruction can cancel the pending pause.
     */
    private Runnable pauseRunnable;
    private boolean surfaceReady = false;
    /**
     * Read only once per render thread, after onSurfaceCreated and before the frame loop. Setting
     * it later has no effect until a new thread runs.
     */
    private boolean templateReloaded = false;

    /**
     * Called on the UI thread with the renderer's result when the renderer is already finished as
     * the render thread starts.
     */
    public interface ResultListener {
        void onResult(String out);
    }
    private ResultListener resultListener;

    /**
     * Returns true until a stop is requested, including before the thread reaches its frame loop.
     * renderThread exists only after the surface has become available.
     */
    @Override
    public boolean isRendering() {
        return renderThread.isRunning();
    }

    @Override
    public void onProgress(int progress) {
        if (textureAnimListener != null) {
            textureAnimListener.onFrame(progress);
        }
    }

    /**
     * onSurfaceAvailable and onSurfaceDestroyed follow the texture callbacks. onAnimationStop is
     * called on every restartAnimation, onAnimationDelayElapsed once the renderer's duration has
     * passed, and onFrame relays onProgress.
     */
    public interface TextureAnimListener {
        void onSurfaceAvailable();
        void onAnimationStop();
        void onAnimationDelayElapsed();
        void onFrame(int frame);
        void onSurfaceDestroyed();
    }

    public int getFps() {
        return fps;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Owns the EGL display, context and surface for one SurfaceTexture. A new instance is made
     * each time the texture becomes available, and every EGL call here runs inside run.
     */
    private class RenderThread extends Thread {
        private final SurfaceTexture texture;
        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLContext eglContext;
        private EGLSurface eglSurface;
        private EGLConfig eglConfig;
        /** Whether to stop the thread or not. */
        private volatile boolean stopped;
        /** Set once the view has handed the texture to this thread; guarded by this. */
        private boolean textureDetached;
        /** Set once EGL has been released; guarded by this. */
        private boolean finished;
        /**
         * The size starts at the view's size when the thread object is built. Because sizeChanged
         * starts true, the first loop pass recreates the surface and calls onSurfaceChanged with
         * that size.
         */
        private int width = getWidth();
        private int height = getHeight();
        private volatile boolean sizeChanged = true;
        RenderThread(SurfaceTexture texture) {
            this.texture = texture;
        }

        /** Makes this thread's context and surface current if they are not already. */
        private void makeCurrent() {
            // Skips eglMakeCurrent when both the context and the draw surface are already current,
            // so the call made on every frame is cheap. A failed switch throws and ends the
            // thread.
            if (!eglContext.equals(egl.eglGetCurrentContext()) ||
                    !eglSurface.equals(egl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
                checkEglError();
                if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                    throw new RuntimeException("eglMakeCurrent failed "
                            + GLUtils.getEGLErrorString(egl.eglGetError()));
                }
                checkEglError();
            }
        }

        /** Logs the pending EGL error, if any. */
        private void checkEglError() {
            int error = egl.eglGetError();
            if (error != EGL10.EGL_SUCCESS) {
                Log.e("PanTextureView", "EGL error = 0x" + Integer.toHexString(error));
            }
        }


        /** Chooses a config matching configAttributes(), or null if none matches. */
        private EGLConfig chooseConfig() {
            // Only one config is requested, and num_config reports how many were written, so a
            // count of zero returns null and initEgl throws.
            int[] num_config = new int[1];
            final EGLConfig[] configs = new EGLConfig[1];
            final int[] configAttributes = configAttributes();
            if (!egl.eglChooseConfig(eglDisplay, configAttributes, configs, 1, num_config)) {
                throw new IllegalArgumentException("eglChooseConfig failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
            }
            return num_config[0] > 0 ? configs[0] : null;
        }
        private void destroySurface() {
            // Unbinds the surface before destroying it. Setting the field to null makes a second
            // call do nothing, which matters because releaseEgl reaches this after unbinding.
            if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
        }

        /**
         * The renderer is released first, while the context is still current. Then the context is
         * unbound, and the surface, context and display are destroyed. finished is then set under
         * the lock shared with detachTexture.
         */
        private void releaseEgl() {
            Log.e("PanTextureView", "Finishing Thread");
            if(renderer!=null)
                renderer.release();
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            destroySurface();
            egl.eglDestroyContext(eglDisplay, eglContext);
            egl.eglTerminate(eglDisplay);
            egl = null;
            synchronized (this) {
                finished = true;
                if (textureDetached)
                    texture.release();
            }
            AppUtils.collectGarbage();
        }

        /**
         * Requests 8 bits per RGBA channel, no depth or stencil buffer, and ES 2 rendering, as
         * key/value pairs ended by EGL_NONE.
         */
        private int[] configAttributes() {
            return new int[] {
                    EGL10.EGL_RENDERABLE_TYPE,
                    EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, 0,
                    EGL10.EGL_STENCIL_SIZE, 0,
                    EGL10.EGL_NONE
            };
        }

        /**
         * The display must be initialized before a config can be chosen, and that config is needed
         * for both the context and the surface. Any failure throws, so the thread ends before the
         * loop starts.
         */
        private void initEgl() {
            egl = (EGL10) EGLContext.getEGL();

            /*
             * Get to the default display.
             */
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

            if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
            }

            /*
             * We can now initialize EGL for that display
             */
            int[] version = new int[2];
            if (!egl.eglInitialize(eglDisplay, version)) {
                throw new RuntimeException("eglInitialize failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
            }
            eglConfig = chooseConfig();
            if (eglConfig == null) {
                throw new RuntimeException("eglConfig not initialized");
            }
            eglContext = createContext(egl, eglDisplay, eglConfig);
            createSurface();
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
            }
        }

        EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT,
                    attrib_list);
        }
        /**
         * Replaces the window surface on the texture and makes it current. Returns false, after
         * logging, when creation throws, yields no surface, or cannot be made current; the run
         * loop stops on false.
         */
        public boolean createSurface() {
            if (egl == null) {
                throw new RuntimeException("egl not initialized");
            }
            if (eglDisplay == null) {
                throw new RuntimeException("eglDisplay not initialized");
            }
            if (eglConfig == null) {
                throw new RuntimeException("eglConfig not initialized");
            }

            // Destroys the old surface first, since a size change rebuilds the surface for the
            // same texture.
            destroySurface();
            try {
                eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null);
            } catch (Exception e) {
                Log.e("GLTextureView", "eglCreateWindowSurface", e);
                return false;
            }

            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                int error = egl.eglGetError();
                if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                    Log.e("GLTextureView", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                }
                return false;
            }

            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                Log.e("GLTextureView", "eglMakeCurrent failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
                return false;
            }
            return true;
        }

        /**
         * Requests that the rendering loop exit.
         */
        void requestStop() {
            stopped = true;
        }

        /** Returns true if the thread has finished; otherwise it releases the texture when it does. */
        synchronized boolean detachTexture() {
            // Written under the same monitor as finished in releaseEgl, so the two steps cannot
            // interleave and exactly one side releases the texture.
            textureDetached = true;
            return finished;
        }

        /**
         * Whether the rendering loop has not been asked to stop.
         */
        public boolean isRunning() {
            return !stopped;
        }

        /**
         * Records the new surface size; the surface is recreated on the next frame.
         *
         * @param width new width
         * @param height new height
         */
        public synchronized void setSurfaceSize(int width, int height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
        }
        /**
         * Waits on this thread's monitor. No notify is issued in this class, so the wait ends
         * through the interrupt sent by restartAnimation or onSurfaceTextureDestroyed.
         */
        public synchronized void waitForSignal () {
            try {
                Log.e("waiting", "I am waiting");
                wait ();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }


        @Override
        public void run() {
            /* Set up the GL rendering context */
            initEgl();
            Log.e("PanTextureView", "GL initialize");

            // Polls every 100 ms until a renderer is supplied. A stop request during this wait
            // releases EGL and ends the thread without drawing anything.
            while(renderer==null){
                try {
                    // Wait for a renderer, giving up once a stop was requested
                    Thread.sleep(100);
                    if(stopped){
                        releaseEgl();
                        return;
                    }
                } catch (Exception e) { e.printStackTrace();}
            }
            renderer.onSurfaceCreated(eglConfig);

            /* Main loop for rendering */
            if (stopped) {
                releaseEgl();
                return;
            }

            // A reloaded template gets a second onSurfaceCreated, followed at once by
            // onSurfaceChanged with the current size.
            if(templateReloaded){
                renderer.onSurfaceCreated(eglConfig);
                renderer.onSurfaceChanged(width, height);
                templateReloaded = false;
            }
            // A renderer that is already finished draws no frames. Its result goes to the UI
            // thread, which requires context to be an Activity, and stopped skips the loop
            // straight to releaseEgl. Otherwise restartAnimation starts the timed animation.
            if(renderer.isFinished()){
                if(resultListener!=null) {
                    final String result = renderer.getResult();
                    ((Activity) context).runOnUiThread(new Runnable(){@Override public void run() {
                        resultListener.onResult(result);
                    }});
                }
                stopped=true;
            }else
                handler.post(new Runnable(){@Override public void run() {
                    restartAnimation();
                }});

            // Each pass makes the context current, rebuilds the surface if the size changed,
            // sleeps one frame period, blocks while paused, then draws and swaps.
            while (!stopped) {
                makeCurrent();
                if (sizeChanged) {
                    if (!createSurface()) {
                        stopped = true;
                        break;
                    }
                    renderer.onSurfaceChanged(width, height);
                    sizeChanged = false;
                }

                try {
                    Thread.sleep(1000/fps);
                } catch (Exception e) { e.printStackTrace();}

                // The pause check comes after the sleep, and a frame is still drawn after waking.
                if(paused && !stopped)
                    try {
                        waitForSignal();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                renderer.drawFrame();


                if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
                    throw new RuntimeException("Cannot swap buffers");
                }
            }
            releaseEgl();
        }
    }

    public void setTextureAnimListener(TextureAnimListener textureAnimListener) {
        this.textureAnimListener = textureAnimListener;
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
        this.context = context;
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * The view is passed as the renderer's ProgressListener, so its onProgress and isRendering
     * serve that renderer.
     */
    public void initRenderer(int templateId, float width, float height, float posX, float posY) {
        renderer = new TemplateRenderer(context, templateId, width, height, posX, posY, this);
    }
    public void setTemplateRenderer(TemplateRenderer r){renderer = r;}

    public boolean isTemplateReady() {
        return renderer.isReady();
    }

    public boolean isSurfaceReady() {return surfaceReady;}

    /**
     * Clears paused and interrupts the render thread to end a pause wait, then restarts the
     * renderer. Any pending pause is replaced by one that fires after getDuration times 1000 ms,
     * so 2.5 gives 2500 ms. That pause takes effect only when a TextureAnimListener is set.
     */
    public void restartAnimation() {
        if (renderer == null)
            return;
        paused = false;
        if (renderThread != null)
            renderThread.interrupt();
        renderer.restart();
        if (null != textureAnimListener) textureAnimListener.onAnimationStop();
        handler.removeCallbacks(pauseRunnable);
        handler.postDelayed(pauseRunnable = new Runnable() {
            @Override
            public void run() {
                if (textureAnimListener != null) {
                    textureAnimListener.onAnimationDelayElapsed();
                    paused = true;
                }
            }
        }, (long)(renderer.getDuration() * 1000));

    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (textureAnimListener != null)
            textureAnimListener.onSurfaceAvailable();
        handler = new Handler();
        renderThread = new RenderThread(surfaceTexture);
        renderThread.start();
        surfaceReady = true;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Cancels the pending pause so that it cannot fire after the texture is gone.
        handler.removeCallbacks(pauseRunnable);
        surfaceReady = false;
        if (textureAnimListener != null)
            textureAnimListener.onSurfaceDestroyed();
        renderThread.requestStop();
        renderThread.interrupt();

        // If the render thread has already finished, TextureView releases the SurfaceTexture;
        // otherwise the render thread releases it after it stops. The interrupt ends a sleep or
        // wait; otherwise the thread sees the stop request after its current frame.
        return renderThread.detachTexture();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Only records the size; the render thread rebuilds the surface and calls onSurfaceChanged
        // on its next pass.
        renderThread.setSurfaceSize(width, height);
    }

    public void setTemplateReloaded(boolean templateReloaded) {
        this.templateReloaded = templateReloaded;
    }

    /**
     * Setting this to false only clears the flag. A thread already waiting stays blocked until it
     * is interrupted, as restartAnimation does.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setListener(ResultListener l){resultListener=l;}
}
