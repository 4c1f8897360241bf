/*
 * Callback contract through which a StickerView reports the down, move and up phases of a touch,
 * passing the raw MotionEvent.
 */
package app.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.xiaopo.flying.sticker.StickerView;

public interface StickerTouchListener {
    void onTouchDown(@NonNull StickerView view, @NonNull MotionEvent event);

    void onTouchMove(@NonNull StickerView view, @NonNull MotionEvent event);

    void onTouchUp(@NonNull StickerView view, @NonNull MotionEvent event);
}
