/*
 * Holds the settings Renderer reads in computeCameraMatrix: field of view, near and far planes,
 * position, and rotation angles in degrees. The dirty flag starts true, so the first frame with a
 * camera builds the projection, and Renderer clears the flag through setDirty.
 */
package gfx.effect;

@SuppressWarnings("SameParameterValue")
public abstract class Camera2 {

    /**
     * Vertical field of view in degrees, passed straight to Matrix.perspectiveM.
     */
    private float fov = 56;
    private float near = 0.01f;
    private float far = 10000.0f;

    private float x;
    private float y;
    private float z;

    private float rotationX;
    private float rotationY;
    private float rotationZ;

    private boolean dirty = true;

    public float getFov() {
        return fov;
    }

    public float getFar() {
        return far;
    }

    public float getNear() {
        return near;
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

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean dirty){
        this.dirty = dirty;
    }
}
