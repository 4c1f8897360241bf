/*
 * Vertex storage declared with zero components per vertex, so allocate always yields an empty
 * array.
 */
package gfx.effect;

public abstract class AbstractVertexData extends VertexData {

    protected AbstractVertexData() {
        super(0);
    }
}
