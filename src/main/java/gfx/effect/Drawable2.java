/*
 * One mesh of a node: a position buffer, a texture-coordinate buffer and an optional texture.
 * Renderer requires uploaded positions for every enabled mesh. Under a textured program it skips a
 * mesh that lacks a texture or UVs, and it calls prepare just before uploading the MVP matrix.
 */
package gfx.effect;

public class Drawable2 {

    private AbstractVertexData vertices;
    private Texture texture;
    private Vertices2D texCoords;
    private Vertices3D positions;
    private boolean enabled = true;

    public Drawable2(){
        texture = null;
        texCoords = null;
        positions = null;
    }

    public final AbstractVertexData getVertices() {
        return vertices;
    }

    public final Texture getTexture() {
        return texture;
    }

    public final void setTexture(Texture texture) {
        this.texture = texture;
    }

    /**
     * The renderer argument is not used; the mesh draws whenever enabled is true.
     */
    public boolean isEnabled(Renderer renderer) {
        return enabled;
    }

    public final Vertices2D getTexCoords() {
        return texCoords;
    }

    public final Vertices3D getPositions() {
        return positions;
    }

    public final void setTexCoords(Vertices2D texCoords) {
        this.texCoords = texCoords;
    }

    public final void setPositions(Vertices3D positions) {
        this.positions = positions;
    }

    @SuppressWarnings("EmptyMethod")
    public void prepare(Renderer renderer, Node node, Program program) {

    }
}
