package app.image;

import android.content.Context;

import java.util.ArrayList;

/**
 * Lazily builds and caches the bundled sticker categories, shown when the server cannot be reached
 * and merged by position into the server's categories. Each holds five bundled stickers (raw
 * resources read through JniUtils), so each is a mixed category.
 */
public class StickerStore {
    private static StickerStore instance;
    private ArrayList<StickerCategory> categories;

    private StickerStore() {
    }

    public static StickerStore getInstance() {
        if (instance == null) {
            instance = new StickerStore();
        }
        return instance;
    }

    public ArrayList<StickerCategory> getLocalCategories(Context context) {
        if (categories != null) {
            return categories;
        }
        categories = new ArrayList<>();
        ArrayList<String> stickers = new ArrayList<>();
        for (String name : new String[]{"Love", "Party", "Nature"}) {
            for (int i = 1; i <= 5; i++) {
                stickers.add(name.toLowerCase() + "_" + i);
            }
            categories.add(new StickerCategory(name, stickers, true));
            stickers.clear();
        }
        return categories;
    }
}
