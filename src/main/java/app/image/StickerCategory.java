package app.image;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named list of sticker names. premium marks a mixed category: its first five stickers are
 * bundled, the rest come from the server.
 */
public class StickerCategory implements Serializable {
    public String name;
    public ArrayList<String> stickers;
    public boolean premium;

    /**
     * Copies the list because the callers clear and refill theirs after each call.
     */
    public StickerCategory(String name, ArrayList<String> stickers, boolean premium) {
        this.name = name;
        this.stickers = new ArrayList<>(stickers);
        this.premium = premium;
    }
}
