/*
 * Pairs a display name with image names, copying the given list so the caller may reuse or clear
 * it; Serializable so it can travel as one value.
 */
package app.poster;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageCategory implements Serializable {
    public String name;
    public ArrayList<String> images;

    public ImageCategory(String name, ArrayList<String> images) {
        this.name = name;
        ArrayList<String> tempImages = new ArrayList<>();
        tempImages.addAll(images);
        this.images = tempImages;
    }
}
