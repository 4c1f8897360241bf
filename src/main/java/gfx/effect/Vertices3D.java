/*
 * Three floats per vertex; Renderer reads these as mesh positions.
 */
package gfx.effect;

public class Vertices3D extends VertexData {

    public Vertices3D() {
        super(3);
    }
}
