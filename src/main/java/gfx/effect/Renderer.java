/*
 * Draws the registered passes on a GLSurfaceView each frame. onSurfaceChanged sets the viewport,
 * builds a screen-space orthographic matrix and the camera's perspective matrix, then marks the
 * surface ready. onDrawFrame updates the smoothed frame time, clears the screen and, under the
 * renderer lock, rebuilds the camera matrix when it is dirty, links passes lazily, sorts them and
 * draws each node's meshes. A per-pass cache of the current program and attribute handles avoids
 * re-enabling attributes for consecutive meshes. Translucent nodes use the perspective matrix;
 * other nodes use the orthographic one.
 */
package gfx.effect;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import support.ObjectChecks;

public abstract class Renderer implements GLSurfaceView.Renderer {

    private static final float[] WHITE = {1f, 1f, 1f, 1f};

    /**
     * Meshes of nodes whose depth is above this value are skipped; with the default 0, only nodes
     * at depth 0 or less draw, and a NaN depth never passes.
     */
    private float depthCutoff = 0;

    @SuppressWarnings("unused")
    public Renderer(Context context) {
    }

    // —------------------------------------------------------------------------
    // Time tracking
    // —------------------------------------------------------------------------
    private long lastFrameTime = 0;     // Uptime in ms at last frame
    /**
     * Milliseconds between the last two frames; the first frame after a reset uses 20.
     */
    private long frameDeltaMs = 0;      // Time between this frame and previous (ms)
    /**
     * Smoothed seconds per frame, seeded at 0.02 and updated by updateTiming as a weighted moving
     * average.
     */
    private float frameTime = 0.02f;

    /**
     * A lastFrameTime of 0 means timing was reset, so the gap is taken as 20 ms instead of being
     * measured.
     */
    private void updateTiming() {
        long now = SystemClock.uptimeMillis();

        if (lastFrameTime == 0) {

            // First frame: assume a 20 ms delta
            frameDeltaMs = 20;
            // Set to now so the next frame measures a real delta from here.
            lastFrameTime = now;
            // The old average is discarded and frameTime becomes 0.02 s.
            frameTime = frameDeltaMs / 1000f;
        } else {
            frameDeltaMs = now - lastFrameTime;
            lastFrameTime = now;

            float newFt = frameDeltaMs / 1000f;

            // Spikes (< 1ms or > 500ms) get a smaller weight in the average
            if (newFt < 0.001f || newFt > 0.5f) {
                // Example: an average of 0.02 and a 600 ms stall give 0.02*0.95 + 0.6*0.05 =
                // 0.049.
                frameTime = frameTime * 0.95f + newFt * 0.05f;
            } else {
                // Example: an average of 0.02 and a 30 ms frame give 0.02*0.9 + 0.03*0.1 = 0.021.
                frameTime = frameTime * 0.9f + newFt * 0.1f;
            }
        }
    }

    // —------------------------------------------------------------------------
    // Projection and view matrices
    // —------------------------------------------------------------------------
    private float[] projectionMatrix = new float[16];
    /**
     * Rebuilt by setOrthoProjection on each size change.
     */
    private float[] orthoMatrix = new float[16];
    /**
     * Scratch product of projection and model matrix, overwritten for each mesh before upload.
     */
    private float[] mvpMatrix = new float[16];

    // —------------------------------------------------------------------------
    // Dimensions
    // —------------------------------------------------------------------------
    private int width;
    private int height;
    @SuppressWarnings({"SameReturnValue", "SameParameterValue"})

    // —------------------------------------------------------------------------
    // Clear color
    // —------------------------------------------------------------------------
    private float[] clearColor = {0.2f, 0.5f, 0.7f, 1.0f};

