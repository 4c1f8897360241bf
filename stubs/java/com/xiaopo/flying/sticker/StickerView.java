/*
 * Stand-in for the sticker canvas of the "StickerView" library (com.xiaopo.flying.sticker, not
 * served by any registry). It holds only what the first commit's sticker model calls: the icon
 * listeners' flip(int) and removeCurrentSticker() on the current sticker. The editor (issue L)
 * grows it into the full canvas.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.Sticker;

public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Mirrors the current sticker: bit 1 horizontally (FlipStickerListener's code), bit 2
     * vertically. Nothing happens when none is selected.
     */
    public void flip(int direction) {
        if (currentSticker == null) {
            return;
        }
        if ((direction & 1) != 0) {
            currentSticker.setHorizontallyFlipped(!currentSticker.isHorizontallyFlipped());
        }
        if ((direction & 2) != 0) {
            currentSticker.setVerticallyFlipped(!currentSticker.isVerticallyFlipped());
        }
        invalidate();
    }

    /** Drops the current sticker from the canvas; false when none is selected. */
    public boolean removeCurrentSticker() {
        if (currentSticker == null || !stickers.remove(currentSticker)) {
            return false;
        }
        currentSticker.release();
        currentSticker = null;
        invalidate();
        return true;
    }
}
