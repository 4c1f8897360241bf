/*
 * Two floats per vertex; Renderer reads these as texture coordinates.
 */
package gfx.effect;

public class Vertices2D extends VertexData {

    public Vertices2D() {
        super(2);
    }
}
