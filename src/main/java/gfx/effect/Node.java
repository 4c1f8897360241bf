/*
 * Base for drawable scene objects: it holds position, rotation, scale, a depth value for the
 * renderer's cutoff, 2D bounds and a list of meshes, and builds its model matrix lazily through
 * the subclass's computeMatrix. For each node, Renderer calls shouldDraw, onFrameStart and
 * getMatrix, then onBindMesh and onPreDraw per mesh. The translucent flag, fixed at construction,
 * chooses the camera's perspective projection over the screen-space one.
 */
package gfx.effect;

import android.opengl.Matrix;

import java.util.Vector;

@SuppressWarnings({"unused", "EmptyMethod"})
public abstract class Node implements Transform {

    private float scale = 1.0f;
    private float rotation = 0.0f;
    private float z = 0.0f;
    private float x = 0.0f;
    private float y = 0.0f;
    private boolean dirty = true;

    private String name;

    private float extentZ = 0f;
    // Compared against Renderer's depth cutoff; a value above it keeps this node's meshes from
    // being drawn.
    private float depth = 0f;

    float minX = 0f;
    float minY = 0f;
    float maxX = 0f;
    float maxY = 0f;

    private Vector<Drawable2> meshes;
    private boolean translucent;
    // Starts as identity, but dirty is true, so the first getMatrix still calls computeMatrix.
    private float[] matrix;
    // Returned by shouldDraw, which becomes the make flag that decides whether Renderer draws this
    // node at all.
    private boolean drawEnabled;
    private boolean visible;

    public Node(boolean translucent) {

        this.translucent = translucent;
        this.meshes = new Vector<>();
        this.matrix = new float[16];
        this.drawEnabled = true;

        Matrix.setIdentityM(matrix, 0);
    }

    // Position, rotation and scale setters do not mark the matrix dirty; a subclass calls
    // invalidate so that the next getMatrix rebuilds it.
    public void setZ(float z) {
        this.z = z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final void setDepth(float depth) {
        this.depth = depth;
    }

    public boolean shouldDraw(Renderer renderer) {
        return drawEnabled;
    }

    public void onFrameStart(Renderer renderer) {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public boolean usesCustomPipeline() {
        return false;
    }

    // Writes the 4x4 model matrix into the given 16-float array, column-major as
    // android.opengl.Matrix uses; getMatrix calls it only when dirty.
    protected abstract void computeMatrix(float[] matrix);

    public final void addMesh(Drawable2 drawable2){
        meshes.add(drawable2);
    }

    public void onBindMesh(Renderer renderer, Program program, Drawable2 mesh) {
    }

    public String getName() {
        return name;
    }

    // Returns the live list, so meshes added through it are drawn on the next frame.
    public final Vector<Drawable2> getMeshes() {
        return meshes;
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMaxY() {
        return maxY;
    }

    public final float getDepth() {
        return depth;
    }

    public float[] getMatrix() {
        // Recomputes at most once per invalidate; the same array instance is returned every time
        // and is overwritten in place on the next rebuild.
        if( dirty ){
            computeMatrix(matrix);
            dirty = false;
        }
        return matrix;
    }

    protected void invalidate() {
        dirty = true;
    }

    public final boolean isTranslucent() {
        return translucent;
    }

    // Renderer does not read this flag; whether a node draws is governed by shouldDraw.
    public boolean isVisible() {
        return visible;
    }

    // Bounds are stored only and do not feed the model matrix.
    public void setBounds(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public void onPreDraw(Renderer renderer) {}

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtentZ(float extentZ) {
        this.extentZ = extentZ;
    }
}
