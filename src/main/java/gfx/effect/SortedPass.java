/*
 * Pass with depth clearing and testing off, whose shader program is chosen by name and whose nodes
 * are ordered with every Sprite first. Sprites are ordered by getMode from highest to lowest, and
 * non-Sprite nodes compare equal to each other.
 */
package gfx.effect;

import java.util.Collections;
import java.util.Comparator;

public class SortedPass extends Pass {

    private static final Comparator<Node> LAYER_ORDER = new Comparator<Node>() {

        @Override
        public int compare(Node left, Node right) {

            if(left instanceof Sprite){
                Sprite lo = (Sprite) left;

                if(right instanceof Sprite){
                    Sprite ro = (Sprite) right;
                    // Example: left mode 1 and right mode 3 give a difference of 2, so 1 is
                    // returned and the mode-3 sprite sorts first.
                    int difference = ro.getMode() - lo.getMode();

                    if (difference == 0) {
                        return 0;
                    }else if (difference > 0) {
                        return 1;
                    }else {
                        return -1;
                    }
                }else {
                    return -1;
                }
            }else if(right instanceof Sprite){
                return 1;
            }
            // Two non-Sprites compare equal; Collections.sort is stable, so they keep their
            // insertion order.
            return 0;
        }
    };

    public SortedPass(String shader) {
        super(false, false);

        Program program;

        // Each recognized name selects one Program subclass; a null name throws
        // NullPointerException from equals.
        if( shader.equals("TOP_TO_BOTTOM_VISIBLE") ){
            program = new TopClipProgram();
        }else if( shader.equals("BOTTOM_TO_TOP_VISIBLE") ){
            program = new BottomClipProgram();
        }else if( shader.equals("CENTER_VERTICAL_VISIBLE") ) {
            program = new VerticalBandProgram();
        }else if( shader.equals("LEFT_TO_RIGHT_VISIBLE") ){
            program = new LeftClipProgram();
        }else if( shader.equals("RIGHT_TO_LEFT_VISIBLE") ){
            program = new RightClipProgram();
        }else if( shader.equals("CENTER_HORIZONTAL_VISIBLE") ){
            program = new HorizontalBandProgram();
        }else if( shader.equals("DIAGONAL_TB") ){
            program = new DiagonalUpClipProgram();
        }else if( shader.equals("DIAGONAL_BT") ){
            program = new DiagonalDownClipProgram();

        }else if( shader.equals("FADE_ALPHA") ){
            program = new FadeProgram();

        }else{
            // Any unrecognized name falls back to AlphaTextureProgram.
            program = new AlphaTextureProgram();
        }
        setProgram(program);
    }

    @Override
    void sort() {
        // Called every frame by Renderer; sorts the live node list in place.
        Collections.sort(getNodes(), LAYER_ORDER);
    }

    @SuppressWarnings("UnusedReturnValue")
    public void addNode(Sprite sprite) {
        // Only Sprite nodes can be added through this method.
        getNodes().add(sprite);
    }
}
