package app.listener;

import java.util.ArrayList;

/**
 * Taps in the sticker category rows: a sticker (its position, its file path or bundled name, and
 * "Local" or "Server"), or a row's View All.
 */
public interface CategorySelectListener {
    void onStickerSelected(int position, String path, String stickerType);

    void onViewAllClick(String categoryName, boolean premium, ArrayList<String> stickers);
}