    // —------------------------------------------------------------------------
    // Shader state tracking
    // —------------------------------------------------------------------------
    private Program currentProgram = null;
    /**
     * Cached state of the last bound program; it is reset at the start of every pass, so the first
     * mesh of each pass rebinds it.
     */
    private boolean usesTexture = false;
    private boolean usesVertexColor = false;
    private int positionLoc = -1;
    private int uvLoc = -1;
    private int colorLoc = -1;
    private int mvpLoc = -1;
    /**
     * Checked under the renderer lock in onDrawFrame; when false, frames still clear but draw
     * nothing.
     */
    private Boolean enabled = true;

    // —------------------------------------------------------------------------
    // Scene data
    // —------------------------------------------------------------------------
    private Camera2 camera;
    /**
     * Drawn in insertion order; addPass and onDrawFrame lock the renderer object while using it.
     */
    private Vector<Pass> passes = new Vector<>();
    private FrameListener listener;

    // —------------------------------------------------------------------------
    // Matrix helpers
    // —------------------------------------------------------------------------

    private void setOrthoProjection(float[] matrix) {
        // Left 0, right width, bottom height, top 0: y grows downward, so (0,0) is the top-left
        // pixel and (width,height) the bottom-right, with z kept within -1..1.
        Matrix.orthoM(matrix, 0, 0, width, height, 0, -1, 1);
    }

    /**
     * Builds the perspective matrix times the inverse of the camera pose: angles and position are
     * negated so the world moves opposite to the camera. With no camera, the matrix and the dirty
     * flag are left unchanged.
     */
    private void computeCameraMatrix(float[] matrix) {
        if(camera == null){
            return;
        }
        float fov = camera.getFov();
        // Uses the size stored by onSurfaceChanged; for example, 1080x1920 gives 0.5625.
        float ratio = (float) getWidth() / getHeight();
        float near = camera.getNear();
        float far = camera.getFar();

        Matrix.perspectiveM(matrix, 0, fov, ratio, near, far);

        float rotationX = -camera.getRotationX();
        float rotationY = -camera.getRotationY();
        float rotationZ = -camera.getRotationZ();

        // Each rotation is post-multiplied, so vertices are translated first and then rotated
        // about Z, Y and X in that order; zero angles are skipped.
        if (rotationX != 0) {
            Matrix.rotateM(matrix, 0, rotationX, 1, 0, 0);
        }
        if (rotationY != 0) {
            Matrix.rotateM(matrix, 0, rotationY, 0, 1, 0);
        }
        if (rotationZ != 0) {
            Matrix.rotateM(matrix, 0, rotationZ, 0, 0, 1);
        }

        Matrix.translateM(matrix, 0, -camera.getX(), -camera.getY(), -camera.getZ());
        // Clearing the flag stops onDrawFrame from rebuilding until the camera is marked dirty
        // again.
        camera.setDirty(false);
    }

    // —------------------------------------------------------------------------
    // Custom rendering
    // —------------------------------------------------------------------------
    @SuppressWarnings("unused")
    private void drawCustom(Pass pass, OpaqueNode object, boolean make) {
        throw new NullPointerException();
    }

