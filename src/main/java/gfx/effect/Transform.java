/*
 * Read-only pose of a scene object; Node implements it, and AlphaTextureProgram reads its scale.
 */
package gfx.effect;

@SuppressWarnings("unused")
public interface Transform {

    public float getX();
    public float getY();
    public float getZ();
    public float getRotation();
    public float getScale();

}
