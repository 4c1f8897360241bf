package app.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Subclasses choose only the action code; onTouchMove, which the canvas calls on release, flips
 * with it, and the other two do nothing.
 */
public abstract class AbstractStickerTouchListener implements StickerTouchListener {

    @Override
    public void onTouchDown(StickerView sView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView sView, MotionEvent event) {
        sView.flip(getActionType());
    }

    @Override
    public void onTouchUp(StickerView sView, MotionEvent event) {
    }

    protected abstract int getActionType();
}
