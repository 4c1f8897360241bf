package z2;

import java.util.ArrayList;

/**
 * The coloured textures the text-style panel offers, by drawable name: for the text itself
 * (a shader) and for the text's background (a pattern).
 */
public abstract class ColorPalette {
    public static ArrayList<String> defaultColors() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            list.add("text_texture_" + i);
        }
        return list;
    }
}
