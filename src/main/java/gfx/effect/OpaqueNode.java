/*
 * Node base with translucent false, so Renderer draws it through the orthographic matrix.
 */
package gfx.effect;

abstract public class OpaqueNode extends Node {

    @SuppressWarnings("WeakerAccess")
    protected OpaqueNode() {
        super(false);
    }
}
