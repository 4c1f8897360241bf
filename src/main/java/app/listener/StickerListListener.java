package app.listener;

/**
 * A sticker was chosen: its position and its path or name ("" when its download failed).
 */
public interface StickerListListener {
    void onStickerSelected(int position, String path);
}