    // —------------------------------------------------------------------------
    // Node rendering
    // —------------------------------------------------------------------------
    private void drawNodes(Pass pass, Node node, boolean make) {

        // make comes from node.shouldDraw; a node that declines drawing does not get onFrameStart
        // either.
        if(!make){
            return;
        }

        // Notify the node that drawing starts
        node.onFrameStart(this);

        // Get model matrix
        float[] modelMatrix = node.getMatrix();

        // Render all meshes in this node
        Vector<Drawable2> meshes = node.getMeshes();

        // The mesh count is fixed when the loop starts.
        for (int i = 0, count = meshes.size(); i < count; i++) {
            Drawable2 mesh = meshes.get(i);
            if(!mesh.isEnabled(this)){
                continue;
            }

            // Bound for every enabled mesh, even when the program is the same as for the previous
            // mesh.
            GLES20.glUseProgram(pass.getProgramId());

            // Check if we can reuse current program or need to switch
            Program programType = pass.getProgram();
            // Programs are compared by identity, so the pass's Program object decides whether
            // attribute arrays need enabling again.
            boolean programChanged = (programType != currentProgram);
            if (programChanged) {

                currentProgram = programType;
                usesTexture = programType.usesTexture();
                usesVertexColor = programType.usesVertexColor();

                positionLoc = programType.getPositionHandle();
                uvLoc = programType.getTexCoordHandle();
                colorLoc = programType.getColorHandle();
                mvpLoc = programType.getMvpHandle();

                // Enable position and texCoord attributes once
                GLES20.glEnableVertexAttribArray(positionLoc);
                // Textured programs also select texture unit 0 and turn on source-alpha blending,
                // which stays enabled for later meshes and passes.
                if (usesTexture) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glEnableVertexAttribArray(uvLoc);
                    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    GLES20.glEnable(GLES20.GL_BLEND);
                }
                if (usesVertexColor) {
                    GLES20.glEnableVertexAttribArray(colorLoc);
                }
            }

            Vertices3D vertices = mesh.getPositions();
            // Positions must be uploaded first, because getBuffer is null until VertexData.upload
            // runs; the buffer is rewound so GL reads from the first float.
            FloatBuffer vertexBuffer = vertices.getBuffer();
            ((Buffer) vertexBuffer).position(0);
            int COORDS_PER_VERTEX = 3;
            // A stride of 0 means the three floats of each vertex are tightly packed.
            int VERTEX_STRIDE = 0;
            GLES20.glVertexAttribPointer(
                    positionLoc,
                    COORDS_PER_VERTEX,
                    GLES20.GL_FLOAT,
                    false,
                    VERTEX_STRIDE,
                    vertexBuffer
            );

            if (usesTexture) {
                // Get texture
                Texture texture = mesh.getTexture();
                // Under a textured program, a mesh without a texture is not drawn.
                if (texture == null) {
                    continue;
                }

                // Upload texture if needed
                if (!texture.isLoaded()) {
                    // The first draw uploads the texture on the GL thread; later frames reuse it.
                    texture.upload();
                }

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
                // The uniform is looked up by name for every textured mesh; when the program has
                // no uAlpha, GL returns -1 and ignores the upload.
                int location = GLES20.glGetUniformLocation(pass.getProgramId(), "uAlpha");
                GLES20.glUniform1f(location, 0.5f);

                // Texture coordinates; meshes without them are skipped
                Vertices2D uvBuffer = mesh.getTexCoords();
                FloatBuffer uvb = uvBuffer != null ? uvBuffer.getBuffer() : null;
                if (uvb != null) {
                    ((Buffer) uvb).position(0);
                    int TEXCOORD_STRIDE = 0;
                    GLES20.glVertexAttribPointer(
                            uvLoc,
                            2,
                            GLES20.GL_FLOAT,
                            false,
                            TEXCOORD_STRIDE,
                            uvb);
                }else{
                    // A mesh without UV coordinates is not drawn.
                    continue;
                }
            }

            if(usesVertexColor) {
                mesh.getVertices();
            } else {
                // Let node and mesh prepare before the matrix is uploaded
                node.onBindMesh(this, programType, mesh);
                mesh.prepare(this, node, programType);

                // Compute MVP matrix
                if (node.isTranslucent()) {
                    // merge modelMatrix (rotation, screen coordinate) with Perspective
                    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
                } else {
                    // merge modelMatrix (rotation, screen coordinate) with Ortho
                    Matrix.multiplyMM(mvpMatrix, 0, orthoMatrix, 0, modelMatrix, 0);
                }

                // Upload matrix
                GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);

                // The test runs after the MVP upload; for example, with cutoff 0, a node at depth
                // 0.5 is skipped while one at -1 draws.
                float rawDepth = node.getDepth();
                if( !(rawDepth <= depthCutoff)){
                    continue;
                }

                // onPreDraw, the listener and applyUniforms run in that order right before the
                // draw call, so the per-node uniforms are set last.
                node.onPreDraw(this);
                if(listener != null){
                    // The listener receives the renderer's cutoff, not the node's own depth.
                    listener.onObjectDrawn(this, node, this.depthCutoff);
                }

                programType.applyUniforms(this, node, mesh);

                // Draws every position vertex as one triangle strip; for example, four vertices
                // make a two-triangle quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertices.getVertexCount());
            }
        }
    }

    // —------------------------------------------------------------------------
    // Main rendering loop
    // —------------------------------------------------------------------------
    @Override
    public void onDrawFrame(GL10 gl) {
        // Update timing
        updateTiming();

        // Clear screen
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        // Clearing happens before the ready and enabled checks, so a disabled or not-yet-sized
        // renderer still shows the clear color.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Held for the rest of the frame; addPass takes the same lock, so passes cannot be added
        // mid-iteration.
        synchronized (this) {
            if (!surfaceReady || !enabled) {
                return;
            }

            // Recompute camera if needed
            if (camera != null && camera.isDirty()) {
                computeCameraMatrix(projectionMatrix);
            }

            // Main render pass
            if (passes != null) {

                for (int i = 0, count = passes.size(); i < count; i++) {
                    Pass pass = passes.get(i);

                    if(!pass.isLinked()){
                        // Linking needs the GL context, so it happens on the render thread the
                        // first time a pass is drawn.
                        pass.link();
                    }

                    // Sorting runs every frame, so nodes added since the last frame are ordered
                    // too.
                    pass.sort();

                    Vector<Node> objects = pass.getNodes();

                    // Reset depth buffer if requested
                    if (pass.isClearDepth() && pass.isDepthTest()) {
                        // Depth is cleared only when both flags are set; clearDepth alone has no
                        // effect.
                        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
                    }

                    // Reset so the first mesh of this pass enables attributes again, even when the
                    // previous pass used the same Program object.
                    currentProgram = null;
                    usesTexture = false;
                    usesVertexColor = false;
                    positionLoc = -1;
                    uvLoc = -1;
                    colorLoc = -1;
                    mvpLoc = -1;

                    for (int j = 0; j < objects.size(); j++) {
                        Node node = objects.get(j);
                        boolean make = node.shouldDraw(this);

                        if (node.usesCustomPipeline()) {
                            ObjectChecks.verify(node);
                            drawCustom(pass, null, make);
                        } else {
                            drawNodes(pass, node, make);
                        }
                    }
                }
            }
        }
    }

    // —------------------------------------------------------------------------
    // Surface lifecycle
    // —------------------------------------------------------------------------
    private boolean surfaceReady;

    /**
     * A new GL surface restarts timing, so the first frame after it counts as 20 ms instead of the
     * time spent recreating the surface.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Restart frame timing
        lastFrameTime = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Timing restarts on every size change, even when the early return below is taken.
        lastFrameTime = 0;

        // A repeated call with an unchanged size skips rebuilding the viewport and matrices.
        if (surfaceReady && this.width == width && this.height == height) {
            return;
        }

        GLES20.glViewport(0, 0, width, height);

        this.width = width;
        this.height = height;
        setOrthoProjection(orthoMatrix);
        // The perspective matrix needs the new aspect ratio, so it is rebuilt here regardless of
        // the camera's dirty flag.
        computeCameraMatrix(projectionMatrix);
        // Set last, so onDrawFrame starts drawing only after both matrices exist.
        surfaceReady = true;
    }

    // —------------------------------------------------------------------------
    // Public API
    // —------------------------------------------------------------------------
    public float getFrameTime() {
        // In seconds, smoothed over recent frames by updateTiming.
        return frameTime;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    public void addPass(Pass pass) {
        synchronized (this) {
            passes.add(pass);
        }
    }

    /**
     * Returns the live list; changes made through it bypass the renderer lock.
     */
    public Vector<Pass> getPasses() {
        return passes;
    }

    public void setCamera(Camera2 camera) {
        this.camera = camera;
    }

    public final void setDepthCutoff(float depthCutoff) {
        this.depthCutoff = depthCutoff;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setListener(FrameListener listener) {
        this.listener = listener;
    }
}
