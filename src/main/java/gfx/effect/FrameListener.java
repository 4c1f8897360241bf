/*
 * Called before each mesh draw; depth receives the renderer's cutoff, not the node's depth.
 */
package gfx.effect;

public interface FrameListener {

    void onObjectDrawn(Renderer renderer, Node node, float depth);
}
